/*
 * Captures a handwritten signature, uploads it as a PNG to OSS and submits the resulting URL
 * through LoginApi.toSign. apiRequest fetches STS credentials into three fields, and uploadImage
 * builds its OssManager from whatever values those fields hold at that moment. The upload runs on
 * a separate thread and reports back through mHandler with message 10001 (carrying the URL) or
 * 10002. After a successful submit, the agreement screen is closed, and the type passed in the
 * intent decides whether an AuthenticationEvent is posted or a dialog leads on to
 * DepositPaymentActivity.
 */
package com.altador.GreenRecycle.ui.sign_contract;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.altador.GreenRecycle.R;
import com.altador.common_resources.api.LoginApi;
import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dialog.SignContractSuccessDialog;
import com.altador.common_resources.dto.STSDto;
import com.altador.common_resources.event.AuthenticationEvent;
import com.altador.common_resources.utils.LinePathView;
import com.altador.common_resources.utils.OssManager;
import com.library.android.dialog.CommonDialog;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.utils.AppManager;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class SignContractActivity extends BaseActivity {
    /**
     * Read from the "type" extra and defaulting to 0; toSign posts AuthenticationEvent for 0 and
     * offers the deposit screen for any other value.
     */
    private int mType;
    @BindView(R.id.line_path)
    LinePathView linePath;
    @BindView(R.id.btn_reset)
    Button btnReset;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    /**
     * Set by getSTS and read inside uploadImage's background thread.
     */
    private String accessKeyId;
    private String securityToken;
    private String accessKeySecret;
    /**
     * URL of the last successfully uploaded signature image.
     */
    private String mImageUrl;

    @Override
    public int bindLayout() {
        return R.layout.app_activity_sign_contract;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onGetIntentBundle(Bundle extras) {
        super.onGetIntentBundle(extras);
        mType = extras.getInt("type", 0);
    }

    @Override
    public void apiRequest() {
        //获取图片上传Token
        getSTS();
    }

    @OnClick({R.id.btn_reset, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_reset:
                linePath.clear();
                break;
            case R.id.btn_submit:
                // An empty pad only shows a toast; the confirmation dialog is never built.
                if (!linePath.isIsSign()) {
                    toast("签名为空不能提交！");
                    return;
                }
                new CommonDialog.Builder(mContext)
                        .setCanceledOnTouchOutside(false)
                        .isShowTitle(true)
                        .setTitleTxt("提示")
                        .setContentTxt("确定要提交签名吗？")
                        .setSubmitTxt("确定")
                        .setCancelTxt("取消")
                        .setOnBtnClickListener(new CommonDialog.Builder.OnBtnClickListener() {
                            @Override
                            public void onClick(boolean btn) {
                                // True means the confirm button, so cancelling leaves the
                                // signature in place and uploads nothing.
                                if (btn) {
                                    Bitmap bitMap = linePath.getBitMap();
                                    showLoading();
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    // PNG is lossless, so Android ignores the quality argument of
                                    // 100.
                                    bitMap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                    byte[] bytes = baos.toByteArray();
                                    showLoading();
                                    uploadImage(bytes);
                                }
                            }
                        })
                        .show();
                break;
        }
    }

    /**
     * Created at field initialisation, so it is bound to the looper of the thread that builds the
     * activity; that lets the upload thread hand results back to that thread.
     */
    private final Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 10001 and 10002 are the success and failure codes sent by uploadImage's listener;
            // both hide the loading view first.
            if (msg.what == 10001) {
                hideLoading();
                mImageUrl = (String) msg.obj;
                //提交签名图片
                toSign(mImageUrl);
            } else if (msg.what == 10002) {
                hideLoading();
                toast("签名图片上传失败，请稍后重试！");
            }
        }
    };

    //提交签名
    private void toSign(String imageUrl) {
        Http.http.createApi(LoginApi.class)
                .toSign(imageUrl)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<Object>(mContext, true) {
                    @Override
                    public void onSuccess(Object result, String message) {
                        toast("提交成功！");
                        // Closes AgreementContentActivity through AppManager whichever type
                        // started this screen.
                        AppManager.getInstance().finishActivity(AgreementContentActivity.class);
                        if (mType == 0) {
                            EventBus.getDefault().post(new AuthenticationEvent());
                            finish();
                        } else {
                            SignContractSuccessDialog.showDialog(mContext, new SignContractSuccessDialog.OnListener() {
                                @Override
                                public void onOpen() {
                                    // Opening the deposit screen and finishing this one together
                                    // leave only the payment step open.
                                    startActivity(DepositPaymentActivity.class);
                                    finish();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // A failed submit only shows the error; the uploaded image URL remains in
                        // mImageUrl.
                        showError(code, msg);
                    }
                });
    }

    //获取token
    private void getSTS() {
        Http.http.createApi(MineApi.class)
                .getSTS()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<STSDto>(mContext) {
                    @Override
                    public void onSuccess(STSDto result, String msg) {
                        // Only the three credential values are kept; other fields of the DTO are
                        // not read.
                        accessKeyId = result.getAccessKeyId();
                        accessKeySecret = result.getAccessKeySecret();
                        securityToken = result.getSecurityToken();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg);
                    }
                });
    }

    //上传阿里oss
    private void uploadImage(byte[] bytes) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The object key is "IMG_" plus local time to the second and a random UUID plus
                // ".png", so uploads within the same second still get distinct keys.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date();
                String title = format.format(date);
                //源头,初始化设置
                String name = "IMG_" + title + "_" + UUID.randomUUID() + ".png";
                // The bucket, endpoint and generated key are fixed here, while the key id, secret
                // and token come from the fields that getSTS filled.
                OssManager ossManager = new OssManager.Builder(mContext)
                        .bucketName("green-recycling-oss")
                        .accessKeyId(accessKeyId)
                        .accessKeySecret(accessKeySecret)
                        .endPoint("https://oss.storage.example/")
                        .objectKey(name)
                        .data(bytes)
                        .buildByte();
                //上传,设置监听器
                ossManager.pushByte(securityToken);
                ossManager.setOnPushStateListener(new OssManager.OnPushStateListener() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result, String url) {
                        // The URL travels in msg.obj so handleMessage can pass it to toSign.
                        Message message = new Message();
                        message.what = 10001;
                        message.obj = url;
                        mHandler.sendMessage(message);
                        Log.e("SignContractActivity", "onSuccess");
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        Log.e("SignContractActivity", "onFailure");
                        // Any client or service failure is reduced to the single 10002 code, so
                        // the user sees one generic message.
                        mHandler.sendEmptyMessage(10002);
                    }
                });
            }
        }).start();
    }
}
