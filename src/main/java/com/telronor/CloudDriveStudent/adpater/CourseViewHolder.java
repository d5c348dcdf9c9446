package com.telronor.CloudDriveStudent.adpater;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the cover, name and date views of one course row.
 */
final class CourseViewHolder {
	ImageView cover;
	TextView name, date;

	private CourseViewHolder(CourseAdapter adapter){}

	// Package-visible entry point used by the adapter
	CourseViewHolder(CourseAdapter adapter, byte unused){
		this(adapter);
	}
}
