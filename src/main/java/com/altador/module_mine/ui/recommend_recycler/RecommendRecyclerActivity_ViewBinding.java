/*
 * Connects RecommendRecyclerActivity's annotated fields to views in its layout and routes clicks
 * on its five buttons and panels to its onClick method. The constructor looks up each view by id
 * and fails if one is missing or has the wrong type. It then assigns the view to the activity and,
 * for clickable views, installs a listener that forwards the click. It keeps its own references to
 * the clickable views so unbind can detach their listeners after nulling the activity's fields;
 * unbind may be called only once.
 */
package com.altador.module_mine.ui.recommend_recycler;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.common_resources.utils.UpView;
import com.altador.module_mine.R;
import com.library.android.widget.html.Html5WebView;

public class RecommendRecyclerActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. unbind nulls it, and a second unbind detects that.
     */
    private RecommendRecyclerActivity target;

    /**
     * These view references are kept apart from the activity's fields so unbind can still reach
     * the views after those fields are nulled.
     */
    private View viewMyReward;

    private View viewInviteRecord;

    private View viewInviteLink;

    private View viewQrCode;

    private View viewPoster;

    public RecommendRecyclerActivity_ViewBinding(RecommendRecyclerActivity target) {
        // Uses the window's decor view as the search root, so the layout must already be set on
        // the window.
        this(target, target.getWindow().getDecorView());
    }

    public RecommendRecyclerActivity_ViewBinding(final RecommendRecyclerActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not of the given class;
        // the string names the field in that error message.
        target.llMessage = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'llMessage'", LinearLayout.class);
        target.uvMessage = Utils.findRequiredViewAsType(source, R.id.uv_message, "field 'uvMessage'", UpView.class);
        view = Utils.findRequiredView(source, R.id.btn_my_reward, "field 'btnMyReward' and method 'onClick'");
        target.btnMyReward = Utils.castView(view, R.id.btn_my_reward, "field 'btnMyReward'", Button.class);
        viewMyReward = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession and passes the
        // rest to onClick, where the view id picks the action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_invite_record, "field 'btnInviteRecord' and method 'onClick'");
        target.btnInviteRecord = Utils.castView(view, R.id.btn_invite_record, "field 'btnInviteRecord'", Button.class);
        viewInviteRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_invite_link, "field 'btnInviteLink' and method 'onClick'");
        target.btnInviteLink = Utils.castView(view, R.id.btn_invite_link, "field 'btnInviteLink'", Button.class);
        viewInviteLink = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_qr_code, "field 'llQrCode' and method 'onClick'");
        target.llQrCode = Utils.castView(view, R.id.ll_qr_code, "field 'llQrCode'", LinearLayout.class);
        viewQrCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_poster, "field 'llPoster' and method 'onClick'");
        target.llPoster = Utils.castView(view, R.id.ll_poster, "field 'llPoster'", LinearLayout.class);
        viewPoster = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", Html5WebView.class);
    }

    @Override
    public void unbind() {
        RecommendRecyclerActivity target = this.target;
        // Clearing target first makes any second unbind throw here rather than work on fields that
        // are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llMessage = null;
        target.uvMessage = null;
        target.btnMyReward = null;
        target.btnInviteRecord = null;
        target.btnInviteLink = null;
        target.llQrCode = null;
        target.llPoster = null;
        target.webView = null;

        // Listeners are removed so the views no longer hold anonymous listeners that reference the
        // activity.
        viewMyReward.setOnClickListener(null);
        viewMyReward = null;
        viewInviteRecord.setOnClickListener(null);
        viewInviteRecord = null;
        viewInviteLink.setOnClickListener(null);
        viewInviteLink = null;
        viewQrCode.setOnClickListener(null);
        viewQrCode = null;
        viewPoster.setOnClickListener(null);
        viewPoster = null;
    }
}
