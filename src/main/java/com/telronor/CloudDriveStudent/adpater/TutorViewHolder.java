/*
 * Caches the avatar, name, status, detail, date, rating text, stars and hours views of one coach
 * row for CoachAdapter; both constructors ignore their arguments.
 */
package com.telronor.CloudDriveStudent.adpater;

import android.widget.RatingBar;
import android.widget.TextView;

import com.telronor.CloudDriveStudent.customView.CircleImageView;

/**
 * 教练列表item包装器
 * 
 */
final class TutorViewHolder {

	CircleImageView avatar;
	TextView nameText;
	TextView statusText;
	TextView detailText;
	TextView dateText;
	TextView ratingText;
	RatingBar ratingBar;
	TextView hoursText;

	private TutorViewHolder(CoachAdapter adapter) {
	}

	TutorViewHolder(CoachAdapter adapter, byte b) {
		this(adapter);
	}
}
