/*
 * Lists idle goods for a single review status and loads them from MineApi twenty at a time into a
 * BaseQuickAdapter. The status comes in through newInstance and is read back in onCreate. Pull to
 * refresh and matching IdleGoodsEvent posts restart at page 1 through apiRequest, while load-more
 * appends the next page. loadMode and pageNum are shared between these listeners and the response
 * handler. Row buttons open a CommonDialog whose type code routes the confirmation to delete,
 * edit, top, shelve or unshelve, and the delete and shelf calls reload the list on success.
 */
package com.altador.module_mine.ui.idle_goods;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseFragment;
import com.altador.common_resources.dialog.TopIdleGoodsDialog;
import com.altador.common_resources.dto.IdleGoodsListDto;
import com.altador.common_resources.dto.IdleGoodsTopDto;
import com.altador.common_resources.event.IdleGoodsEvent;
import com.altador.common_resources.utils.CommonUtils;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.library.android.dialog.CommonDialog;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.widget.RoundAngleImageView;
import com.library.android.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 闲置物品 - 待审核/审核不通过/审核通过
 */
public class IdleGoodsFragment extends BaseFragment {

    @BindView(R2.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.status_layout)
    StatusLayout statusLayout;

    private String status; //1：待审核 2：审核通过 3：未通过
    /**
     * Page index starting at 1. Load-more raises it before the request and a failed load-more
     * lowers it again, so 2 becomes 3 and falls back to 2 on error.
     */
    private int pageNum = 1;
    private final int pageSize = 20;
    /**
     * 0 means the response replaces the list and sets the empty or finished state. 1 means the
     * response is appended.
     */
    private int loadMode = 0;
    private List<IdleGoodsListDto> mList;
    private BaseQuickAdapter mAdapter;

    /**
     * The status is kept in the arguments bundle, which the framework restores when it recreates
     * the fragment, and onCreate reads it back from there.
     */
    public static IdleGoodsFragment newInstance(String status) {
        IdleGoodsFragment fragment = new IdleGoodsFragment();
        Bundle args = new Bundle();
        args.putString("idle_goods_status", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null)
            status = getArguments().getString("idle_goods_status");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Registration follows the view's lifetime and ends in onDestroyView. The isRegistered
        // check avoids the exception EventBus throws when the same subscriber registers a second
        // time.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.mine_fragment_idle_goods;
    }

