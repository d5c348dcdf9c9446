/*
 * Holds the name, content, time and rating views of one comment row for CommentListAdapter to
 * reuse; the adapter argument is unused.
 */
package com.telronor.CloudDriveStudent.adpater;

import android.widget.RatingBar;
import android.widget.TextView;

/**
 * 评论列表item包装器
 * 
 * 
 */
final class CommentViewHolder {

	TextView titleText;
	TextView contentText;
	TextView timeText;
	RatingBar ratingBar;

	CommentViewHolder(CommentListAdapter adapter) {
	}
}
