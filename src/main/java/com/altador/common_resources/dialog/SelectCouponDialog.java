/*
 * Bottom-sheet dialog that lists coupons in a RecyclerView so the user can pick one. The
 * constructor stores the list and callback, configures the window and content, then initView
 * builds a BaseQuickAdapter over that same list. Each row shows the discount, name and validity
 * text, and shows or hides the use button and status label by the coupon's valid status. Tapping a
 * row's use button reports that coupon's id and discount through OnSelectCouponListener and closes
 * the dialog.
 */
package com.altador.common_resources.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.altador.common_resources.dto.CouponListDto;
import com.library.android.R;
import com.library.android.utils.DimenUtils;
import com.library.android.utils.ToolUtil;

import java.util.List;

/**
 * 选择优惠券对话框
 **/
public class SelectCouponDialog extends Dialog {

    private Context mContext;
    /**
     * Handed straight to the adapter as its data, so the rows are built from this list object.
     */
    private List<CouponListDto> mList;
    /**
     * Read only when a use button is tapped, so replacing it through the setter before then
     * changes who receives the result.
     */
    private OnSelectCouponListener mOnSelectCouponListener;

    private RecyclerView rvCoupon;
    private BaseQuickAdapter mAdapter;

    public SelectCouponDialog(Context context, List<CouponListDto> list, OnSelectCouponListener onSelectCouponListener) {
        super(context);
        mContext = context;
        mList = list;
        mOnSelectCouponListener = onSelectCouponListener;

        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        getWindow().setWindowAnimations(R.style.ActionSheetDialogAnimation);
        View view = this.getLayoutInflater().inflate(com.altador.common_resources.R.layout.res_dialog_select_coupon, null);
        int width = DimenUtils.getScreenWidth(mContext);
        super.setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));

        initView();
    }

    private void initView() {
        rvCoupon = findViewById(com.altador.common_resources.R.id.rv_coupon);

        mAdapter = new BaseQuickAdapter<CouponListDto, BaseViewHolder>(com.altador.common_resources.R.layout.res_item_coupon, mList) {
            @Override
            protected void convert(@NonNull BaseViewHolder baseViewHolder, CouponListDto couponListDto) {
                // The discount string is divided by 10 through ToolUtil before formatting and then
                // followed by 折; for example a discount of "85" divides to 8.5.
                baseViewHolder.setText(com.altador.common_resources.R.id.tv_discount, ToolUtil.formatInteger(ToolUtil.twoStringDivide(couponListDto.getDiscount(), "10")) + "折");
                baseViewHolder.setText(com.altador.common_resources.R.id.tv_coupon_name, couponListDto.getCouponsName());
                baseViewHolder.setText(com.altador.common_resources.R.id.tv_term_of_validity, couponListDto.getValidDescription() + "后过期");
                // Status 0 hides the use button and status 1 hides the status label, so a status-1
                // coupon can be picked while a status-0 coupon only shows its status; any other
                // value leaves both visible.
                baseViewHolder.setGone(com.altador.common_resources.R.id.btn_use, couponListDto.getValidStatus() == 0);
                baseViewHolder.setGone(com.altador.common_resources.R.id.tv_coupon_status, couponListDto.getValidStatus() == 1);
                // The usage-rules view is hidden in every row.
                baseViewHolder.setGone( com.altador.common_resources.R.id.tv_usage_rules, true);
            }
        };
        rvCoupon.setLayoutManager(new LinearLayoutManager(mContext));
        rvCoupon.setAdapter(mAdapter);
        // Only btn_use is registered, so the child click listener below fires for that button and
        // for no other view in the row.
        mAdapter.addChildClickViewIds(com.altador.common_resources.R.id.btn_use);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                // Position i indexes the adapter's data, which is mList; the raw discount string
                // is passed back, not the divided display value.
                CouponListDto couponListDto = (CouponListDto) baseQuickAdapter.getItem(i);
                mOnSelectCouponListener.onResult(couponListDto.getId(), couponListDto.getDiscount());
                dismiss();
            }
        });
    }

    public OnSelectCouponListener getOnSelectCouponListener() {
        return mOnSelectCouponListener;
    }

    /**
     * Takes effect for later taps, because the click handler reads the field each time it runs.
     */
    public void setOnSelectCouponListener(OnSelectCouponListener onSelectCouponListener) {
        mOnSelectCouponListener = onSelectCouponListener;
    }

    public interface OnSelectCouponListener {
        /**
         * 选择优惠券结果
         *
         * @param couponsId 优惠券id
         * @param discount  优惠券折扣
         */
        void onResult(String couponsId, String discount);
    }
}
