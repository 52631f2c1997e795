/*
 * Shows one idle goods listing fetched by goodsId and lets its owner delete, edit, list, delist or
 * pin it. The detail request fills the text views and the image list. It picks which action
 * buttons show from the audit status and, for approved items, the shelf status. Each button opens
 * a confirmation in showDialog, whose type code selects the request to send. Listing and delisting
 * reload the details and post an IdleGoodsEvent, while deletion posts one and closes the screen.
 * The activity also reloads itself on some IdleGoodsEvents, which is why onCreate registers it
 * with EventBus.
 */
package com.altador.module_mine.ui.idle_goods;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseActivity;
import com.altador.common_resources.dialog.TopIdleGoodsDialog;
import com.altador.common_resources.dto.IdleGoodsDetailDto;
import com.altador.common_resources.dto.IdleGoodsTopDto;
import com.altador.common_resources.event.IdleGoodsEvent;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.library.android.dialog.CommonDialog;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.utils.ToolUtil;
import com.library.android.widget.StatusLayout;
import com.library.android.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsDetailsActivity extends BaseActivity {

    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.tv_content)
    TextView tvContent;
    @BindView(R2.id.tv_date)
    TextView tvDate;
    @BindView(R2.id.tv_reject_reason)
    TextView tvRejectReason;
    @BindView(R2.id.ll_status)
    RelativeLayout llStatus;
    @BindView(R2.id.tv_goods_title)
    TextView tvGoodsTitle;
    @BindView(R2.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R2.id.tv_price)
    TextView tvPrice;
    @BindView(R2.id.iv_status)
    ImageView ivStatus;
    @BindView(R2.id.tv_desc)
    TextView tvDesc;
    @BindView(R2.id.rv_goods_image)
    RecyclerView rvGoodsImage;
    @BindView(R2.id.btn_delete)
    Button btnDelete;
    @BindView(R2.id.btn_edit)
    Button btnEdit;
    @BindView(R2.id.btn_up)
    Button btnUp;
    @BindView(R2.id.btn_topping)
    Button btnTopping;
    @BindView(R2.id.btn_down)
    Button btnDown;
    @BindView(R2.id.status_layout)
    StatusLayout statusLayout;

    /**
     * Set twice: first by the router injector from the "idle_goods_id" extra, then in
     * onGetIntentBundle from the same key. Every request in this class sends it as the item id.
     */
    @Autowired(name = "idle_goods_id")
    String goodsId;

    /**
     * Image URLs of the current item. initView hands the first, empty list to the adapter, and
     * each detail load replaces it and passes the new list through setList.
     */
    private List<String> mList;
    private BaseQuickAdapter mAdapter;
    /**
     * Null until the first detail load succeeds. onClick reads it to decide whether editing needs
     * confirmation, and deleteIdleGoods posts it as the refresh status.
     */
    private String auditStatus;//审核状态 1-待审核，2-审核通过，3-审核不通过

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, hence the check. Registration is
        // what lets IdleListRefresh receive events.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_activity_goods_details;
    }

    @Override
    public void initView() {
        addMultiStatusView(R.id.status_layout);
        mList = new ArrayList<>();
        // Each row loads one image URL with Glide into iv_idle_image. Later loads swap the data
        // through setList rather than by editing this list.
        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.mine_item_idle_goods_images, mList) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                Glide.with(mContext).load(item).into((ImageView) helper.getView(R.id.iv_idle_image));
            }
        };
        // Images stack vertically, which is LinearLayoutManager's default orientation.
        rvGoodsImage.setLayoutManager(new LinearLayoutManager(mContext));
        rvGoodsImage.setAdapter(mAdapter);
    }

    @Override
    public void onGetIntentBundle(Bundle bundle) {
        super.onGetIntentBundle(bundle);
        // Reads the same key the injector uses. If the key is absent, Bundle.getString returns
        // null and goodsId becomes null.
        goodsId = bundle.getString("idle_goods_id");
    }

    @Override
    public void initListener() {
        super.initListener();
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // The position indexes the adapter's current list, so the preview opens just the
                // tapped image, with its download button hidden.
                String imgUrl = (String) baseQuickAdapter.getItem(i);
                ImagePreview.getInstance().setContext(mContext).setImage(imgUrl).setShowDownButton(false).start();
            }
        });
    }

    /**
     * 刷新详情
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void IdleListRefresh(IdleGoodsEvent idleGoodsEvent) {
        // Only refresh statuses "4", "5" and "6" reload the details. The "2" this activity posts
        // after a shelf change is ignored here, since those callbacks already reload directly.
        if (idleGoodsEvent.getRefreshStatus().equals("4") || idleGoodsEvent.getRefreshStatus().equals("5") || idleGoodsEvent.getRefreshStatus().equals("6")) {
            apiRequest();
        }
    }

    @Override
    public void apiRequest() {
        // Every reload in this class, from the event handler and from both shelf callbacks, goes
        // through here.
        getIdleGoodsDetail();
    }

    @OnClick({R2.id.btn_delete, R2.id.btn_edit, R2.id.btn_up, R2.id.btn_down, R2.id.btn_topping})
    public void onClick(View view) {
        // Drops taps that CommonUtils treats as a fast repeat, on top of the debouncing listener
        // the view binding installs.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_delete) {
            // The second argument is the action code showDialog dispatches on: 0 delete, 1 edit, 2
            // top, 3 list, 4 delist.
            showDialog("删除商品将不可撤回，是否继续删除？", 0);
        } else if (id == R.id.btn_edit) {
            // An approved item ("2") needs confirmation, because editing sends it back to review;
            // pending or rejected items open the editor at once. Both paths pass edit type 1 and
            // the goods id to ReleaseIdleActivity.
            if (auditStatus.equals("2")) {
                showDialog("编辑商品需要重新审核，是否继续编辑？", 1);
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("idle_edit_type", 1);
                bundle.putString("idle_goods_id", goodsId);
                startActivity(bundle, ReleaseIdleActivity.class);
            }
        } else if (id == R.id.btn_up) {
            showDialog("是否上架该商品？", 3);
        } else if (id == R.id.btn_down) {
            showDialog("是否下架该商品？", 4);
        } else if (id == R.id.btn_topping) {
            showDialog("是否申请置顶商品？", 2);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(mContext);
    }

    /**
     * 获取闲置商品详情
     */
    private void getIdleGoodsDetail() {
        // The success path below resets every status-dependent view, so calling this again fully
        // refreshes the screen.
        Http.http.createApi(MineApi.class).getIdleGoodsDetail(goodsId)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<IdleGoodsDetailDto>(mContext) {
                    @Override
                    public void onSuccess(IdleGoodsDetailDto idleGoodsDetailDto, String msg) {
                        // Stored before the branches so onClick and deleteIdleGoods see the latest
                        // status.
                        auditStatus = idleGoodsDetailDto.getAuditStatus();
                        // Pending ("1"): a green banner shows the creation time with no reason
                        // line or icon, and only delete and edit are offered.
                        if (idleGoodsDetailDto.getAuditStatus().equals("1")) {
                            llStatus.setBackgroundColor(getResources().getColor(R.color.color_05e685));
                            llStatus.setVisibility(View.VISIBLE);
                            tvRejectReason.setVisibility(View.GONE);
                            ivStatus.setVisibility(View.GONE);
                            tvContent.setText("待审核");
                            tvDate.setText(idleGoodsDetailDto.getCreateTime());
                            btnDelete.setVisibility(View.VISIBLE);
                            btnEdit.setVisibility(View.VISIBLE);
                            btnUp.setVisibility(View.GONE);
                            btnDown.setVisibility(View.GONE);
                            btnTopping.setVisibility(View.GONE);
                        } else if (idleGoodsDetailDto.getAuditStatus().equals("2")) {
                            llStatus.setVisibility(View.GONE);
                            ivStatus.setVisibility(View.GONE);
                            if (idleGoodsDetailDto.getShelfStatus().equals("0")) {
                                btnDelete.setVisibility(View.VISIBLE);
                                btnEdit.setVisibility(View.VISIBLE);
                                btnUp.setVisibility(View.VISIBLE);
                                btnDown.setVisibility(View.GONE);
                                btnTopping.setVisibility(View.GONE);
                            } else if (idleGoodsDetailDto.getShelfStatus().equals("1")) {
                                btnDelete.setVisibility(View.GONE);
                                btnEdit.setVisibility(View.GONE);
                                btnUp.setVisibility(View.GONE);
                                btnDown.setVisibility(View.VISIBLE);
                                btnTopping.setVisibility(View.VISIBLE);
                            }
                        } else if (idleGoodsDetailDto.getAuditStatus().equals("3")) {
                            // Rejected ("3"): a red banner shows the audit time, or a placeholder
                            // when it is empty. The reason line shows only when a reason exists,
                            // and delete and edit are offered.
                            llStatus.setBackgroundColor(getResources().getColor(R.color.color_fe5580));
                            llStatus.setVisibility(View.VISIBLE);
                            tvRejectReason.setVisibility(TextUtils.isEmpty(idleGoodsDetailDto.getAuditFailureReason()) ? View.GONE : View.VISIBLE);
                            ivStatus.setVisibility(View.VISIBLE);
                            tvContent.setText("审核不通过");
                            tvDate.setText(TextUtils.isEmpty(idleGoodsDetailDto.getAuditTime()) ? "暂无时间" : idleGoodsDetailDto.getAuditTime());
                            tvRejectReason.setText("原因：" + idleGoodsDetailDto.getAuditFailureReason());
                            btnDelete.setVisibility(View.VISIBLE);
                            btnEdit.setVisibility(View.VISIBLE);
                            btnUp.setVisibility(View.GONE);
                            btnDown.setVisibility(View.GONE);
                            btnTopping.setVisibility(View.GONE);
                        }
                        // These fields are filled for every audit status. A status outside 1 to 3
                        // still fills them but leaves the banner and buttons untouched.
                        tvGoodsTitle.setText(idleGoodsDetailDto.getName());
                        // The creation time is reformatted to the minute as yyyy-MM-dd HH:mm after
                        // the 发布于 prefix.
                        tvCreateTime.setText("发布于" + CommonUtils.getTimeStr(idleGoodsDetailDto.getCreateTime(), "yyyy-MM-dd HH:mm"));
                        tvPrice.setText("¥" + ToolUtil.formatDecimal(idleGoodsDetailDto.getPrice()));
                        tvDesc.setText(idleGoodsDetailDto.getDetail());
                        // CommonUtils turns the imgs field into a URL list, and setList gives it
                        // to the adapter, which the preview click reads from.
                        mList = CommonUtils.getImageList(idleGoodsDetailDto.getImgs());
                        mAdapter.setList(mList);
                        // The status layout leaves its loading state only on success; errors pass
                        // the same layout to showError.
                        statusLayout.showFinished();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg, statusLayout);
                    }
                });
    }

    /**
     * 商品上架
     */
    private void onShelf() {
        Http.http.createApi(MineApi.class).onShelf(goodsId)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<Object>(mContext, true) {
                    @Override
                    public void onSuccess(Object result, String msg) {
                        toast("商品上架成功！");
                        // Reloads so the buttons switch to the delisted set, then posts refresh
                        // status "2" for other subscribers.
                        apiRequest();
                        EventBus.getDefault().post(new IdleGoodsEvent("2"));
                    }

                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg);
                    }
                });
    }

    /**
     * 商品下架
     */
    private void offShelf() {
        Http.http.createApi(MineApi.class).offShelf(goodsId)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<Object>(mContext, true) {
                    @Override
                    public void onSuccess(Object result, String msg) {
                        toast("商品下架成功！");
                        // Mirrors onShelf: the reload switches to the listed-off button set, and
                        // the same "2" event is posted.
                        apiRequest();
                        EventBus.getDefault().post(new IdleGoodsEvent("2"));
                    }

                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg);
                    }
                });
    }

    /**
     * 闲置商品置顶
     */
    private void topIdleGoods() {
        Http.http.createApi(MineApi.class).topIdleGoods(goodsId)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<IdleGoodsTopDto>(mContext, true) {
                    @Override
                    public void onSuccess(IdleGoodsTopDto result, String msg) {
                        // Status 1 means the item is pinned now. Otherwise the reply carries a
                        // queue number: a topNumber of 9 gives 申请成功，置顶编号为9号. The status also
                        // decides whether the dialog shows the 24-hour queue hint. No reload
                        // follows.
                        String content = result.getStatus() == 1 ? "商品置顶成功" : "申请成功，置顶编号为" + result.getTopNumber() + "号";
                        new TopIdleGoodsDialog.Builder(mContext)
                                .setContentText(content)
                                .isShowHint(result.getStatus())
                                .setHintText("置顶时效为24小时，当前置顶编号为1-8号商品，请耐心排队等待")
                                .show();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg);
                    }
                });
    }

    /**
     * 删除闲置商品
     */
    private void deleteIdleGoods() {
        Http.http.createApi(MineApi.class).deleteIdleGoods(goodsId)
                .compose(mContext.applySchedulers())
                .subscribe(new RxObserver<Object>(mContext, true) {
                    @Override
                    public void onSuccess(Object result, String msg) {
                        toast("商品删除成功！");
                        // Posts the stored audit status rather than a fixed code, then closes the
                        // screen, so no reload follows.
                        EventBus.getDefault().post(new IdleGoodsEvent(auditStatus));
                        finish();
                    }

                    @Override
                    public void onError(String code, String msg) {
                        showError(code, msg);
                    }
                });
    }

    /**
     * 提示Dialog
     */
    private void showDialog(String content, int type) {
        // Touching outside does not dismiss the dialog. Only the confirm button acts, choosing the
        // request by type, and cancel does nothing further.
        new CommonDialog.Builder(mContext)
                .setCanceledOnTouchOutside(false)
                .isShowTitle(true)
                .setTitleTxt("提示")
                .setContentTxt(content)
                .setSubmitTxt("确定")
                .setCancelTxt("取消")
                .setOnBtnClickListener(new CommonDialog.Builder.OnBtnClickListener() {
                    @Override
                    public void onClick(boolean isConfirm) {
                        if (isConfirm) {
                            if (type == 0) {
                                deleteIdleGoods();
                            } else if (type == 1) {
                                // Same editor launch as the direct path in onClick, used once the
                                // approved item's re-review is confirmed.
                                Bundle bundle = new Bundle();
                                bundle.putInt("idle_edit_type", 1);
                                bundle.putString("idle_goods_id", goodsId);
                                startActivity(bundle, ReleaseIdleActivity.class);
                            } else if (type == 2) {
                                topIdleGoods();
                            } else if (type == 3) {
                                onShelf();
                            } else if (type == 4) {
                                offShelf();
                            }
                        }
                    }
                }).show();
    }
}
