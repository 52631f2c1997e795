/*
 * Assigns RecommendRecyclerWebActivity.webView from the layout on construction and nulls it on
 * unbind; calling unbind twice throws.
 */
package com.altador.module_mine.ui.recommend_recycler;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altador.module_mine.R;
import com.library.android.widget.html.Html5WebView;

public class RecommendRecyclerWebActivity_ViewBinding implements Unbinder {
    private RecommendRecyclerWebActivity target;

    public RecommendRecyclerWebActivity_ViewBinding(RecommendRecyclerWebActivity target) {
        // Searches from the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public RecommendRecyclerWebActivity_ViewBinding(RecommendRecyclerWebActivity target, View source) {
        this.target = target;

        // Throws if web_view is absent or is not an Html5WebView.
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", Html5WebView.class);
    }

    @Override
    public void unbind() {
        RecommendRecyclerWebActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
    }
}
