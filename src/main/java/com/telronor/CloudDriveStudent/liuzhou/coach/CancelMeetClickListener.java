/*
 * Opens the cancel-appointment screen for one lesson row. CourseAdapter attaches a new listener
 * each time it binds a row. The click starts LZCancelMeetActivity from the adapter's context, with
 * the appointment under the extra key "data".
 */
package com.telronor.CloudDriveStudent.liuzhou.coach;

import android.content.Intent;
import android.view.View;

import com.telronor.CloudDriveStudent.liuzhou.activity.LZCancelMeetActivity;
import com.telronor.CloudDriveStudent.model.Appointment;

final class CancelMeetClickListener implements android.view.View.OnClickListener {
    private final Appointment course;
    private CourseAdapter adapter;

    CancelMeetClickListener(CourseAdapter mAdapter, Appointment course) {
        adapter = mAdapter;
        this.course = course;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, LZCancelMeetActivity.class);
        intent.putExtra("data", course);
        adapter.context.startActivity(intent);
    }
}
