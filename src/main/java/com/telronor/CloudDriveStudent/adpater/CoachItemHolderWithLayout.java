package com.telronor.CloudDriveStudent.adpater;

import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telronor.CloudDriveStudent.customView.CircleImageView;

/**
 * Cached views for one ReservationListAdapter row. The constructor sets nothing, so every field is
 * filled by the adapter.
 */
final class CoachItemHolderWithLayout {
	
	CircleImageView avatar;
	TextView title;
	TextView timeText;
	RelativeLayout rowLayout;
	RatingBar ratingBar;
	TextView scoreText;
	TextView extraText;
	TextView hoursText;
	TextView subtitle;
	Button actionButton;

	CoachItemHolderWithLayout(ReservationListAdapter adapter) {
	}
}
