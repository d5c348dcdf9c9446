/*
 * Holds one lesson row's title, time, status and cancel widgets so CourseAdapter can reuse
 * recycled views.
 */
package com.telronor.CloudDriveStudent.liuzhou.coach;

import android.widget.Button;
import android.widget.TextView;

/**
 * ViewHolder模式
 */
final class CourseViewHolder {
    TextView titleText;
    TextView timeText;
    TextView statusText;
    Button cancelButton;
}
