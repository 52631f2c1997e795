/*
 * Shows the user's coupons page by page, filtered by a valid or expired tab, with pull-to-refresh,
 * load-more, a usage-rules dialog and a confirmed removal of expired coupons. The fields mValid,
 * pageNum, loadMode and mIsLoading are shared state. Tab clicks and the refresh-layout listeners
 * set them, couponList sends them with the request, and its callbacks read them back to decide
 * whether to replace or append rows and whether to undo a page step. The adapter built in initView
 * must exist before initListener registers its child-click handling.
 */
package com.altador.module_mine.ui.equipment;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.altador.common_resources.api.MineApi;
import com.altador.common_resources.base.BaseFragment;
import com.altador.common_resources.dialog.CouponRulesDialog;
import com.altador.common_resources.dto.CouponListDto;
import com.altador.module_mine.R;
import com.altador.module_mine.R2;
import com.library.android.dialog.CommonDialog;
import com.library.android.http.Http;
import com.library.android.http.RxObserver;
import com.library.android.utils.ToolUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠卷
 */
public class MyCouponsFragment extends BaseFragment {

  @BindView(R2.id.tv_no_expired)
  TextView tvNoExpired;
  @BindView(R2.id.view_line1)
  View viewLine1;
  @BindView(R2.id.tv_expired)
  TextView tvExpired;
  @BindView(R2.id.view_line2)
  View viewLine2;
  @BindView(R2.id.rv_coupon)
  RecyclerView rvCoupon;
  @BindView(R2.id.tv_remove)
  TextView tvRemove;
  @BindView(R2.id.refresh_layout)
  SmartRefreshLayout refreshLayout;


  /**
   * Sent as the first argument of couponList. It also drives setTextViewStyle, which highlights
   * the tab and shows the remove button only when it is 0.
   */
  private int mValid = 1; //有效状态（0失效，1生效），默认是有效状态
  /**
   * True from the start of couponList until onSuccess or onError. onClick ignores every tab and
   * remove click while it is set.
   */
  private boolean mIsLoading = false;
  /**
   * One-based. Refresh resets it to 1, load-more raises it before the request, and a failed
   * load-more lowers it again.
   */
  private int pageNum = 1;
  /**
   * A page shorter than this is taken as the last one.
   */
  private final int pageSize = 20;//分页大小
  private List<CouponListDto> mList;
  private BaseQuickAdapter mAdapter;
  /**
   * 数据的加载模式 加载更多 或者刷新
   */
  private int loadMode = 0;


  @Override
  public int bindLayout() {
    return R.layout.mine_fragment_my_coupons;
  }

  @Override
  public void initView(View root) {
    addMultiStatusView(R.id.status_layout);
    // Applied before any data loads, so the default mValid of 1 highlights the not-expired tab.
    setTextViewStyle();
    mList = new ArrayList<>();
    // The adapter wraps mList. The discount text passes the discount string and "10" to
    // twoStringDivide, formats the result with formatInteger and appends 折.
    mAdapter = new BaseQuickAdapter<CouponListDto, BaseViewHolder>(R.layout.res_item_coupon, mList) {
      @Override
      protected void convert(@NotNull BaseViewHolder holder, CouponListDto dto) {
        holder
          .setText(R.id.tv_discount,
            ToolUtil.formatInteger(ToolUtil.twoStringDivide(dto.getDiscount(), "10")) + "折")
          .setText(R.id.tv_coupon_name, dto.getCouponsName());
        // Coupons with status 1 get 后过期 appended to the validity description. Any other status
        // shows the description unchanged.
        if (dto.getValidStatus() == 1) {
          holder.setText(R.id.tv_term_of_validity, dto.getValidDescription() + "后过期");
        } else {
          holder.setText(R.id.tv_term_of_validity, dto.getValidDescription());
        }
        // Status 0 hides the use button. Status 1 hides the status label, so each row shows
        // exactly one of the two.
        holder
          .setGone(R.id.btn_use, dto.getValidStatus() == 0)
          .setGone(R.id.tv_coupon_status, dto.getValidStatus() == 1);
      }
    };
    rvCoupon.setLayoutManager(new LinearLayoutManager(mContext));
    rvCoupon.setAdapter(mAdapter);
  }

