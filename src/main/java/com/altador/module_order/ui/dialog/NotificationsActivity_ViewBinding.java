/*
 * Binds NotificationsActivity's five views by id from a source view, sends clicks on the
 * background and both buttons to its onClick, and undoes both on unbind. The three clickable views
 * are kept in their own fields so unbind can remove their listeners after the activity's fields
 * are cleared. The one-argument constructor uses the window's decor view as the source.
 */
package com.altador.module_order.ui.dialog;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altador.module_order.R;

public class NotificationsActivity_ViewBinding implements Unbinder {
    private NotificationsActivity target;

    /**
     * Kept only so unbind can remove the click listeners.
     */
    private View llNotificationBgView;
    private View btnPreviousView;
    private View btnNextView;

    public NotificationsActivity_ViewBinding(NotificationsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NotificationsActivity_ViewBinding(NotificationsActivity target, View source) {
        this.target = target;

        View view;
        // Lookup and cast are separate steps so the same view can fill the field and also receive
        // the listener; the description names both field and method in the error raised if the
        // view is missing.
        view = Utils.findRequiredView(source, R.id.ll_notification_bg, "field 'llNotificationBg' and method 'onClick'");
        target.llNotificationBg = Utils.castView(view, R.id.ll_notification_bg, "field 'llNotificationBg'", LinearLayout.class);
        llNotificationBgView = view;
        // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, so
        // several quick taps cannot all reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.webContent = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'webContent'", WebView.class);

        view = Utils.findRequiredView(source, R.id.btn_previous, "field 'btnPrevious' and method 'onClick'");
        target.btnPrevious = Utils.castView(view, R.id.btn_previous, "field 'btnPrevious'", Button.class);
        btnPreviousView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        NotificationsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Setting target to null first makes a second call throw above.
        this.target = null;

        target.llNotificationBg = null;
        target.tvCount = null;
        target.webContent = null;
        target.btnPrevious = null;
        target.btnNext = null;

        // Removing the listeners stops these views from calling into the old activity.
        llNotificationBgView.setOnClickListener(null);
        llNotificationBgView = null;

        btnPreviousView.setOnClickListener(null);
        btnPreviousView = null;

        btnNextView.setOnClickListener(null);
        btnNextView = null;
    }
}
