/*
 * Lets the user cancel an order by choosing one reason from a server-supplied list, entering a
 * required remark and optionally attaching up to nine images. After the user confirms, an empty
 * image list sends cancelOrder at once. Otherwise getSTS fetches temporary OSS credentials and
 * starts uploading images one at a time, each on a worker thread. Each upload result comes back
 * through mHandler on the main thread, which appends the URL to sb and either starts the next
 * upload or, after the last one, passes the comma-joined URLs to cancelOrder. On success, an
 * OrderListEvent chosen from orderStatus is posted, OrderDetailActivity is closed and this screen
 * finishes.
 */
package com.altador.module_order.ui;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.api.OrderApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dto.CancelReasonsDto;
import com.altador.common_resources.dto.STSDto;
import com.altador.common_resources.event.OrderListEvent;
import com.altador.common_resources.utils.OssManager;
import com.altador.module_order.R;
import com.altador.module_order.R2;
import com.library.android.adapter.UploadImgAdapter;
import com.library.android.dialog.CommonDialog;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.utils.AppManager;
import com.library.android.utils.picture.PictureSelect;
import com.library.android.widget.ActionSheetDialog;
import com.library.android.widget.ClearEditText;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 取消订单
 */
public class CancelOrderActivity extends BaseActivity {
    @BindView(R2.id.rv_cancel_reason)
    RecyclerView rvCancelReason;
    @BindView(R2.id.et_reason)
    ClearEditText etReason;
    @BindView(R2.id.rv_upload_image)
    RecyclerView rvUploadImage;
    @BindView(R2.id.tv_count)
    TextView tvCount;
    @BindView(R2.id.btn_submit)
    Button btnSubmit;

    /**
     * images holds only the latest picker result; mList is the accumulated list that mAdapter
     * shows and that is uploaded in index order.
     */
    private List<LocalMedia> images = new ArrayList<>();
    private List<LocalMedia> mList = new ArrayList<>();
    /**
     * Index order matters: permissionSuccess maps position 0 to the camera and 1 to the album.
     */
    private final String[] titles = new String[]{"拍照", "相册"};
    private UploadImgAdapter mAdapter;

    private BaseQuickAdapter mReasonAdapter;
    private List<CancelReasonsDto> mReasonList;
    /**
     * cancelId stays null until a reason row is tapped, and onClick refuses to submit while it is
     * empty.
     */
    private String orderId, orderStatus, cancelId;
    /**
     * cancelRemarkPics stays an empty string when no images are attached, and that is what
     * cancelOrder sends.
     */
    private String cancelRemark = "", cancelRemarkPics = "";
    /**
     * Collects uploaded URLs, each followed by a comma; getSTS clears it before every upload run.
     */
    private StringBuilder sb = new StringBuilder();
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    /**
     * Counts finished uploads and also serves as the index of the next image to upload.
     */
    private int uploadCount = 0;//图片上传数量

    /**
     * Built on the looper of the thread that creates the activity, so upload callbacks from worker
     * threads are handled here before fields and views are touched.
     */
    private final Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Example with three images: the first success makes uploadCount 1 and uploads index
            // 1, the second makes it 2 and uploads index 2, and the third makes it 3, equal to the
            // size, so the trailing comma is dropped and cancelOrder runs.
            if (msg.what == 10001) {
                uploadCount++;
                sb.append((String) msg.obj).append(",");
                // The next upload starts only after the previous one succeeds, so URL order in sb
                // matches mList order.
                if (mList.size() > uploadCount) {
                    uploadImage(uploadCount);
                } else if (mList.size() == uploadCount) {
                    //全部上传成功
                    sb.deleteCharAt(sb.length() - 1);//去掉最后一个字符“，”
                    cancelRemarkPics = sb.toString();
                    cancelOrder();
                }
            } else if (msg.what == 10002) {
                hideLoading();
                toast("图片上传失败，请稍后重试！");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.order_activity_cancel_order;
    }

    @Override
    public void initView() {
        mReasonList = new ArrayList<>();
        // Each row shows the reason text and a radio icon chosen by the item's select flag.
        mReasonAdapter = new BaseQuickAdapter<CancelReasonsDto, BaseViewHolder>(R.layout.order_item_cancel_reason, mReasonList) {
            @Override
            protected void convert(BaseViewHolder helper, CancelReasonsDto item) {
                helper.setText(R.id.tv_cancel_reason, item.getContent());
                helper.setImageResource(R.id.iv_select, item.isSelect() ? R.mipmap.icon_radio_on : R.mipmap.icon_radio_off);
            }
        };
        rvCancelReason.setLayoutManager(new LinearLayoutManager(mContext));
        rvCancelReason.setAdapter(mReasonAdapter);
        // Attached images are laid out three per row.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 3);
        mAdapter = new UploadImgAdapter(this, mList);
        rvUploadImage.setLayoutManager(mGridLayoutManager);
        rvUploadImage.setNestedScrollingEnabled(false);
        rvUploadImage.setAdapter(mAdapter);
    }

