/*
 * On each click, asks the study page to run requestPreBegin again; the listener holds only that
 * page.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;

final class StudyRefreshClickListener implements View.OnClickListener {
    private StudyPageActivity activity;

    StudyRefreshClickListener(StudyPageActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.requestPreBegin();
    }
}
