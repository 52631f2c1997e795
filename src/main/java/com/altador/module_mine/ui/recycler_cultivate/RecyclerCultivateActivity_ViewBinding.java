/*
 * Binds the activity's fields to views found under a root view and forwards clicks on four views
 * (the bind button, call icon, expand icon and message row) to the activity's onClick. The
 * one-argument constructor uses the window's decor view as that root. unbind clears every field
 * and listener, and it may run only once per binding.
 */
package com.altador.module_mine.ui.recycler_cultivate;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.module_mine.R;
import com.library.android.widget.CircleImageView;
import com.library.android.widget.StatusLayout;
import com.library.android.widget.html.Html5WebView;

public class RecyclerCultivateActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private RecyclerCultivateActivity target;

    /**
     * These four views are kept only so that unbind can remove their click listeners.
     */
    private View viewBtnBind;
    private View viewIvCallPhone;
    private View viewIvOpen;
    private View viewRlMessage;

    public RecyclerCultivateActivity_ViewBinding(RecyclerCultivateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RecyclerCultivateActivity_ViewBinding(final RecyclerCultivateActivity target, View source) {
        this.target = target;

        target.tvCultivatePeople = Utils.findRequiredViewAsType(source, R.id.tv_cultivate_people, "field 'tvCultivatePeople'", TextView.class);
        // findRequiredView throws when the id is missing from the layout, naming the field and
        // method in the message.
        View view = Utils.findRequiredView(source, R.id.btn_bind, "field 'btnBind' and method 'onClick'");
        target.btnBind = Utils.castView(view, R.id.btn_bind, "field 'btnBind'", Button.class);
        viewBtnBind = view;
        // The debouncing listener collapses rapid repeated taps, so one burst of taps starts
        // BindCultivateActivity only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.ivStar = Utils.findRequiredViewAsType(source, R.id.iv_star, "field 'ivStar'", ImageView.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
        target.tvFail = Utils.findRequiredViewAsType(source, R.id.tv_fail, "field 'tvFail'", TextView.class);
        target.tvRecyclerId = Utils.findRequiredViewAsType(source, R.id.tv_recycler_id, "field 'tvRecyclerId'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_call_phone, "field 'ivCallPhone' and method 'onClick'");
        target.ivCallPhone = Utils.castView(view, R.id.iv_call_phone, "field 'ivCallPhone'", ImageView.class);
        viewIvCallPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_open, "field 'ivOpen' and method 'onClick'");
        target.ivOpen = Utils.castView(view, R.id.iv_open, "field 'ivOpen'", ImageView.class);
        viewIvOpen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // viewPoint is declared as a plain View, so no cast step is needed.
        target.viewPoint = Utils.findRequiredView(source, R.id.view_point, "field 'viewPoint'");
        view = Utils.findRequiredView(source, R.id.rl_message, "field 'rlMessage' and method 'onClick'");
        target.rlMessage = Utils.castView(view, R.id.rl_message, "field 'rlMessage'", RelativeLayout.class);
        viewRlMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rvRecycler = Utils.findRequiredViewAsType(source, R.id.rv_recycler, "field 'rvRecycler'", RecyclerView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", Html5WebView.class);
        target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", StatusLayout.class);
        target.rlTeacherInfo = Utils.findRequiredViewAsType(source, R.id.rl_teacher_info, "field 'rlTeacherInfo'", RelativeLayout.class);
        target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    }

    @Override
    public void unbind() {
        RecyclerCultivateActivity target = this.target;
        // A second unbind fails here instead of calling methods on views that were already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields are nulled, so a failure midway still marks the
        // binding as cleared.
        this.target = null;

        target.tvCultivatePeople = null;
        target.btnBind = null;
        target.ivPhoto = null;
        target.tvName = null;
        target.ivStar = null;
        target.tvScore = null;
        target.tvFail = null;
        target.tvRecyclerId = null;
        target.tvAddress = null;
        target.tvLevel = null;
        target.tvDuration = null;
        target.ivCallPhone = null;
        target.tvCount = null;
        target.ivOpen = null;
        target.viewPoint = null;
        target.rlMessage = null;
        target.rvRecycler = null;
        target.webView = null;
        target.statusLayout = null;
        target.rlTeacherInfo = null;
        target.tvReason = null;

        // The anonymous listeners capture the activity, so removing them stops the views from
        // keeping it reachable.
        viewBtnBind.setOnClickListener(null);
        viewBtnBind = null;
        viewIvCallPhone.setOnClickListener(null);
        viewIvCallPhone = null;
        viewIvOpen.setOnClickListener(null);
        viewIvOpen = null;
        viewRlMessage.setOnClickListener(null);
        viewRlMessage = null;
    }
}
