/*
 * On any broadcast it receives, registers the app with the WeChat SDK under a fixed app id.
 */
package com.altador.GreenRecycle.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // 将该app注册到微信
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        // Registration repeats on every broadcast this receiver gets.
        api.registerApp("YOUR_WECHAT_APP_ID");
    }
}
