/*
 * Holds no state; the constructor ignores its WebBrowserActivity argument.
 */
package com.telronor.CloudDriveStudent.activity;

public final class WebBrowserHelper {
    public WebBrowserHelper(WebBrowserActivity act) {
    }
}
