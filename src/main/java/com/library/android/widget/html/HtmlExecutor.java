package com.library.android.widget.html;

import android.webkit.WebView;

/**
 * Shows an HTML fragment from the server (rich-text content) in a WebView, scaled to the width.
 */
public class HtmlExecutor {

    public static void showHtml(String html, WebView target) {
        if (target == null) {
            return;
        }
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,user-scalable=no\">"
                + "<style>body{margin:0;padding:0;word-wrap:break-word;}img,video{max-width:100%;height:auto;}</style>"
                + "</head><body>" + (html == null ? "" : html) + "</body></html>";
        target.loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
    }
}
