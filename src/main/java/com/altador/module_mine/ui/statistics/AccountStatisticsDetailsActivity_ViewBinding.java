/*
 * Assigns the activity's four annotated view fields from views looked up by id in a source view,
 * and nulls them again on unbind. The one-argument constructor uses the window's decor view as
 * that source. unbind can succeed only once per binding object.
 */
package com.altador.module_mine.ui.statistics;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altador.module_mine.R;
import com.library.android.widget.StatusLayout;
import com.library.android.widget.Toolbar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AccountStatisticsDetailsActivity_ViewBinding implements Unbinder {
    private AccountStatisticsDetailsActivity target;

    public AccountStatisticsDetailsActivity_ViewBinding(AccountStatisticsDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AccountStatisticsDetailsActivity_ViewBinding(AccountStatisticsDetailsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class;
        // the quoted field description appears in that error message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvStatistics = Utils.findRequiredViewAsType(source, R.id.rv_statistics, "field 'rvStatistics'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
    }

    @Override
    public void unbind() {
        AccountStatisticsDetailsActivity target = this.target;
        // target is nulled on the first unbind, so a second call fails here instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.rvStatistics = null;
        target.refreshLayout = null;
        target.statusLayout = null;
    }
}
