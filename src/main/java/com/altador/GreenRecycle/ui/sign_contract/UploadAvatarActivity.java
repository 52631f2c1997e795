/*
 * Lets the user pick an avatar image and uploads it in two stages. apiRequest first fetches
 * temporary OSS credentials (STS) into fields. Tapping the avatar asks for camera and storage
 * permissions, then offers camera or album, and the picked image fills mList and the preview.
 * Submit asks for confirmation, then uploads the first picked file to OSS on a worker thread using
 * those credentials. The result reaches the main thread through mHandler: on success the OSS
 * address is sent to the server, which on success posts AuthenticationEvent and closes the screen.
 */
package com.altador.GreenRecycle.ui.sign_contract;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.altador.GreenRecycle.R;
import com.altador.common_resources.api.LoginApi;
import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dto.STSDto;
import com.altador.common_resources.event.AuthenticationEvent;
import com.altador.common_resources.utils.OssManager;
import com.library.android.dialog.CommonDialog;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.utils.picture.PictureSelect;
import com.library.android.widget.ActionSheetDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class UploadAvatarActivity extends BaseActivity {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.btn_submit)
    Button btnSubmit;


    /**
     * Action sheet labels; position 0 opens the camera and position 1 the album in
     * permissionSuccess.
     */
    private String[] titles = {"拍照", "相册"};
    /**
     * Picker result. It stays empty until onActivityResult replaces it, and only entry 0 is ever
     * previewed or uploaded.
     */
    private List<LocalMedia> mList = new ArrayList<>();
    /**
     * OSS address of the uploaded file, set by mHandler just before uploadAvatar sends it to the
     * server.
     */
    private String mAvatar;
    /**
     * STS credentials written by getSTS on success and read by the upload thread. They stay null
     * until that request succeeds.
     */
    private String accessKeyId, accessKeySecret, securityToken;
    /**
     * Created while the activity is constructed, so it runs on that thread's looper. OSS callbacks
     * post here so the server call, hideLoading and toasts do not run on the upload thread.
     */
    private final Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 10001 carries the OSS address in obj and moves on to the server request, which keeps
            // the loading dialog up.
            if (msg.what == 10001) {
                mAvatar = (String) msg.obj;
                uploadAvatar();
            } else if (msg.what == 10002){//文件上传失败
                // 10002 is the upload failure path. It hides the loading dialog shown when the
                // upload was confirmed.
                hideLoading();
                toast("图片上传失败，请稍后重试！");
            }
        }
    };

    @Override
    public int bindLayout() {
        return R.layout.app_activity_upload_avatar;
    }

    @Override
    public void initView() {

    }

    @Override
    public void apiRequest() {
        // Credentials are requested as soon as the screen loads. The upload later uses whatever
        // values getSTS has stored by then.
        getSTS();
    }

    @OnClick({R.id.btn_submit, R.id.iv_avatar})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // With nothing picked, a toast is shown and no dialog opens.
                if (mList.size() <= 0) {
                    toast("请选择回收员头像！");
                    return;
                }
                new CommonDialog.Builder(mContext)
                        .setCanceledOnTouchOutside(false)
                        .isShowTitle(true)
                        .setTitleTxt("提示")
                        .setContentTxt("确定要上传回收员头像吗？")
                        .setSubmitTxt("确定")
                        .setCancelTxt("取消")
                        .setOnBtnClickListener(isRight -> {
                            // Only the isRight branch starts the upload. The loading dialog it
                            // shows is hidden later by mHandler's failure case or by
                            // uploadAvatar's callbacks.
                            if (isRight) {
                                showLoading();
                                uploadImage(0);
                            }
                        })
                        .show();

                break;
            case R.id.iv_avatar:
                // Request code 1022 is reused for the picker, so the granted permission and the
                // picked image both route through case 1022.
                requestPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1022);
                break;
            default:
                break;
        }
    }

    /**
     * 上传回收员头像
     */
    private void uploadAvatar() {
        // Sends mAvatar to the server. On success it broadcasts AuthenticationEvent so listeners
        // refresh, then finishes. On error it hides loading and shows the server's code and
        // message.
        Http.http.createApi(LoginApi.class)
                .uploadAvatar(mAvatar)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<Object>(mContext) {
                    @Override
                    public void onSuccess(Object model, String msg) {
                        hideLoading();
                        toast("上传成功！");
                        EventBus.getDefault().post(new AuthenticationEvent());
                        finish();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        hideLoading();
                        showError(code, msg);
                    }
                });
    }

    /**
     * 获取OSS临时访问凭证
     */
    private void getSTS() {
        // Fetches temporary OSS credentials and stores the three values. On error the fields are
        // left unchanged and only the error is shown.
        Http.http.createApi(MineApi.class)
                .getSTS()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<STSDto>(mContext) {
                    @Override
                    public void onSuccess(STSDto model, String msg) {
                        accessKeyId = model.getAccessKeyId();
                        accessKeySecret = model.getAccessKeySecret();
                        securityToken = model.getSecurityToken();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg);
                    }
                });
    }

    /**
     * Uploads mList entry index on a new thread. The object key is the picked file name or the
     * generated fallback, and the local file is the entry's compressed path.
     */
    private void uploadImage(int index) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String mFileName = mList.get(index).getFileName();
                // Picker entries may lack a file name. The fallback is "IMG_" plus the time to the
                // second and a random UUID, so uploads in the same second still get distinct keys.
                if (TextUtils.isEmpty(mFileName)) {
                    String pattern = "yyyy-MM-dd HH:mm:ss";
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
                    mFileName = "IMG_" + simpleDateFormat.format(new Date()) + "_" + UUID.randomUUID();
                }
                // The object key is the file name, so two uploads with the same picker file name
                // target the same key.
                OssManager ossManager = new OssManager.Builder(mContext)
                        .bucketName("green-recycling-oss")
                        .accessKeyId(accessKeyId)
                        .accessKeySecret(accessKeySecret)
                        .endPoint("https://storage.example/")
                        .objectKey(mFileName)
                        .localFilePath(mList.get(index).getCompressPath())
                        .build();
                // The STS security token is passed at push time, together with the key pair given
                // to the builder.
                ossManager.push(securityToken);
                ossManager.setOnPushStateListener(new OssManager.OnPushStateListener() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result, String address) {
                        // Success and failure are turned into messages 10001 and 10002 for
                        // mHandler, so all follow-up work happens on its looper.
                        Message message = new Message();
                        message.what = 10001;
                        message.obj = address;
                        mHandler.sendMessage(message);
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        mHandler.sendEmptyMessage(10002);
                        Log.e(TAG, "图片上传失败！");
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, which leaves any earlier selection and preview in
        // place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1022:
                    // The new result replaces the whole list, and the preview loads entry 0's
                    // compressed path, the same file that gets uploaded.
                    mList = PictureSelector.obtainMultipleResult(data);
                    Glide.with(mContext).load(mList.get(0).getCompressPath()).into(ivAvatar);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        if (requestCode == 1022) {
            // The sheet is only shown for request 1022, after the permissions asked for on avatar
            // tap are granted.
            new ActionSheetDialog.Builder(this)
                    .setTitle("请选择")
                    .addSheetItem(titles)
                    .setOnItemClickListener((position, item) -> {
                        switch (position) {
                            case 0:
                                // Both choices pass the same requestCode, 1022, so the cropped
                                // result lands in onActivityResult's case 1022.
                                PictureSelect.openCameraCrop(this, requestCode, 1, 1);
                                break;
                            case 1:
                                PictureSelect.openAlbumCrop(this, requestCode, 1, 1);
                                break;
                        }
                    }).show();
        }
    }
}
