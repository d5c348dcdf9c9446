/*
 * Reports page-load progress and titles to the web browser screen. Progress goes to the progress
 * bar, which is hidden at 100, and as a what-0 message to activity.handler. A non-empty title
 * replaces the screen's title text.
 */
package com.telronor.CloudDriveStudent.activity;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 网页
 */
final class WebChromeEventClient extends WebChromeClient {
    private WebBrowserActivity activity;

    private WebChromeEventClient(WebBrowserActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    WebChromeEventClient(WebBrowserActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        }
        // Message.obtain reuses a pooled message; arg1 carries the progress from 0 to 100, which
        // WebProgressHandler applies for what 0.
        Message msg = Message.obtain();
        msg.what = 0;
        msg.arg1 = newProgress;
        activity.handler.sendMessage(msg);
    }

    // 网页标题更新
    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (!TextUtils.isEmpty(title)) {
            activity.titleView.setText(title);
        }
    }
}
