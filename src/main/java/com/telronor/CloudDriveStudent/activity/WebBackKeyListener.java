/*
 * Handles the back key in the web browser screen. While the WebView has history, it returns false
 * and leaves the key to other handlers. Otherwise it closes the screen, first opening MainActivity
 * when the launching intent's flags equal 1.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

final class WebBackKeyListener implements View.OnKeyListener {
    private WebBrowserActivity activity;

    WebBackKeyListener(WebBrowserActivity act) {
        this.activity = act;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_BACK
                && !(v instanceof WebView && ((WebView) v).canGoBack())) {
            // The match must be exact: flags of 0, or 1 combined with other bits, only finish the
            // screen.
            if (activity.getIntent().getFlags() == 1) {
                Intent intent = new Intent(activity.context,
                        MainActivity.class);
                activity.startActivity(intent);
            }
            activity.finish();
            return true;
        }
        return false;
    }
}
