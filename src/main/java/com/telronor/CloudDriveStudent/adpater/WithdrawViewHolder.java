/*
 * Holds the rounded avatar and the six text views of one withdrawal row; the adapter argument is
 * not stored.
 */
package com.telronor.CloudDriveStudent.adpater;

import android.widget.TextView;

import com.telronor.CloudDriveStudent.customView.RoundedImageView;

final class WithdrawViewHolder {
	RoundedImageView avatar;
	TextView name, content, amount, status, date, monthLabel;

	WithdrawViewHolder(WithdrawAdapter adapter){}
}
