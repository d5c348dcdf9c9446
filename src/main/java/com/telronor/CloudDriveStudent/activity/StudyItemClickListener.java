/*
 * Confirms a picked row with a centered toast naming the number of study hours added, then
 * dismisses the popup.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.view.View;
import android.widget.AdapterView;

import com.telronor.CloudDriveStudent.common.PopupHelper;

final class StudyItemClickListener implements AdapterView.OnItemClickListener {
    private StudyPageActivity activity;

    StudyItemClickListener(StudyPageActivity act) {
        this.activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int postion, long arg3) {
        // Positions are zero-based, so the count is position + 1; for example, the third row
        // (position 2) shows 3.
        AppTools.showCenteredToast(activity.context, "增加" + (postion + 1) + "学时");
        PopupHelper.dismissPopup();
    }
}
