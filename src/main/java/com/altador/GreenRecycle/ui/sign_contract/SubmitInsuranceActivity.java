/*
 * Collects an insurance policy number, a validity date range and one or more photos, then uploads
 * the photos to object storage and submits everything to the server. Photos chosen by camera or
 * album are added to mList, which the list adapter shows and whose items can be previewed or
 * removed. On a confirmed submit, getSTS fetches temporary credentials and uploadImage pushes the
 * images one at a time on worker threads. mHandler receives each result, appends the returned URL
 * to sb and starts the next upload. After the last image, the comma-joined URLs become mSafeBill
 * and submitSafe sends the form, posting an AuthenticationEvent and closing the screen on success.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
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
import com.library.android.utils.DateUtils;
import com.library.android.utils.ToolUtil;
import com.library.android.utils.picture.PictureSelect;
import com.library.android.widget.ActionSheetDialog;
import com.library.android.widget.pickview.DatePickView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 提交保险
 */
public class SubmitInsuranceActivity extends BaseActivity {

    // 拍照/相册选图的请求码
    private static final int REQUEST_PICTURE = 1022;

    /**
     * The policy number is read from this field, and trimmed, only when submit is pressed.
     */
    @BindView(R.id.et_real_name)
    EditText etRealName;        //保险单号
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;   //保险有效期开始日期
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;     //保险有效期结束时间
    @BindView(R.id.iv_upload)
    ImageView ivUpload;     //上传图片
    @BindView(R.id.rv_insurance)
    RecyclerView rvInsurance;   //提交保险的图片
    @BindView(R.id.btn_submit)
    Button btnSubmit;   //提交保险信息


    /**
     * These four values are exactly the arguments of submitSafe; the dates are set only by the
     * date pickers and the bill only by the upload chain in mHandler.
     */
    private String mSafeNumber; //  保险单号
    private String mSafeStartDate;  // 保险有效期开始日期
    private String mSafeEndDate;    //保险结束时间
    private String mSafeBill;   //保险图片链接，多个图片用逗号分隔


    /**
     * Temporary credentials filled by getSTS and read by every uploadImage call, so they must be
     * set before the first upload starts.
     */
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    /**
     * Counts successful uploads in the current chain and doubles as the index of the next image to
     * upload; getSTS resets it to 0.
     */
    private int uploadCount = 0;
    /**
     * Accumulates uploaded image URLs, each followed by a comma, until the last one is in.
     */
    private StringBuilder sb = new StringBuilder();
    private BaseQuickAdapter mAdapter;
    /**
     * Sheet item order matters: in titles, index 0 opens the camera and 1 the album in
     * permissionSuccess; in operation, 0 previews and 1 deletes.
     */
    private final String[] titles = new String[]{"拍照", "相册"};
    private final String[] operation = new String[]{"预览", "删除"};
    /**
     * images holds only the latest picker result, while mList holds every selected image and backs
     * the adapter, preview, delete and upload steps.
     */
    private List<LocalMedia> images = new ArrayList<>();
    private List<LocalMedia> mList = new ArrayList<>();

