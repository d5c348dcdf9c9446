/*
 * Keeps navigation inside the browser's WebView and toggles its status layouts. A page start hides
 * reloadLayout and shows errorLayout, a load error shows reloadLayout, and a finished page hides
 * errorLayout.
 */
package com.telronor.CloudDriveStudent.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebViewNavigationClient extends WebViewClient {
    private WebBrowserActivity activity;

    private WebViewNavigationClient(WebBrowserActivity activity) {
        this.activity = activity;
    }

    WebViewNavigationClient(WebBrowserActivity activity, byte unused) {
        this(activity);
    }

    // 重写该方法仍然在webview中加载网页
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells the WebView the URL is handled here, after it has been loaded into
        // the same view. The progress bar shown here is hidden again by WebChromeEventClient at
        // 100.
        view.loadUrl(url);// url为你要加载的网址
        activity.progressBar.setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.errorLayout.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.reloadLayout.setVisibility(View.GONE);
        activity.errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.reloadLayout.setVisibility(View.VISIBLE);
    }

}
