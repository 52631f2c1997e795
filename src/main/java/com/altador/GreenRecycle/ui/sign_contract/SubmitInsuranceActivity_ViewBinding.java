/*
 * Binds SubmitInsuranceActivity's view fields to the views with matching ids. Clicks on the start
 * date, end date, upload icon and submit button are routed to target.onClick, where the view id
 * picks the branch. The clickable views are kept in fields so unbind can detach their listeners
 * and clear every bound field.
 */
package com.altador.GreenRecycle.ui.sign_contract;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.GreenRecycle.R;

public class SubmitInsuranceActivity_ViewBinding implements Unbinder {
    private SubmitInsuranceActivity target;

    /**
     * One reference per clickable view, kept only so unbind can remove its listener.
     */
    private View view2131297585;
    private View view2131297723;
    private View view2131296740;
    private View view2131296451;

    public SubmitInsuranceActivity_ViewBinding(SubmitInsuranceActivity target) {
        // Uses the activity window's decor view as the search root, so the layout must already be
        // set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public SubmitInsuranceActivity_ViewBinding(final SubmitInsuranceActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView and findRequiredViewAsType throw if the id is missing from source; the
        // quoted string names the field in that error.
        target.etRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'etRealName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onClick'");
        target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        view2131297723 = view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which
        // passes the clicked view on so onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onClick'");
        target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        view2131297585 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_upload, "field 'ivUpload' and method 'onClick'");
        target.ivUpload = Utils.castView(view, R.id.iv_upload, "field 'ivUpload'", ImageView.class);
        view2131296740 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rvInsurance = Utils.findRequiredViewAsType(source, R.id.rv_insurance, "field 'rvInsurance'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        view2131296451 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SubmitInsuranceActivity target = this.target;
        // The target is cleared first, so a second unbind call fails with an exception instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etRealName = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.ivUpload = null;
        target.rvInsurance = null;
        target.btnSubmit = null;

        // Listeners are removed so the views no longer call into the activity after unbinding.
        view2131297723.setOnClickListener(null);
        view2131297723 = null;
        view2131297585.setOnClickListener(null);
        view2131297585 = null;
        view2131296740.setOnClickListener(null);
        view2131296740 = null;
        view2131296451.setOnClickListener(null);
        view2131296451 = null;
    }
}