    @Override
    public void onGetIntentBundle(Bundle bundle) {
        super.onGetIntentBundle(bundle);
        // orderStatus defaults to "1" when the extra is absent; it later selects which
        // OrderListEvent is posted.
        orderId = bundle.getString("order_id");
        orderStatus = bundle.getString("order_status", "1");
    }

    @Override
    public void initListener() {
        super.initListener();
        mReasonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Selection is single-choice: every flag is cleared, the tapped row is set and the
                // whole list is redrawn.
                CancelReasonsDto dto = (CancelReasonsDto) adapter.getItem(position);
                Iterator<CancelReasonsDto> it = mReasonList.iterator();
                while (it.hasNext()) {
                    CancelReasonsDto cancelReasonsDto = it.next();
                    cancelReasonsDto.setSelect(false);
                }
                mReasonList.get(position).setSelect(true);
                mReasonAdapter.notifyDataSetChanged();
                cancelId = dto.getId();
            }
        });
        mAdapter.setOnItemClickListener(new UploadImgAdapter.OnItemClickListener() {
            @Override
            public void onItemAddClick() {
                // Adding is allowed only below nine images; picking then needs camera and storage
                // permissions under request code 1022, which permissionSuccess handles.
                if (mList.size() < 9) {
                    requestPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1022);
                } else {
                    toast("最多上传9张图片！");
                }
            }

            @Override
            public void onItemShowBigImage(LocalMedia data) {
                ImagePreview.getInstance()
                        .setContext(mContext)
                        .setImage(data.getCompressPath())
                        .setShowDownButton(false)//不显示下载按钮
                        .start();
            }

            @Override
            public void onItemDelClick(List<LocalMedia> list) {
                // Takes the adapter's list after a deletion so the count label and later uploads
                // use the remaining images.
                mList = list;
                tvCount.setText(mList.size() + "/9");
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void apiRequest() {
        // Loads the reason list that fills mReasonAdapter.
        cancelReasons();
    }

    @OnClick(R2.id.btn_submit)
    public void onClick() {
        // Validation order: a reason must be selected first, then the trimmed remark must be
        // non-empty; either failure only shows a toast.
        cancelRemark = etReason.getText().toString().trim();
        if (TextUtils.isEmpty(cancelId)) {
            toast("请选择取消原因！");
            return;
        }
        if (TextUtils.isEmpty(cancelRemark)) {
            toast("取消订单备注不能为空！");
            return;
        }
        new CommonDialog.Builder(mContext)
                .setCanceledOnTouchOutside(false)
                .isShowTitle(true)
                .setTitleTxt("提示")
                .setContentTxt("确定申请取消该订单?")
                .setSubmitTxt("确定")
                .setCancelTxt("取消")
                .setOnBtnClickListener(new CommonDialog.Builder.OnBtnClickListener() {
                    @Override
                    public void onClick(boolean isCheck) {
                        if (isCheck) {
                            showLoading();
                            // The loading indicator stays up through the STS fetch and the
                            // uploads; it is hidden by an STS error, an upload failure, or either
                            // cancelOrder callback.
                            if (mList.size() <= 0) {
                                //图片列表为空，直接提交数据
                                cancelOrder();
                            } else {
                                getSTS();//先上传图片
                            }
                        }
                    }
                }).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued upload messages so a late success does not start another upload or call
        // cancelOrder after the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void cancelReasons() {
        Http.http.createApi(OrderApi.class).cancelReasons()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<List<CancelReasonsDto>>(mContext) {
                    @Override
                    public void onSuccess(List<CancelReasonsDto> result, String msg) {
                        // The server list replaces the local one, so row selection starts from the
                        // flags in the returned DTOs.
                        mReasonList = result;
                        mReasonAdapter.setList(mReasonList);
                    }

                    @Override
                    public void onError(String msgCode, String msg) {
                        showError(msgCode, msg);
                    }
                });
    }

    private void cancelOrder() {
        Http.http.createApi(OrderApi.class).cancelOrder(orderId, cancelId, cancelRemark, cancelRemarkPics)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<Object>(mContext) {
                    @Override
                    public void onSuccess(Object result, String msg) {
                        hideLoading();
                        toast("已申请取消订单！");
                        // Status "1", "2" and "3" post event tags "5", "6" and "7"; any other
                        // status posts no event but still closes both screens.
                        if (orderStatus.equals("1")) {
                            EventBus.getDefault().post(new OrderListEvent("5"));
                        } else if (orderStatus.equals("2")) {
                            EventBus.getDefault().post(new OrderListEvent("6"));
                        } else if (orderStatus.equals("3")) {
                            EventBus.getDefault().post(new OrderListEvent("7"));
                        }
                        // Also closes the order detail screen, so the user does not land back on
                        // it.
                        AppManager.getInstance().finishActivity(OrderDetailActivity.class);
                        finish();
                    }

                    @Override
                    public void onError(String msgCode, String msg) {
                        hideLoading();
                        showError(msgCode, msg);
                    }
                });
    }

    /**
     * 获取OSS临时授权STS
     */
    private void getSTS() {
        Http.http.createApi(MineApi.class).getSTS()
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<STSDto>(mContext) {
                    @Override
                    public void onSuccess(STSDto result, String msg) {
                        accessKeyId = result.getAccessKeyId();
                        accessKeySecret = result.getAccessKeySecret();
                        securityToken = result.getSecurityToken();
                        // Credentials are kept in fields because uploadImage reads them from each
                        // worker thread; resetting the counter and buffer makes every run start at
                        // index 0 with no URLs.
                        uploadCount = 0;
                        sb.setLength(0);
                        uploadImage(uploadCount);
                    }

                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg);
                        hideLoading();
                    }
                });
    }

    /**
     * 上传图片
     *
     * @param index 图片列表数组索引
     */
    private void uploadImage(int index) {
        // Each upload gets a new thread, and index is captured from the method parameter.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The media's own file name becomes the OSS object key when it has one.
                String fileName = mList.get(index).getFileName();
                if (TextUtils.isEmpty(fileName)) {
                    // When the media has no file name, the object key becomes a timestamp at
                    // one-second resolution followed by the image index.
                    fileName = "IMG_" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + "_" + index;
                }
                // 创建OSSManager对象，初始化配置
                OssManager manager = new OssManager.Builder(mContext)
                        .bucketName("green-recycling-oss")
                        .accessKeyId(accessKeyId)
                        .accessKeySecret(accessKeySecret)
                        .endPoint("https://storage.example/")
                        .objectKey(fileName)
                        .localFilePath(mList.get(index).getCompressPath())
                        .build();
                // 开始上传
                manager.push(securityToken);
                // 上传监听
                manager.setOnPushStateListener(new OssManager.OnPushStateListener() {

                    /**
                     * 上传成功
                     */
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result, String url) {
                        // The URL is handed to mHandler instead of changing fields here, because
                        // this callback does not run on the main thread.
                        Message message = new Message();
                        message.what = 10001;
                        message.obj = url;
                        mHandler.sendMessage(message);
                    }

                    /**
                     * 上传失败
                     */
                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        //请求异常
                        mHandler.sendEmptyMessage(10002);
                        // The failure is signalled only by the empty 10002 message; the exceptions
                        // are not passed on.
                        Log.e(TAG, "图片上传失败！");
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picks with code 1022 are handled; camera and album both return under
        // that code because permissionSuccess passes it through, and new picks are appended to
        // mList.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1022:
                    images = PictureSelector.obtainMultipleResult(data);
                    mList.addAll(images);
                    tvCount.setText(mList.size() + "/9");
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        // Runs once the permissions asked for in onItemAddClick are granted, and offers camera or
        // album.
        if (requestCode == 1022) {
            new ActionSheetDialog.Builder(this)
                    .setTitle("请选择")
                    .addSheetItem(titles)//添加内容数组
                    .setOnItemClickListener(new ActionSheetDialog.Builder.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position, String value) {
                            //回调的索引是通过数组的顺序
                            switch (position) {
                                case 0:
                                    // The camera takes one photo without cropping.
                                    PictureSelect.openCameraNoCrop(CancelOrderActivity.this, requestCode);
                                    break;
                                case 1:
                                    // The album limit is the number of free slots, for example 5
                                    // when 4 images are already attached.
                                    PictureSelect.openAlbumMoreNoCrop(CancelOrderActivity.this, requestCode, 9 - mList.size());
                                    break;
                            }
                        }
                    }).show();
        }
    }
}
