/*
 * Confirm button for NonLocalChangeListener's popup: a click only calls PopupHelper.dismissPopup,
 * and the constructor argument is unused.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import android.view.View;

import com.telronor.CloudDriveStudent.common.PopupHelper;

final class DialogDismissListener implements View.OnClickListener {

    DialogDismissListener(NonLocalChangeListener listener) {
    }

    @Override
    public final void onClick(View v) {
        PopupHelper.dismissPopup();
    }
}
