/*
 * Opens ResetPwdActivity when a row of the settings list is tapped, then dismisses the popup.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telronor.CloudDriveStudent.common.PopupHelper;

final class ResetPwdItemClickListener implements AdapterView.OnItemClickListener {

    private SettingCenterActivity activity;

    ResetPwdItemClickListener(final SettingCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position,
                            final long id) {
        final Intent intent = new Intent(activity.context, ResetPwdActivity.class);
        // The tapped row position becomes the intent flags value, so row 1 gives flags 1. The
        // choice travels without an extra.
        intent.setFlags(position);
        activity.startActivity(intent);
        PopupHelper.dismissPopup();
    }
}
