/*
 * Holds one lesson row's checkbox and text views; the adapter passed to either constructor is
 * ignored.
 */
package com.telronor.CloudDriveStudent.adpater;

import android.widget.CheckBox;
import android.widget.TextView;

final class LessonViewHolder {
	CheckBox checkBox;
	TextView title,time,hours,money,status;

	private LessonViewHolder(LessonSelectAdapter adapter){}

	// Package-visible entry point used by the adapter
	LessonViewHolder(LessonSelectAdapter adapter, byte unused){
		this(adapter);
	}

}
