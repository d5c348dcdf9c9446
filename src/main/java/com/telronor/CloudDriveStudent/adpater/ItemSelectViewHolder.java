/*
 * Holds a single-selection row's name text and check icon; neither constructor stores its adapter
 * argument.
 */
package com.telronor.CloudDriveStudent.adpater;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemSelectViewHolder {
	TextView nameText;
	ImageView checkIcon;

	private ItemSelectViewHolder(ItemSelectAdapter adapter){}

	// Package-visible entry point used by the adapter
	ItemSelectViewHolder(ItemSelectAdapter adapter, byte unused){
		this(adapter);
	}
}
