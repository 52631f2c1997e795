/*
 * Binds the top-level category rows of a node tree list: each row shows a title, an open/close
 * arrow and a text label that follows the node's expanded state. A full bind sets the arrow
 * straight to its final angle. A click expands or collapses the node and passes payload 110. The
 * adapter then rebinds only that row through the payload overload, which rotates the arrow with an
 * animation instead of redrawing the whole row.
 */
package com.altador.module_order.adapter;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.altador.common_resources.dto.FirstNode;
import com.altador.module_order.R;

import java.util.List;

/**
 * 一级分类
 */
public class FirstProvider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        // View type 1 differs from SecondProvider's 2, so the adapter can send each node kind to
        // its own provider.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_item_first_category;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        FirstNode entity = (FirstNode) data;
        helper.setText(R.id.tv_title, entity.getTitle());
        //展开缩回按钮
        helper.setImageResource(R.id.iv_is_open, R.mipmap.icon_is_open);
        // Full binds (first display or a recycled view) set the angle without animation, so a
        // reused view never shows a stale arrow turning into place.
        setArrowSpin(helper, data, false);
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode item, List<?> payloads) {
        for (Object payload : payloads) {
            // Only the Integer 110 sent from onClick triggers the animated update; any other
            // payload leaves the row untouched.
            if (payload instanceof Integer && (int) payload == 110) {
                // 增量刷新，使用动画变化箭头
                setArrowSpin(helper, item, true);
            }
        }
    }

    /**
     * Expanded rows get the text "收起" and a flipped arrow, while collapsed rows get "展开" and angle
     * 0. The animated target of -180 and the static 180 produce the same flipped look.
     */
    private void setArrowSpin(BaseViewHolder helper, BaseNode data, boolean isAnimate) {
        FirstNode entity = (FirstNode) data;
        ImageView view = helper.getView(R.id.iv_is_open);
        if (entity.isExpanded()) {
            helper.setText(R.id.tv_is_open, "收起");
            if (isAnimate) {
                ViewCompat.animate(view)
                        .setDuration(200)
                        .setInterpolator(new DecelerateInterpolator())
                        .rotation(-180f)
                        .start();
            } else {
                view.setRotation(180);
            }
        } else {
            helper.setText(R.id.tv_is_open, "展开");
            if (isAnimate) {
                ViewCompat.animate(view).setDuration(200).setInterpolator(new DecelerateInterpolator()).rotation(0f).start();
            } else {
                view.setRotation(0);
            }
        }
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        //此处最后一个参数需要与 convert 中判断的 payload 一致
        getAdapter().expandOrCollapse(position, true, true, 110);
    }

}