    @Override
    public int bindLayout() {
        return R.layout.app_activity_submit_insurance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // Each row loads the image's compressed file path, the same path that preview and upload
        // use.
        mAdapter = new BaseQuickAdapter<LocalMedia, BaseViewHolder>(R.layout.app_item_safe_image, mList) {
            @Override
            protected void convert(BaseViewHolder helper, LocalMedia item) {
                Glide.with(SubmitInsuranceActivity.this.mContext)
                        .load(item.getCompressPath())
                        .into((ImageView) helper.getView(R.id.iv_image));
            }
        };
        rvInsurance.setLayoutManager(new LinearLayoutManager(mContext));
        rvInsurance.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Tapping a photo opens a sheet to preview or remove it; removal edits mList directly and
        // redraws the whole list.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                new ActionSheetDialog.Builder(mContext)
                        .setTitle("请选择")
                        .addSheetItem(operation)
                        .setOnItemClickListener(new ActionSheetDialog.Builder.OnItemClickListener() {
                            @Override
                            public void onItemClick(int which, String who) {
                                switch (which) {
                                    case 0:
                                        // Preview shows only the tapped image, with the download
                                        // button hidden.
                                        ImagePreview.getInstance()
                                                .setContext(mContext)
                                                .setImage(mList.get(position).getCompressPath())
                                                .setShowDownButton(false)
                                                .start();
                                        break;
                                    case 1:
                                        mList.remove(position);
                                        mAdapter.notifyDataSetChanged();
                                        break;
                                }
                            }
                        }).show();
            }
        });
    }

    @OnClick({R.id.tv_start_time, R.id.tv_end_time, R.id.iv_upload, R.id.btn_submit})
    public void onClick(View view) {
        // Every click first clears focus from the policy number field and calls ToolUtil.hideBrod
        // before acting on the view id.
        etRealName.clearFocus();
        ToolUtil.hideBrod(mContext);
        switch (view.getId()) {
            case R.id.btn_submit:
                // Checks run in order and stop at the first failure with a toast: number, start
                // date, end date, date order, then at least one photo.
                mSafeNumber = etRealName.getText().toString().trim();
                if (TextUtils.isEmpty(mSafeNumber)) {
                    toast("保险单号不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(mSafeStartDate)) {
                    toast("保险有效期开始时间不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(mSafeEndDate)) {
                    toast("保险有效期结束时间不能为空！");
                    return;
                }
                // compareDate reads both dates with the yyyy-MM-dd pattern; a result of 1 is the
                // case rejected as a start date later than the end date.
                if (ToolUtil.compareDate(mSafeStartDate, mSafeEndDate, "yyyy-MM-dd") == 1) {
                    toast("有效期开始时间不能晚于有效期结束时间！");
                    return;
                }
                if (mList.size() <= 0) {
                    toast("保险图片不能为空！");
                    return;
                }

                // Only the confirm button starts the chain, and touching outside does not dismiss
                // the dialog; on confirm, loading is shown and getSTS fetches credentials, which
                // begins the uploads.
                new CommonDialog.Builder(mContext)
                        .setCanceledOnTouchOutside(false)
                        .isShowTitle(true)
                        .setTitleTxt("提示")
                        .setContentTxt("确定提交保险单吗？")
                        .setSubmitTxt("确定")
                        .setCancelTxt("取消")
                        .setOnBtnClickListener(new CommonDialog.Builder.OnBtnClickListener() {
                            @Override
                            public void onClick(boolean isSubmit) {
                                if (isSubmit) {
                                    showLoading();
                                    getSTS();
                                }
                            }
                        })
                        .show();
                break;
            case R.id.tv_start_time:
                // The picked date is stored as text and shown in the field; that stored string is
                // what the submit checks compare and what submitSafe sends.
                DatePickView startTime = new DatePickView(mContext, 2);
                startTime.setOnSureListener(new DatePickView.OnSureListener() {
                    @Override
                    public void onDoneListener(Date selectedDate) {
                        mSafeStartDate = DateUtils.millionToYMD(selectedDate.getTime());
                        tvStartTime.setText(mSafeStartDate);
                    }
                });
                break;
            case R.id.tv_end_time:
                // Works like the start picker but fills the end date.
                DatePickView endTime = new DatePickView(mContext, 2);
                endTime.setOnSureListener(new DatePickView.OnSureListener() {
                    @Override
                    public void onDoneListener(Date selectedDate) {
                        mSafeEndDate = DateUtils.millionToYMD(selectedDate.getTime());
                        tvEndTime.setText(mSafeEndDate);
                    }
                });
                break;
            case R.id.iv_upload:
                // Picking photos needs camera and storage permissions; the choice sheet appears
                // only from permissionSuccess once they are granted.
                requestPermission(new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, REQUEST_PICTURE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for the picker request are taken, and new selections are
        // appended, so repeated picks add to the list rather than replace it.
        if (resultCode == RESULT_OK && requestCode == REQUEST_PICTURE) {
            images = PictureSelector.obtainMultipleResult(data);
            mList.addAll(images);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        if (requestCode == REQUEST_PICTURE) {
            // Both camera and album open without cropping and report back to onActivityResult
            // under REQUEST_PICTURE.
            new ActionSheetDialog.Builder(this)
                    .setTitle("请选择")
                    .addSheetItem(titles)
                    .setOnItemClickListener(new ActionSheetDialog.Builder.OnItemClickListener() {
                        @Override
                        public void onItemClick(int which, String who) {
                            switch (which) {
                                case 0:
                                    PictureSelect.openCameraNoCrop(SubmitInsuranceActivity.this,
                                            REQUEST_PICTURE);
                                    break;
                                case 1:
                                    PictureSelect.openAlbumNoCrop(SubmitInsuranceActivity.this,
                                            REQUEST_PICTURE);
                                    break;
                            }
                        }
                    }).show();
        }
    }

    @Override
    public void apiRequest() {

    }

    /**
     * Sends the policy number, dates and comma-joined image URLs. On success it hides loading,
     * posts an AuthenticationEvent on the default EventBus and closes the screen; on error it
     * hides loading and shows the server's code and message.
     */
    private void submitSafe() {
        Http.http.createApi(LoginApi.class)
                .submitSafe(mSafeNumber, mSafeStartDate, mSafeEndDate, mSafeBill)
                .compose(mContext.<Object>applySchedulers())
                .subscribe(new RxObserver<Object>(mContext) {
                    @Override
                    public void onSuccess(Object data, String message) {
                        hideLoading();
                        toast("提交成功！");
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
     * Bound to the looper of the thread that builds the activity, so results sent from upload
     * threads are handled there one at a time. 10001 means one image uploaded, with its URL in
     * obj; 10002 means an upload failed.
     */
    private final Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10001) {
                // Example with three images: after each success uploadCount goes 1, 2, 3 and sb
                // grows to "u0,u1,u2,". At 1 and 2 the next index is uploaded; at 3 the trailing
                // comma is cut and "u0,u1,u2" is submitted.
                uploadCount++;
                sb.append((String) msg.obj);
                sb.append(",");
                if (mList.size() > uploadCount) {
                    uploadImage(uploadCount);
                } else if (mList.size() == uploadCount) {
                    sb.deleteCharAt(sb.length() - 1);
                    mSafeBill = sb.toString();
                    submitSafe();
                }
            } else if (msg.what == 10002) {
                // A failure ends the chain with no retry, so the remaining images are not uploaded
                // and a new submit starts over from getSTS.
                hideLoading();
                toast("图片上传失败，请稍后重试！");
            }
        }
    };

    /**
     * 获取OSS临时密钥
     */
    private void getSTS() {
        // Each submit fetches fresh credentials and resets uploadCount and sb, so a chain
        // restarted after a failure begins again at the first image with no leftover URLs.
        Http.http.createApi(MineApi.class)
                .getSTS()
                .compose(mContext.<STSDto>applySchedulers())
                .subscribe(new RxObserver<STSDto>(mContext) {
                    @Override
                    public void onSuccess(STSDto data, String message) {
                        accessKeyId = data.getAccessKeyId();
                        accessKeySecret = data.getAccessKeySecret();
                        securityToken = data.getSecurityToken();
                        uploadCount = 0;
                        sb.setLength(0);
                        uploadImage(uploadCount);
                    }

                    @Override
                    public void onError(String code, String msg) {
                        hideLoading();
                        showError(code, msg);
                    }
                });
    }

    /**
     * Uploads the image at index on a new thread and reports the outcome to mHandler; it never
     * starts the next upload itself, because the handler does that.
     */
    private void uploadImage(final int index) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String fileName = mList.get(index).getFileName();
                // A missing file name is replaced with "IMG_" plus the time to the second and the
                // image index, so unnamed images in the same run get distinct object keys.
                if (TextUtils.isEmpty(fileName)) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date();
                    String time = format.format(date);
                    fileName = "IMG_" + time + "_" + index;
                }
                // A new uploader is built for each image, using the credentials from getSTS and
                // the image's compressed file as the source.
                OssManager oss = new OssManager.Builder(mContext)
                        .bucketName("example-bucket")
                        .accessKeyId(accessKeyId)
                        .accessKeySecret(accessKeySecret)
                        .endPoint("https://oss.example/")
                        .objectKey(fileName)
                        .localFilePath(mList.get(index).getCompressPath())
                        .build();

                // The listener posts the returned URL on success; on failure it posts an empty
                // failure message and logs the error.
                oss.push(securityToken);
                oss.setOnPushStateListener(new OssManager.OnPushStateListener() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result, String url) {
                        Message msg = new Message();
                        msg.what = 10001;
                        msg.obj = url;
                        mHandler.sendMessage(msg);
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
}
