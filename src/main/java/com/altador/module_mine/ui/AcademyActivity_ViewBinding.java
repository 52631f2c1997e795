/*
 * Binds the three views that AcademyActivity declares with BindView, looking each one up by id
 * under a root view, and sets them back to null on unbind.
 */
package com.altador.module_mine.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altador.module_mine.R;
import com.library.android.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AcademyActivity_ViewBinding implements Unbinder {
    private AcademyActivity target;

    public AcademyActivity_ViewBinding(AcademyActivity target) {
        // Uses the activity window's decor view as the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    public AcademyActivity_ViewBinding(AcademyActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has the wrong type; the
        // quoted field name is used in that failure message.
        target.rvAcademy = Utils.findRequiredViewAsType(source, R.id.rv_academy, "field 'rvAcademy'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
    }

    @Override
    public void unbind() {
        AcademyActivity target = this.target;
        // target is cleared on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvAcademy = null;
        target.refreshLayout = null;
        target.statusLayout = null;
    }
}
