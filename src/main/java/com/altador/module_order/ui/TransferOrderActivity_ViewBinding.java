/*
 * Looks up the four views of TransferOrderActivity by id inside a source view, assigns them to its
 * fields, and clears those fields again on unbind. The one-argument constructor uses the window's
 * decor view as the source.
 */
package com.altador.module_order.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altador.module_order.R;
import com.library.android.widget.StatusLayout;

public class TransferOrderActivity_ViewBinding implements Unbinder {
    private TransferOrderActivity target;

    public TransferOrderActivity_ViewBinding(TransferOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TransferOrderActivity_ViewBinding(TransferOrderActivity target, View source) {
        this.target = target;

        // Each lookup raises an error naming the field if the id is not found or the view has a
        // different type.
        target.rvPriority = Utils.findRequiredViewAsType(source, R.id.rv_priority, "field 'rvPriority'", RecyclerView.class);
        target.tvTransferList = Utils.findRequiredViewAsType(source, R.id.tv_transfer_list, "field 'tvTransferList'", TextView.class);
        target.rvTransferOrder = Utils.findRequiredViewAsType(source, R.id.rv_transfer_order, "field 'rvTransferOrder'", RecyclerView.class);
        target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
    }

    @Override
    public void unbind() {
        TransferOrderActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvPriority = null;
        target.tvTransferList = null;
        target.rvTransferOrder = null;
        target.statusLayout = null;
    }
}