    @Override
    public void initView(View view) {

        // statusLayout later switches between the empty, finished and error states for first-page
        // loads.
        addMultiStatusView(R.id.status_layout);

        mList = new ArrayList<>();

        mAdapter = new BaseQuickAdapter<IdleGoodsListDto, BaseViewHolder>(R.layout.mine_item_ldle_goods, mList) {

            // convert runs for each bound row. status is fixed per fragment, so every row in one
            // list takes the same branch. Visibility is set explicitly because rows are recycled,
            // and a view hidden for one item would otherwise stay hidden for the next.
            @Override
            protected void convert(BaseViewHolder holder, IdleGoodsListDto item) {

                //shelfStatus 1已上架 0已下架
                if (status.equals("1")) {
                    // In BaseViewHolder, setGone with false shows a view and with true hides it.
                    // Pending rows show the date line and the delete and edit buttons, with the
                    // date labelled as submission time.
                    holder.setGone(R.id.ll_date, false);
                    holder.setGone(R.id.view_line, false);
                    holder.setGone(R.id.ll_button, false);
                    holder.setGone(R.id.btn_delete, false);
                    holder.setGone(R.id.btn_edit, false);

                    holder.setText(R.id.tv_hint, "提交时间");
                    holder.setText(R.id.tv_date, item.getCreateTime());
                } else if (status.equals("3")) {
                    // Rejected rows also show tv_reason. Placeholder text is used when the audit
                    // time or the failure reason is empty.
                    holder.setGone(R.id.ll_date, false);
                    holder.setGone(R.id.tv_reason, false);
                    holder.setGone(R.id.view_line, false);
                    holder.setGone(R.id.ll_button, false);
                    holder.setGone(R.id.btn_delete, false);
                    holder.setGone(R.id.btn_edit, false);

                    holder.setText(R.id.tv_hint, "审核时间");
                    holder.setText(R.id.tv_date, TextUtils.isEmpty(item.getAuditTime()) ? "暂无时间" : item.getAuditTime());
                    holder.setText(R.id.tv_reason, TextUtils.isEmpty(item.getAuditFailureReason()) ? "暂无原因" : "原因：" + item.getAuditFailureReason());
                } else if (status.equals("2")) {
                    // For approved rows, shelfStatus 0 (off shelf) shows delete, edit and
                    // put-on-shelf. Status 1 (on shelf) shows take-off-shelf and topping. Other
                    // values leave the row's buttons as they were, and getShelfStatus must be
                    // non-null for these equals calls.
                    if (item.getShelfStatus().equals("0")) {
                        holder.setGone(R.id.ll_button, false);
                        holder.setGone(R.id.btn_delete, false);
                        holder.setGone(R.id.btn_edit, false);
                        holder.setGone(R.id.btn_up, false);
                        holder.setGone(R.id.btn_down, true);
                        holder.setGone(R.id.btn_topping, true);
                    } else if (item.getShelfStatus().equals("1")) {
                        holder.setGone(R.id.ll_button, false);
                        holder.setGone(R.id.btn_delete, true);
                        holder.setGone(R.id.btn_edit, true);
                        holder.setGone(R.id.btn_up, true);
                        holder.setGone(R.id.btn_down, false);
                        holder.setGone(R.id.btn_topping, false);
                    }
                }

                // Glide shows icon_pl_common when the image fails to load. The price gets a ¥
                // prefix, so 12.5 shows as ¥12.5.
                Glide.with(mContext)
                        .load(item.getShowImg())
                        .error(R.mipmap.icon_pl_common)
                        .into((RoundAngleImageView) holder.getView(R.id.iv_image));
                holder.setText(R.id.tv_name, item.getName());
                holder.setText(R.id.tv_price, "¥" + item.getPrice());
            }
        };
        rvGoods.setLayoutManager(new LinearLayoutManager(mContext));
        rvGoods.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Only these five ids reach the child-click listener. Taps elsewhere on the row go to the
        // item-click listener, which opens GoodsDetailsActivity with the goods id.
        mAdapter.addChildClickViewIds(R.id.btn_delete, R.id.btn_edit, R.id.btn_up, R.id.btn_down, R.id.btn_topping);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (CommonUtils.isFastDoubleClick()) return;

                IdleGoodsListDto listDto = (IdleGoodsListDto) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("idle_goods_id", listDto.getId());
                startActivity(bundle, GoodsDetailsActivity.class);
            }
        });

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (CommonUtils.isFastDoubleClick()) return;

                IdleGoodsListDto item = (IdleGoodsListDto) adapter.getItem(position);
                // Each button maps to a showDialog type: 0 delete, 1 edit, 2 topping, 3 shelve, 4
                // unshelve. These numbers are only matched inside showDialog.
                if (view.getId() == R.id.btn_delete) {
                    showDialog("删除商品将不可撤回，是否继续删除？", 0, item.getId());
                } else if (view.getId() == R.id.btn_edit) {
                    // Pending and rejected goods open the editor directly. Approved goods confirm
                    // first, because the prompt warns that editing sends the item back to review.
                    if (status.equals("1") || status.equals("3")) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("idle_edit_type", 1);
                        bundle.putString("idle_goods_id", item.getId());
                        startActivity(bundle, ReleaseIdleActivity.class);
                    } else {
                        showDialog("编辑商品需要重新审核，是否继续编辑？", 1, item.getId());
                    }
                } else if (view.getId() == R.id.btn_up) {
                    showDialog("是否上架该商品？", 3, item.getId());
                } else if (view.getId() == R.id.btn_down) {
                    showDialog("是否下架该商品？", 4, item.getId());
                } else if (view.getId() == R.id.btn_topping) {
                    showDialog("是否申请置顶商品？", 2, item.getId());
                }
            }
        });

        // Pull to refresh restarts at page 1 through apiRequest.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                apiRequest();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Setting loadMode before the call tells onSuccess to append and onError to roll
                // pageNum back.
                loadMode = 1;
                pageNum += 1;
                getIdleGoodsList();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void IdleListRefresh(IdleGoodsEvent event) {
        // Each tab reloads only for its own refresh codes: status 1 on 1, 4, 5 or 6; status 2 on 2
        // or 5; status 3 on 3 or 6. For example, code 5 reloads both the pending and the approved
        // tab. The handler runs on the main thread, so it can update the views directly.
        if ((event.getRefreshStatus().equals("1") || event.getRefreshStatus().equals("4") || event.getRefreshStatus().equals("5") || event.getRefreshStatus().equals("6")) && status.equals("1")) {
            apiRequest();
        } else if ((event.getRefreshStatus().equals("2") || event.getRefreshStatus().equals("5")) && status.equals("2")) {
            apiRequest();
        } else if ((event.getRefreshStatus().equals("3") || event.getRefreshStatus().equals("6")) && status.equals("3")) {
            apiRequest();
        }
    }

    @Override
    public void apiRequest() {
        // Sets the inherited mHasLoadedOnce flag, then resets paging so the next response replaces
        // the list.
        mHasLoadedOnce = true;

        loadMode = 0;
        pageNum = 1;
        getIdleGoodsList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so events stop reaching this page once it
        // has no view.
        EventBus.getDefault().unregister(this);
    }

    //取得闲置物品列表
    private void getIdleGoodsList() {
        Http.http.createApi(MineApi.class)
                .getIdleGoodsList(status, pageNum, pageSize)
                .compose(mContext.<List<IdleGoodsListDto>>applySchedulers())
                .subscribe(new RxObserver<List<IdleGoodsListDto>>(mContext) {
                    @Override
                    public void onSuccess(List<IdleGoodsListDto> list, String s) {
                        // On a first-page load, an empty result shows the empty state and a
                        // non-empty one shows the finished state. Appended pages leave the status
                        // layout alone.
                        if (loadMode == 0) {
                            if (list.size() <= 0) {
                                statusLayout.showEmpty();
                            } else {
                                statusLayout.showFinished();
                            }
                            mAdapter.setList(list);
                        } else {
                            mAdapter.addData(list);
                        }

                        // A short page ends paging. With pageSize 20, a page of 13 items marks no
                        // more data, while exactly 20 re-enables load-more, and the next call may
                        // then return an empty page.
                        if (list.size() < pageSize) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.resetNoMoreData();
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        // Only a load-more failure undoes the page increment. A first-page failure
                        // keeps pageNum at 1 and hands statusLayout to showError.
                        if (loadMode == 1) pageNum -= 1;
                        showError(code, message, statusLayout);
                    }

                    @Override
                    public void hideProgress() {
                        super.hideProgress();
                        showRefreshHide(refreshLayout);
                    }
                });
    }

    //商品上架
    private void onShelf(String goodsId) {
        Http.http.createApi(MineApi.class)
                .onShelf(goodsId)
                .compose(mContext.<Object>applySchedulers())
                .subscribe(new RxObserver<Object>(mContext, true) {

                    @Override
                    public void onSuccess(Object o, String s) {
                        toast("商品上架成功！");
                        // A successful shelve reloads from page 1, so the row picks up its new
                        // shelfStatus and buttons.
                        apiRequest();
                    }

                    @Override
                    public void onError(String code, String message) {
                        showError(code, message);
                    }
                });
    }

    //商品下架
    private void offShelf(String goodsId) {
        Http.http.createApi(MineApi.class)
                .offShelf(goodsId)
                .compose(mContext.<Object>applySchedulers())
                .subscribe(new RxObserver<Object>(mContext, true) {
                    @Override
                    public void onSuccess(Object o, String s) {
                        toast("商品下架成功！");
                        apiRequest();
                    }

                    @Override
                    public void onError(String code, String message) {
                        showError(code, message);
                    }
                });
    }

    //申请商品置顶
    private void topIdleGoods(String goodsId) {
        Http.http.createApi(MineApi.class)
                .topIdleGoods(goodsId)
                .compose(mContext.<IdleGoodsTopDto>applySchedulers())
                .subscribe(new RxObserver<IdleGoodsTopDto>(mContext, true) {
                    @Override
                    public void onSuccess(IdleGoodsTopDto idleGoodsTopDto, String s) {

                        // Status 1 reports the item as topped. Any other value shows the queue
                        // number from getTopNumber, and the same status value is also passed to
                        // isShowHint.
                        new TopIdleGoodsDialog.Builder(mContext)
                                .setContentText(idleGoodsTopDto.getStatus() == 1 ? "商品置顶成功" : "申请成功，排队编号为" + idleGoodsTopDto.getTopNumber() + "号")
                                .isShowHint(idleGoodsTopDto.getStatus())
                                .setHintText("置顶时效为24小时，当前置顶编号为1-8号商品，请耐心排队等待")
                                .show();
                    }

                    @Override
                    public void onError(String code, String message) {
                        showError(code, message);
                    }
                });
    }

    //删除闲置商品
    private void deleteIdleGoods(String goodsId) {
        Http.http.createApi(MineApi.class)
                .deleteIdleGoods(goodsId)
                .compose(mContext.<Object>applySchedulers())
                .subscribe(new RxObserver<Object>(mContext, true) {
                    @Override
                    public void onSuccess(Object o, String s) {
                        toast("商品删除成功！");
                        // Reloads from page 1 instead of removing the row from the adapter.
                        apiRequest();
                    }

                    @Override
                    public void onError(String code, String message) {
                        showError(code, message);
                    }
                });
    }

    /**
     * Only the confirm button acts. It dispatches by type to the matching request, or for type 1
     * opens ReleaseIdleActivity with idle_edit_type 1 and the goods id. Cancel and unknown types
     * do nothing, and the dialog is built with setCanceledOnTouchOutside(false).
     */
    private void showDialog(String content, int type, String goodsId) {
        new CommonDialog.Builder(mContext)
                .setCanceledOnTouchOutside(false)
                .isShowTitle(true)
                .setTitleTxt("提示")
                .setContentTxt(content)
                .setSubmitTxt("确定")
                .setCancelTxt("取消")
                .setOnBtnClickListener(new CommonDialog.Builder.OnBtnClickListener() {
                    @Override
                    public void onClick(boolean isClickYes) {
                        if (isClickYes) {
                            if (type == 0) {
                                deleteIdleGoods(goodsId);
                            } else if (type == 1) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("idle_edit_type", 1);
                                bundle.putString("idle_goods_id", goodsId);
                                startActivity(bundle, ReleaseIdleActivity.class);
                            } else if (type == 2) {
                                topIdleGoods(goodsId);
                            } else if (type == 3) {
                                onShelf(goodsId);
                            } else if (type == 4) {
                                offShelf(goodsId);
                            }
                        }
                    }
                }).show();
    }
}