  @Override
  public void initListener() {
    super.initListener();
    // Child views must be registered here, or the listener below is never called for them.
    mAdapter.addChildClickViewIds(R.id.btn_use, R.id.tv_usage_rules);
    mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
      @Override
      public void onItemChildClick(@NotNull BaseQuickAdapter baseQuickAdapter, @NotNull View view, int i) {
        CouponListDto item = (CouponListDto) baseQuickAdapter.getItem(i);
        if (view.getId() == R.id.btn_use) {// 使用
          // Reaches the page switch through the static
          // EquipmentsMallActivity.equipmentsMallActivity field rather than through this
          // fragment's host.
          EquipmentsMallActivity.equipmentsMallActivity.switchPage();
        }else if (view.getId() == R.id.tv_usage_rules) {//使用规则

          couponRule(item.getId());
        }
      }
    });

    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Unlike the private onRefresh, this does not call statusLayout.showLoading, because the
        // pull gesture already shows its own header.
        loadMode = 0;
        pageNum = 1;
        couponList();
      }
    });
    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request. onError steps it back if the request fails.
        loadMode = 1;
        pageNum++;
        couponList();
      }
    });
  }

  @Override
  public void apiRequest() {
    // The first load uses the defaults: valid coupons, page 1, replace mode.
    couponList();
  }

  /**
   * 显示加载中并刷新数据
   */
  private void onRefresh() {
    // Shared by the tab switches and the removal success path. It restarts from page 1 in replace
    // mode behind a loading view.
    statusLayout.showLoading();
    loadMode = 0;
    pageNum = 1;
    couponList();
  }

  @OnClick({R2.id.tv_no_expired, R2.id.tv_expired, R2.id.tv_remove})
  public void onClick(View v) {
    int id = v.getId();
    // The guard stops a tab switch from changing mValid while a request for the other tab is still
    // pending. It blocks removal in the same window.
    if (mIsLoading) return;
    if (id == R.id.tv_no_expired) {
      mValid = 1;
      setTextViewStyle();
      onRefresh();
    } else if (id == R.id.tv_expired) {
      mValid = 0;
      setTextViewStyle();
      onRefresh();
    } else if (id == R.id.tv_remove) {
      // Removal runs only when the dialog reports the confirm button (chick true). Cancel and
      // outside touches do nothing.
      new CommonDialog.Builder(mContext)
        .setCanceledOnTouchOutside(false)
        .isShowTitle(true)
        .setTitleTxt("提示")
        .setContentTxt("确定要移除已过期的优惠券吗？")
        .setSubmitTxt("确定")
        .setCancelTxt("取消")
        .setOnBtnClickListener(new CommonDialog.Builder.OnBtnClickListener() {
          @Override
          public void onClick(boolean chick) {
            if (chick) {
              removeInvalidCoupons();
            }
          }
        }).show();
    }
  }


  private void couponList() {
    mIsLoading = true;
    Http.http.createApi(MineApi.class).couponList(mValid, pageNum, pageSize)
      .compose(mContext.applySchedulers())
      .subscribe(new RxObserver<List<CouponListDto>>(mContext) {
        @Override
        public void onSuccess(List<CouponListDto> couponListDtos, String msg) {
          mIsLoading = false;
          // With loadMode 0 the list is replaced and the status layout shows empty or finished.
          // With 1 the rows are appended, and the status layout is left unchanged.
          if (loadMode == 0) {
            if (couponListDtos.size() <= 0) {
              statusLayout.showEmpty();
            } else {
              statusLayout.showFinished();
            }
            mAdapter.setList(couponListDtos);
          } else {
            mAdapter.addData(couponListDtos);
          }
          // With pageSize 20, a reply of 12 rows ends paging, while a reply of 20 re-enables
          // load-more for the next page.
          if (couponListDtos.size() < pageSize) {
            refreshLayout.finishLoadMoreWithNoMoreData();
          } else {
            refreshLayout.resetNoMoreData();
          }
        }

        @Override
        public void onError(String code, String error) {
          mIsLoading = false;
          // For example, if page 3 fails, pageNum drops back to 2, so the next load-more asks for
          // page 3 again.
          if (loadMode == 1) {
            pageNum--;
          }
          showError(code, error, statusLayout);
        }

        @Override
        public void hideProgress() {
          super.hideProgress();
          // Also stops the refresh layout's header or footer along with the base observer's
          // progress.
          showRefreshHide(refreshLayout);
        }
      });
  }

  private void couponRule(String id) {
    Http.http.createApi(MineApi.class).couponRule(id)
      .compose(mContext.applySchedulers())
      .subscribe(new RxObserver<String>(mContext, true) {
        @Override
        public void onSuccess(String s, String msg) {
          // The rule text returned by the server is shown as-is in the dialog.
          new CouponRulesDialog(mContext,s).show();
        }

        @Override
        public void onError(String code, String error) {
          showError(code, error);
        }
      });
  }

  /**
   * 移除已过期的优惠卷
   */
  private void removeInvalidCoupons() {
    Http.http.createApi(MineApi.class).removeInvalidCoupons()
      .compose(mContext.applySchedulers())
      .subscribe(new RxObserver<Object>(mContext, true) {
        @Override
        public void onSuccess(Object result, String msg) {
          toast("移除成功！");
          // Reloads from page 1 so the removed coupons leave the list.
          onRefresh();
        }

        @Override
        public void onError(String code, String error) {
          showError(code, error);
        }
      });
  }


  /**
   * Gives the active tab its accent colour, bold type and underline, and mutes the other tab. The
   * remove button appears only on the expired tab (mValid 0).
   */
  private void setTextViewStyle() {
    tvNoExpired.setTextColor(getResources().getColor(mValid == 1 ? R.color.color_05e685 : R.color.color_666666));
    tvNoExpired.setTypeface(mValid == 1 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    viewLine1.setVisibility(mValid == 1 ? View.VISIBLE : View.GONE);
    tvExpired.setTextColor(getResources().getColor(mValid == 0 ? R.color.color_05e685 : R.color.color_666666));
    tvExpired.setTypeface(mValid == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    viewLine2.setVisibility(mValid == 0 ? View.VISIBLE : View.GONE);
    tvRemove.setVisibility(mValid == 0 ? View.VISIBLE : View.GONE);
  }


}
