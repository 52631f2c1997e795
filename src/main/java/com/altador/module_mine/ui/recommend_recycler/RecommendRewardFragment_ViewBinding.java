/*
 * Looks up the eight views RecommendRewardFragment uses and assigns them to its fields, then
 * clears those fields on unbind. There is only the two-argument constructor, so the caller must
 * pass the fragment's inflated root as source. Each lookup throws if the id is missing or the view
 * has another type, and a second call to unbind throws.
 */
package com.altador.module_mine.ui.recommend_recycler;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altador.module_mine.R;
import com.library.android.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RecommendRewardFragment_ViewBinding implements Unbinder {
    private RecommendRewardFragment target;

    /**
     * The fields stay null until this runs, and initView reads rvStatus, rvReward and the others,
     * so binding has to come first.
     */
    public RecommendRewardFragment_ViewBinding(RecommendRewardFragment target, View source) {
        this.target = target;

        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
        target.tvReceived = Utils.findRequiredViewAsType(source, R.id.tv_received, "field 'tvReceived'", TextView.class);
        target.tvWaitWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_wait_withdraw, "field 'tvWaitWithdraw'", TextView.class);
        target.rvStatus = Utils.findRequiredViewAsType(source, R.id.rv_status, "field 'rvStatus'", RecyclerView.class);
        target.rvReward = Utils.findRequiredViewAsType(source, R.id.rv_reward, "field 'rvReward'", RecyclerView.class);
        target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        RecommendRewardFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind fail fast instead of writing to a fragment
        // that is no longer bound.
        this.target = null;

        target.tvAmount = null;
        target.tvReceived = null;
        target.tvWaitWithdraw = null;
        target.rvStatus = null;
        target.rvReward = null;
        target.statusLayout = null;
        target.tvEmpty = null;
        target.refreshLayout = null;
    }
}
