/*
 * Closes the given popup window on a click; the activity passed to the constructor is not stored.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;
import android.widget.PopupWindow;

final class DismissClickListener implements View.OnClickListener {
    private final PopupWindow popupWindow;
    DismissClickListener(EditUserInfoActivity activity, PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }
    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
    }
}
