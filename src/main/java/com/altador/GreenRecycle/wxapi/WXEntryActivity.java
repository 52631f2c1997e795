/*
 * Receives WeChat SDK callbacks for login authorization and sharing, turns each response into an
 * EventBus event or a toast, then closes itself. Both onCreate and onNewIntent hand the launch
 * intent to the SDK, which calls back onResp.
 */
package com.altador.GreenRecycle.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.altador.common_resources.event.GetWXCode;
import com.altador.common_resources.event.ShareResultEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private IWXAPI api;
    private String shorts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Passing true asks the SDK to check the app signature.
        api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", true);

        // handleIntent parses the WeChat result in the intent and calls onReq or onResp on this
        // handler.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the stored one, so getIntent returns the fresh result. The
        // activity then closes after handling it.
        this.setIntent(intent);
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            if (resp.errCode == 0) {
                // The authorization code is only read when errCode is 0, and subscribers get it
                // inside GetWXCode.
                String code = ((SendAuth.Resp) resp).code;
                EventBus.getDefault().post(new GetWXCode(code));
            } else {
                Toast.makeText(this, "授权失败！", Toast.LENGTH_SHORT).show();
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {//分享结果处理
            if (resp.errCode == 0) {//分享成功
                // Share outcome as a flag: 1 when errCode is 0, 0 for any other code.
                EventBus.getDefault().post(new ShareResultEvent(1));
            } else {//分享失败
                EventBus.getDefault().post(new ShareResultEvent(0));
            }
        }
        // Closes after every response, including types handled by neither branch.
        finish();
    }
}
