/*
 * Looks up the activity's two RecyclerViews, the confirm text and the backdrop layout from a root
 * view, and routes clicks on the last two to the activity's onClick. unbind nulls the fields and
 * removes the listeners.
 */
package com.altador.module_order.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.module_order.R;

public class SelectTimeActivity_ViewBinding implements Unbinder {
    private SelectTimeActivity target;

    private View viewTvConfirm;
    private View viewLlSelectTimeBg;

    public SelectTimeActivity_ViewBinding(SelectTimeActivity target) {
        // Uses the window's decor view as the root, so the content layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public SelectTimeActivity_ViewBinding(final SelectTimeActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or the view has another type, and the
        // field name is given in the message.
        target.rvDate = Utils.findRequiredViewAsType(source, R.id.rv_date, "field 'rvDate'", RecyclerView.class);
        target.rvTime = Utils.findRequiredViewAsType(source, R.id.rv_time, "field 'rvTime'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        viewTvConfirm = view;
        // The debouncing listener suppresses rapid repeated clicks, so a double tap reaches
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_select_time_bg, "field 'llSelectTimeBg' and method 'onClick'");
        target.llSelectTimeBg = Utils.castView(view, R.id.ll_select_time_bg, "field 'llSelectTimeBg'", LinearLayout.class);
        viewLlSelectTimeBg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SelectTimeActivity target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvDate = null;
        target.rvTime = null;
        target.tvConfirm = null;
        target.llSelectTimeBg = null;

        // Removing the listeners stops the views from calling back into the released activity.
        viewTvConfirm.setOnClickListener(null);
        viewTvConfirm = null;
        viewLlSelectTimeBg.setOnClickListener(null);
        viewLlSelectTimeBg = null;
    }
}
