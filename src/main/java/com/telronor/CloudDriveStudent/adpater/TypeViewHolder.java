/*
 * Holds the name text and check icon of one type row for TypeListAdapter to reuse.
 */
package com.telronor.CloudDriveStudent.adpater;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 类型列表item包装器
 * 
 */
final class TypeViewHolder {

	TextView nameText;
	ImageView checkIcon;

	TypeViewHolder(TypeListAdapter adapter) {
	}
}
