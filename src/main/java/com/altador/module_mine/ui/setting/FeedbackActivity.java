/*
 * Collects feedback text and up to nine images, uploads the images one at a time to object
 * storage, and then posts the text with the joined image URLs. With no images it posts right away;
 * otherwise it first fetches temporary credentials. uploadImage then pushes one image on a worker
 * thread, and its callback posts a message to mHandler, which either starts the next upload or,
 * after the last one, calls feedbackSubmit. uploadCount and sb hold the progress of this chain and
 * are reset each time credentials arrive. Images come from a camera or album picker opened after
 * permissions are granted, and the image list drives the grid and the n/9 counter.
 */
package com.altador.module_mine.ui.setting;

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
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dto.STSDto;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.common_resources.utils.OssManager;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.library.android.adapter.UploadImgAdapter;
import com.library.android.dialog.CommonDialog;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.utils.picture.PictureSelect;
import com.library.android.widget.ActionSheetDialog;
import com.library.android.widget.ClearEditText;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 反馈界面
 */
public class FeedbackActivity extends BaseActivity {

    @BindView(R2.id.et_content)
    ClearEditText etContent;
    @BindView(R2.id.rv_upload_image)
    RecyclerView rvUploadImage;
    @BindView(R2.id.tv_count)
    TextView tvCount;
    @BindView(R2.id.btn_submit)
    Button btnSubmit;
    @BindView(R2.id.btn_history)
    Button btnHistory;

    /**
     * Grid adapter over mList; taps on add, preview and delete come back through initListener.
     */
    private UploadImgAdapter mAdapter;
    /**
     * Holds only the latest picker result until it is appended to mList.
     */
    private List<LocalMedia> images = new ArrayList<>();
    /**
     * Images chosen for upload, in upload order; position i here is the index passed to
     * uploadImage.
     */
    private List<LocalMedia> mList = new ArrayList<>();
    /**
     * Action sheet entries; position 0 opens the camera and position 1 the album in
     * permissionSuccess.
     */
    private final String[] titles = {"拍照", "相册"};
    /**
     * Trimmed text from the last submit, read again by feedbackSubmit once the uploads are done.
     */
    private String content;
    /**
     * Temporary credentials from getSTS, used by every uploadImage call in the same run.
     */
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    /**
     * Uploaded URLs, each followed by a comma; the last comma is removed before submitting.
     */
    private StringBuilder sb = new StringBuilder();
    /**
     * Number of images uploaded so far in the current run, which is also the index of the next
     * image to upload.
     */
    private int uploadCount = 0;

