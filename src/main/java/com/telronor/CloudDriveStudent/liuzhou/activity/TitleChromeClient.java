/*
 * WebChromeClient for LZSignupListActivity that copies each non-empty page title a WebView reports
 * into the activity's phoneText; null or empty titles leave the text unchanged. Only the
 * two-argument constructor is reachable from outside the class, and its byte argument is ignored.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class TitleChromeClient extends WebChromeClient {

    private LZSignupListActivity activity = null;

    private TitleChromeClient(LZSignupListActivity act) {
        super();
        this.activity = act;
    }

    TitleChromeClient(LZSignupListActivity act, byte unused) {
        this(act);
    }

    @Override
    public final void onProgressChanged(WebView webView, int paramInt) {
        super.onProgressChanged(webView, paramInt);
    }

    @Override
    public final void onReceivedTitle(WebView webView, String paramString) {
        super.onReceivedTitle(webView, paramString);
        if (!TextUtils.isEmpty(paramString)) {
            activity.phoneText.setText(paramString);
        }
    }
}
