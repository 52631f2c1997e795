/*
 * Shares a bitmap to WeChat through the open SDK. One lazily created instance per process
 * registers the app id once. sharePic wraps the bitmap in an image message with a JPEG thumbnail
 * and sends it to a chat or to the timeline.
 */
package com.altador.common_resources.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * @Description: 微信图片分享（好友/朋友圈）。分享结果由WXEntryActivity以ShareResultEvent发出。
 */
public class WeChatShareUtils {

    /**
     * The same app id as WXEntryActivity, which receives the share result.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * WeChat refuses thumbnails above 32 KB.
     */
    private static final int THUMB_SIZE = 150;
    private static final int THUMB_MAX_BYTES = 32 * 1024;

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile WeChatShareUtils sInstance;
    private final IWXAPI mApi;

    private WeChatShareUtils(Context context) {
        mApi = WXAPIFactory.createWXAPI(context, APP_ID, true);
        mApi.registerApp(APP_ID);
    }

    public static WeChatShareUtils getInstance(Context context) {
        if (sInstance == null) {
            synchronized (WeChatShareUtils.class) {
                if (sInstance == null) {
                    // The application context keeps the long-lived instance from holding on to an
                    // Activity.
                    sInstance = new WeChatShareUtils(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    /**
     * Shares the picture.
     *
     * @param scene 0 好友会话 (WXSceneSession)，1 朋友圈 (WXSceneTimeline)
     * @return false when WeChat did not take the request (e.g. not installed)
     */
    public boolean sharePic(Bitmap bitmap, int scene) {
        if (bitmap == null) {
            return false;
        }
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = imageObject;
        // The thumbnail is 150 px wide with its height keeping the aspect ratio, e.g. 1080x1920
        // gives 150x266 (288000/1080 floored). Both Math.max(1, ...) guards stop a zero width from
        // dividing by zero and a zero height from reaching the bitmap.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE,
                Math.max(1, THUMB_SIZE * bitmap.getHeight() / Math.max(1, bitmap.getWidth())), true);
        message.thumbData = toThumbBytes(thumb);
        // createScaledBitmap can return the source itself when the size already matches, so
        // recycling only a distinct copy leaves the caller's bitmap usable.
        if (thumb != bitmap) {
            thumb.recycle();
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = message;
        // Any scene other than the timeline value is sent as a chat share.
        req.scene = scene == SendMessageToWX.Req.WXSceneTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return mApi.sendReq(req);
    }

    private static byte[] toThumbBytes(Bitmap thumb) {
        int quality = 90;
        byte[] bytes;
        // Quality steps through 90, 80 and down to 20 until the JPEG fits in 32 KB. After the
        // attempt at 20 the loop ends, and that result is returned even if it is still larger.
        do {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
            bytes = out.toByteArray();
            quality -= 10;
        } while (bytes.length > THUMB_MAX_BYTES && quality > 10);
        return bytes;
    }
}
