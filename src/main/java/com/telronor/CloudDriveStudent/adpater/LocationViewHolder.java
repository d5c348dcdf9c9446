/*
 * Holds the three text views of one address row for LocationListAdapter to reuse.
 */
package com.telronor.CloudDriveStudent.adpater;

import android.widget.TextView;

/**
 * 地址列表item包装器
 * 
 */
final class LocationViewHolder {

	TextView titleText;
	TextView contentText;
	TextView locationText;

	LocationViewHolder(LocationListAdapter adapter) {
	}
}