    /**
     * Comma-separated URLs sent with the feedback; it is empty when no images were chosen.
     */
    private String feedBackPic = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_feedback;
    }

    @Override
    public void initView() {
        // Three images per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mAdapter = new UploadImgAdapter(this, mList);
        rvUploadImage.setLayoutManager(layoutManager);
        rvUploadImage.setNestedScrollingEnabled(false);
        rvUploadImage.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        mAdapter.setOnItemClickListener(new UploadImgAdapter.OnItemClickListener() {
            @Override
            public void onItemAddClick() {
                // Stops adding once nine images are chosen. Below nine, permissions are requested
                // with code 1022 and permissionSuccess then opens the source chooser.
                if (mList.size() < 9){
                    requestPermission(new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1022);
                }else {
                    toast("最多上传9张图片");
                }
            }

            @Override
            public void onItemShowBigImage(LocalMedia media) {
                // Previews the compressed copy, which is the same file uploadImage sends.
                ImagePreview.getInstance()
                        .setContext(mContext)
                        .setImage(media.getCompressPath())
                        .setShowDownButton(false)
                        .start();
            }

            @Override
            public void onItemDelClick(List<LocalMedia> list) {
                // The adapter passes back its list after a removal, and mList is replaced so the
                // counter and later uploads use that list.
                mList = list;
                tvCount.setText(mList.size() + "/9");
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void apiRequest() {

    }

    @OnClick({R2.id.btn_submit, R2.id.btn_history})
    public void onClick(View view) {
        if (CommonUtils.isFastDoubleClick())
            return;

        int id = view.getId();
        if (id == R.id.btn_submit) {
            content = etContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                toast("反馈内容不能为空！");
                return;
            }

            new CommonDialog.Builder(mContext)
                    .setCanceledOnTouchOutside(false)
                    .isShowTitle(true)
                    .setTitleTxt("提示")
                    .setContentTxt("确定要提交反馈内容吗？")
                    .setSubmitTxt("确定")
                    .setCancelTxt("取消")
                    .setOnBtnClickListener(new CommonDialog.Builder.OnBtnClickListener() {
                        @Override
                        public void onClick(boolean which) {
                            if (which) {
                                // The loading indicator stays up through the whole chain.
                                // feedbackSubmit, a failed upload or a failed credential request
                                // hides it.
                                showLoading();
                                // With no images, the credential and upload steps are skipped and
                                // an empty picture string is sent.
                                if (mList.size() <= 0) {
                                    feedBackPic = "";
                                    feedbackSubmit();
                                } else {
                                    getSTS();
                                }
                            }
                        }
                    })
                    .show();
        } else if (id == R.id.btn_history) {
            startActivity(HistoricalFeedbackActivity.class);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued upload results so none of them reaches the handler after the screen is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Built on the looper of the thread that creates the activity, so results from the upload
     * threads are handled there and can update views.
     */
    private final Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Message 10001 carries one uploaded URL in obj, and message 10002 reports a failed
            // upload.
            if (msg.what == 10001) {
                uploadCount++;
                sb.append((String) msg.obj).append(",");
                // Example with three images: after the first success uploadCount is 1 and 3 > 1,
                // so image 1 uploads next. After the third success 3 == 3, so the chain ends and
                // the feedback is posted.
                if (mList.size() > uploadCount) {
                    uploadImage(uploadCount);
                } else if (mList.size() == uploadCount) {
                    // At least one URL has been appended by this point, so there is always a
                    // trailing comma to remove; for example "a,b," becomes "a,b".
                    sb.deleteCharAt(sb.length() - 1);
                    feedBackPic = sb.toString();
                    feedbackSubmit();
                }
            } else if (msg.what == 10002) {
                // A failure ends the run, and URLs already appended stay in sb until the next
                // getSTS resets it.
                hideLoading();
                toast("图片上传失败，请稍后重试！");
            }
        }
    };

    /**
     * 上传反馈内容
     */
    private void feedbackSubmit() {
        Http.http
                .createApi(MineApi.class)
                .feedbackSubmit(content, feedBackPic)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<Object>(mContext) {
                    @Override
                    public void onSuccess(Object obj, String message) {
                        // On success the form is reset: the text, the image list, the count and the joined
                        // URLs.
                        etContent.setText("");
                        if (mList.size() > 0){
                            mList.clear();
                        }
                        feedBackPic = "";
                        tvCount.setText("0/9");
                        mAdapter.notifyDataSetChanged();

                        hideLoading();
                        toast("反馈成功！");
                    }

                    @Override
                    public void onError(String code, String message) {
                        hideLoading();
                        showError(code, message);
                    }
                });
    }


    /**
     * 获取上传凭证
     */
    private void getSTS() {
        Http.http
                .createApi(MineApi.class)
                .getSTS()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<STSDto>(mContext) {
                    @Override
                    public void onSuccess(STSDto stsDto, String msg) {
                        accessKeyId = stsDto.getAccessKeyId();
                        accessKeySecret = stsDto.getAccessKeySecret();
                        securityToken = stsDto.getSecurityToken();

                        // Resetting here lets a new submit start a fresh run after an earlier run
                        // stopped part way.
                        uploadCount = 0;
                        sb.setLength(0);
                        uploadImage(0);
                    }

                    @Override
                    public void onError(String code, String msg) {
                        hideLoading();
                        showError(code, msg);
                    }
                });
    }

    /**
     * 上传图片
     */
    private void uploadImage(int index) {
        // Each upload runs on a new thread, and the next one starts only from the handler after
        // this one reports success.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String objectKey;
                // The object key is the image's file name. Without one, it falls back to "IMG_"
                // plus a timestamp to the second and the image's index.
                String fileName = mList.get(index).getFileName();
                if (TextUtils.isEmpty(fileName)) {
                    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    objectKey = "IMG_" + sf.format(new Date()) + "_" + index;
                } else {
                    objectKey = fileName;
                }

                OssManager manager = new OssManager.Builder(mContext)
                        .bucketName("example-bucket")
                        .accessKeyId(accessKeyId)
                        .accessKeySecret(accessKeySecret)
                        .endPoint("https://oss.example/")
                        .objectKey(objectKey)
                        .localFilePath(mList.get(index).getCompressPath())
                        .build();
                manager.push(securityToken);
                manager.setOnPushStateListener(new OssManager.OnPushStateListener() {
                    // Passes the URL to the handler instead of changing shared state from this
                    // thread.
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result, String imgUrl) {
                        Message message = new Message();
                        message.what = 10001;
                        message.obj = imgUrl;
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

        // Picker results are appended, so several rounds of picking add up in mList.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1022) {
                images = PictureSelector.obtainMultipleResult(data);
                mList.addAll(images);
                tvCount.setText(mList.size() + "/9");
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);

        // Only the image permission request, code 1022, is handled here.
        if (requestCode == 1022) {
            new ActionSheetDialog.Builder(this)
                    .setTitle("请选择")
                    .addSheetItem(titles)
                    .setOnItemClickListener(new ActionSheetDialog.Builder.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position, String name) {
                            switch (position) {
                                case 0:
                                    PictureSelect.openCameraNoCrop(FeedbackActivity.this, requestCode);
                                    break;
                                case 1:
                                    // Passes the remaining room to the album picker; for example,
                                    // with four images already chosen it allows five more.
                                    PictureSelect.openAlbumMoreNoCrop(FeedbackActivity.this, requestCode, 9 - mList.size());
                                    break;
                            }
                        }
                    })
                    .show();
        }
    }
}
