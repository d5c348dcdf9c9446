/*
 * Finishes the study page held by the owning StudyPageResponseHandler; it is used for the close
 * button of that handler's finish popup.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;

final class PopupCloseClickListener implements View.OnClickListener {
    private StudyPageResponseHandler owner;

    PopupCloseClickListener(StudyPageResponseHandler handler) {
        this.owner = handler;
    }

    @Override
    public void onClick(View v) {
        owner.activity.finish();
    }
}
