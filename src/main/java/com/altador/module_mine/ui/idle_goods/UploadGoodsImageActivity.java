/*
 * Collects the goods photos and one show image for an idle-goods listing, uploads each one to
 * object storage, and then submits the whole listing as a new or edited item. The other form
 * fields come in through the intent bundle or the saved state and are only passed through to the
 * JSON body built at submit time. Picking runs from a permission request to an action sheet, then
 * the picker result, then uploadImage on a worker thread, then mHandler on the main thread. The
 * handler appends each returned URL to mList and starts the next upload until the picked batch is
 * done. On success the screen posts an IdleGoodsEvent and closes both itself and
 * ReleaseIdleActivity.
 */
package com.altador.module_mine.ui.idle_goods;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dto.PublishIdleDto;
import com.altador.common_resources.dto.STSDto;
import com.altador.common_resources.event.IdleGoodsEvent;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.common_resources.utils.OssManager;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.library.android.adapter.IdleGoodsUploadImgAdapter;
import com.library.android.dialog.CommonDialog;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.utils.AppManager;
import com.library.android.utils.picture.PictureSelect;
import com.library.android.widget.ActionSheetDialog;
import com.library.android.widget.RoundAngleImageView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class UploadGoodsImageActivity extends BaseActivity {

    @BindView(R2.id.rv_upload_image)
    RecyclerView rvUploadImage;
    @BindView(R2.id.tv_count)
    TextView tvCount;
    @BindView(R2.id.iv_img)
    RoundAngleImageView ivImg;
    @BindView(R2.id.iv_delete)
    ImageView ivDelete;
    @BindView(R2.id.btn_release)
    Button btnRelease;

    /**
     * Temporary credentials filled by getSTS and handed to every OssManager upload. They stay null
     * until that request succeeds.
     */
    private String accessKeyId;
    private String securityToken;
    private String accessKeySecret;

    /**
     * Index of the next goods image in images to upload. It is reset to 0 when an action-sheet
     * item is picked and incremented by message 10001.
     */
    private int uploadCount;

    /**
     * Latest multi-pick batch for request 10010. previewImage holds the show-image pick for
     * request 10020, and only its index 0 is ever uploaded.
     */
    private List<LocalMedia> images = new ArrayList<>();
    private List<LocalMedia> previewImage = new ArrayList<>();
    private IdleGoodsUploadImgAdapter mAdapter;
    /**
     * Uploaded goods image URLs, also the list shown by the adapter. The limit of 9 is kept at
     * pick time: adding is refused at 9, and the album is capped at 9 minus the current size.
     */
    private List<String> mList = new ArrayList<>();
    /**
     * Action-sheet items. Index 0 opens the camera and index 1 opens the album, matching the which
     * switch in permissionSuccess.
     */
    private final String[] titles = {"拍照", "相册"};

    private int editType = 0;//0新增、1编辑
    /**
     * Form values passed on unchanged into the request body. mGoodsId stays empty for a new
     * listing, and mAuditStatus is read only in edit mode.
     */
    private String mGoodsId = "", mGoodsTitle = "", mGoodsDesc = "", mGoodsPrice = "",mAuditStatus;
    private String mCateFirstId="", mCateSecondId="", mScopeType="";
    private String mShowImageUrl="";
    /**
     * Comma-joined goods URLs. In edit mode it comes from the bundle and initView splits it into
     * mList; at release it is rebuilt from mList.
     */
    private String mImagesUrl="";
    /**
     * Reused buffer for joining URLs; release clears it before each use.
     */
    private final StringBuilder sb = new StringBuilder();

    // 10001: one goods image uploaded, 10002: goods image upload failed, 10003: show image uploaded
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Uploads run one after another, each started only after the previous one succeeded.
            // With 3 picks: upload 0 gives count 1, 3 > 1 so upload 1 starts; count 2 starts
            // upload 2; count 3 equals size, so the toast, count label and hideLoading follow.
            if (msg.what == 10001) {
                mList.add((String) msg.obj);
                mAdapter.notifyDataSetChanged();
                uploadCount++;
                if (images.size() > uploadCount) {
                    uploadImage(false, uploadCount);
                } else if (images.size() == uploadCount) {
                    toast("上传成功！");
                    tvCount.setText(mList.size()+"/9");
                    mAdapter.notifyDataSetChanged();
                    hideLoading();
                }
            } else if (msg.what == 10002) {
                hideLoading();
                toast("图片上传失败，请稍后重试！");
            }else if (msg.what == 10003){
                Glide.with(mContext).load(mShowImageUrl).into(ivImg);
                ivDelete.setVisibility(View.VISIBLE);
                hideLoading();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the form fields and uploaded URLs. mList, the adapter's list, takes the saved list.
        if (savedInstanceState != null) {
            mGoodsTitle = savedInstanceState.getString("idle_goods_title");
            mGoodsDesc = savedInstanceState.getString("idle_goods_desc");
            mGoodsPrice = savedInstanceState.getString("idle_goods_price");
            mCateFirstId = savedInstanceState.getString("idle_cate_first_id");
            mCateSecondId = savedInstanceState.getString("idle_cate_second_id");
            mScopeType = savedInstanceState.getString("idle_scope_type");
            mShowImageUrl = savedInstanceState.getString("idle_goods_show_image");
            mList.clear();
            mList.addAll(savedInstanceState.getStringArrayList("idle_goods_images"));

            // The UI refresh is posted 100 ms later, and each part runs only if its views or
            // adapter are non-null at that moment.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(mShowImageUrl)&&ivImg!=null) {
                        Glide.with(mContext).load(mShowImageUrl).into(ivImg);
                    }
                    if (mList.size() > 0&&mAdapter!=null&&tvCount!=null) {
                        tvCount.setText(mList.size() + "/9");
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }, 100);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("idle_goods_title",mGoodsTitle);
        outState.putString("idle_goods_desc",mGoodsDesc);
        outState.putString("idle_goods_price",mGoodsPrice);
        outState.putString("idle_cate_first_id",mCateFirstId);
        outState.putString("idle_cate_second_id",mCateSecondId);
        outState.putString("idle_scope_type",mScopeType);
        outState.putString("idle_goods_show_image",mShowImageUrl);
        // The cast succeeds only while mList is an ArrayList.
        outState.putStringArrayList("idle_goods_images", (ArrayList<String>) mList);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_upload_goods_image;
    }

    @Override
    public void initView() {
        // Three-column grid, with nested scrolling turned off.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mAdapter = new IdleGoodsUploadImgAdapter(this, mList);
        rvUploadImage.setLayoutManager(layoutManager);
        rvUploadImage.setNestedScrollingEnabled(false);
        rvUploadImage.setAdapter(mAdapter);
        // In edit mode the existing URLs are split into mList and the existing show image is
        // displayed with its delete icon.
        if (editType==1){
            mList.addAll(CommonUtils.getImageList(mImagesUrl));
            tvCount.setText(mList.size() + "/9");
            mAdapter.notifyDataSetChanged();
            Glide.with(mContext).load(mShowImageUrl).into(ivImg);
            ivDelete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onGetIntentBundle(Bundle bundle) {
        super.onGetIntentBundle(bundle);
        mGoodsTitle = bundle.getString("idle_goods_title");
        mGoodsDesc = bundle.getString("idle_goods_desc");
        mGoodsPrice = bundle.getString("idle_goods_price");
        mCateFirstId = bundle.getString("idle_cate_first_id");
        mCateSecondId = bundle.getString("idle_cate_second_id");
        mScopeType = bundle.getString("idle_scope_type");
        // Defaults to 0, a new listing. Value 1 changes the button text and also reads the goods
        // id, audit status and existing image URLs.
        editType = bundle.getInt("idle_edit_type",0);
        if (editType==1){
            btnRelease.setText("提交修改");
            mAuditStatus = bundle.getString("audit_status");
            mGoodsId = bundle.getString("idle_goods_id");
            mShowImageUrl = bundle.getString("idle_goods_show_image");
            mImagesUrl = bundle.getString("idle_goods_images");
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        mAdapter.setOnItemClickListener(new IdleGoodsUploadImgAdapter.OnItemClickListener() {
            @Override
            public void onItemAddClick() {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // Adding is allowed only below 9 images. Request code 10010 marks goods images and
                // is carried through permissionSuccess and onActivityResult.
                if (mList.size() < 9) {
                    requestPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10010);
                }else {
                    toast("最多上传9张图片");
                }
            }

            @Override
            public void onItemShowBigImage(String url) {
                ImagePreview.getInstance()
                        .setContext(mContext)
                        .setImage(url)
                        .setShowDownButton(false)
                        .start();
            }

            @Override
            public void onItemDelClick(List<String> mList) {
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                // Takes the list passed back by the adapter as mList, then redraws the count label
                // from it.
                UploadGoodsImageActivity.this.mList = mList;
                tvCount.setText(UploadGoodsImageActivity.this.mList.size()+"/9");
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void apiRequest() {
        // Fetches the upload credentials that uploadImage and the release check depend on.
        getSTS();
    }

    @OnClick({R2.id.iv_img, R2.id.iv_delete, R2.id.btn_release})
    public void onClick(View v) {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.iv_img) {
            // With no show image, a tap picks one under code 10020; otherwise the tap previews it
            // full size. Delete clears it, so the next tap picks again.
            if (TextUtils.isEmpty(mShowImageUrl)) {
                requestPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10020);
            } else {
                ImagePreview.getInstance()
                        .setContext(mContext)
                        .setImage(mShowImageUrl)
                        .setShowDownButton(false)
                        .start();
            }
        } else if (v.getId() == R.id.iv_delete) {
            // Only the local URL is cleared. The view goes back to the upload placeholder and the
            // delete icon is hidden.
            mShowImageUrl = "";
            Glide.with(mContext).load(R.drawable.icon_upload).into(ivImg);
            ivDelete.setVisibility(View.GONE);
        } else if (v.getId() == R.id.btn_release) {
            if (mList.size() <= 0) {
                toast("请选择商品图片！");
                return;
            }
            // Joins mList, for example ["a","b"] gives "a,b," and then "a,b". The size check above
            // keeps sb non-empty, so length()-1 is a valid index.
            sb.setLength(0);
            for (int i = 0; i < mList.size(); i++) {
                sb.append(mList.get(i));
                sb.append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
            mImagesUrl = sb.toString();
            if (TextUtils.isEmpty(mShowImageUrl)) {
                toast("请选择展示图片！");
                return;
            }
            if (TextUtils.isEmpty(mImagesUrl)) {
                toast("请选择商品图片！");
                return;
            }
            // If any credential is missing, the user is asked to retry, the credentials are
            // fetched again, and no dialog is shown.
            if (TextUtils.isEmpty(accessKeyId) || TextUtils.isEmpty(accessKeySecret) || TextUtils.isEmpty(securityToken)) {
                toast("系统繁忙，请稍后再试！");
                getSTS();
                return;
            }

            new CommonDialog.Builder(mContext)
                    .setCanceledOnTouchOutside(false)
                    .isShowTitle(true)
                    .setTitleTxt("提示")
                    .setContentTxt("确定要提交审核吗？")
                    .setSubmitTxt("确定")
                    .setCancelTxt("取消")
                    .setOnBtnClickListener(new CommonDialog.Builder.OnBtnClickListener() {
                        @Override
                        public void onClick(boolean isSubmit) {
                            if (CommonUtils.isFastDoubleClick()) {
                                return;
                            }
                            // Cancel does nothing. Submit calls publish for editType 0 and edit
                            // for 1; any other value does nothing.
                            if (isSubmit){
                                if (editType==0){
                                    publishIdleGoods();
                                }else if (editType==1){
                                    editIdleGoods();
                                }
                            }
                        }
                    })
                    .show();
        }
    }

    /**
     * Overwrites all three credentials on success. An error is shown through showError and leaves
     * the old values in place.
     */
    private void getSTS() {
        Http.http.createApi(MineApi.class)
                .getSTS()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<STSDto>(mContext) {
                    @Override
                    public void onSuccess(STSDto result, String msg) {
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


    /**
     * Sends the body from getIdleGoodsBody. On success it posts event "1", closes
     * ReleaseIdleActivity and finishes this screen.
     */
    private void publishIdleGoods() {
        Http.http.createApi(MineApi.class)
                .publishIdleGoods(getIdleGoodsBody())
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<Object>(mContext, true) {
                    @Override
                    public void onSuccess(Object result, String msg) {
                        toast("发布成功，请耐心等待审核！");
                        EventBus.getDefault().post(new IdleGoodsEvent("1"));
                        AppManager.getInstance().finishActivity(ReleaseIdleActivity.class);
                        finish();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg);
                    }
                });
    }
    private void editIdleGoods() {
        Http.http.createApi(MineApi.class)
                .editIdleGoods(getIdleGoodsBody())
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<Object>(mContext, true) {
                    @Override
                    public void onSuccess(Object result, String msg) {
                        toast("修改成功，请耐心等待审核！");
                        // The event code depends on the audit status: "2" gives "5", "3" gives
                        // "6", and anything else, including null, gives "4". Calling equals on the
                        // literal handles null.
                        if ("2".equals(mAuditStatus)){
                            EventBus.getDefault().post(new IdleGoodsEvent("5"));
                        }else if ("3".equals(mAuditStatus)){
                            EventBus.getDefault().post(new IdleGoodsEvent("6"));
                        }else {
                            EventBus.getDefault().post(new IdleGoodsEvent("4"));
                        }
                        AppManager.getInstance().finishActivity(ReleaseIdleActivity.class);
                        finish();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg);
                    }
                });
    }

    /**
     * Uploads one image on a new thread. isShowImage chooses previewImage or images, and index
     * selects the entry.
     */
    private void uploadImage(boolean isShowImage, int index) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String objectKey;
                String localFilePath;
                // The file name is used as the object key and the compressed copy as the file to
                // upload.
                if (isShowImage) {
                    objectKey = previewImage.get(index).getFileName();
                    localFilePath = previewImage.get(index).getCompressPath();
                } else {
                    objectKey = images.get(index).getFileName();
                    localFilePath = images.get(index).getCompressPath();
                }
                // Fallback object key used when the picker gives no file name. It is a timestamp
                // with one-second resolution followed by a random suffix.
                if (TextUtils.isEmpty(objectKey)) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    objectKey = "IMG_" + sdf.format(new Date()) + "_" + UUID.randomUUID();
                }
                // A new OssManager is built for each upload with the credentials held at that
                // moment.
                OssManager ossManager = new OssManager.Builder(mContext)
                        .bucketName("green-recycling-oss")
                        .accessKeyId(accessKeyId)
                        .accessKeySecret(accessKeySecret)
                        .endPoint("https://oss.example/")
                        .objectKey(objectKey)
                        .localFilePath(localFilePath)
                        .build();
                ossManager.push(securityToken);
                //设置监听
                ossManager.setOnPushStateListener(new OssManager.OnPushStateListener() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result, String url) {
                        Message message = new Message();
                        // The show image replaces mShowImageUrl and message 10003 displays it. A
                        // goods image URL is sent with message 10001, which appends it and continues the chain.
                        if (isShowImage){
                            mShowImageUrl = url;
                            message.what = 10003;
                            mHandler.sendMessage(message);
                        }else {
                            message.obj = url;
                            message.what = 10001;
                            mHandler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        if (isShowImage){
                            toast("图片上传失败！");
                            hideLoading();
                        }else {
                            mHandler.sendEmptyMessage(10002);
                            Log.e(TAG, "图片上传失败！");
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Holds the form fields plus the show image URL and the joined goods URLs. The id is the empty
     * string for a new listing.
     */
    private RequestBody getIdleGoodsBody() {
        PublishIdleDto dto = new PublishIdleDto();
        dto.setId(mGoodsId);
        dto.setCateFirstId(mCateFirstId);
        dto.setCateSecondId(mCateSecondId);
        dto.setName(mGoodsTitle);
        dto.setDetail(mGoodsDesc);
        dto.setPrice(mGoodsPrice);
        dto.setScopeType(mScopeType);
        dto.setShowImg(mShowImageUrl);
        dto.setImgs(mImagesUrl);
        Gson gson = new Gson();
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                gson.toJson(dto, PublishIdleDto.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves the state unchanged and shows no loading. An OK
        // result replaces the matching list and uploads its index 0, and the handler continues
        // from there.
        if (resultCode == RESULT_OK) {
            showLoading();
            switch (requestCode) {
                case 10010:
                    images = PictureSelector.obtainMultipleResult(data);
                    uploadImage(false, 0);
                    break;
                case 10020:
                    previewImage = PictureSelector.obtainMultipleResult(data);
                    uploadImage(true, 0);
                    break;
            }
        }
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        // Clearing images and uploadCount before opening the picker makes the handler count the
        // new batch from 0.
        new ActionSheetDialog.Builder(this)
                .setTitle("请选择")
                .addSheetItem(titles)
                .setOnItemClickListener(new ActionSheetDialog.Builder.OnItemClickListener() {
                    @Override
                    public void onItemClick(int which, String title) {
                        images.clear();
                        uploadCount = 0;
                        switch (which) {
                            case 0:
                                if (requestCode == 10010) {
                                    PictureSelect.openCameraNoCrop(UploadGoodsImageActivity.this, requestCode);
                                } else if (requestCode == 10020) {
                                    // Show images are cropped 1:1 from a single pick. Goods images
                                    // from the album are capped at the remaining slots, for
                                    // example 6 uploaded allows up to 3 more.
                                    PictureSelect.openCameraCrop(UploadGoodsImageActivity.this, requestCode, 1, 1);
                                }
                                break;
                            case 1:
                                if (requestCode == 10010) {
                                    PictureSelect.openAlbumMoreNoCrop(UploadGoodsImageActivity.this, requestCode, 9 - mList.size());
                                } else if (requestCode == 10020) {
                                    PictureSelect.openAlbumCrop(UploadGoodsImageActivity.this, requestCode, 1, 1);
                                }
                                break;
                        }
                    }
                })
                .show();
    }
}
