/*
 * Holds the label view of one string list row.
 */
package com.telronor.CloudDriveStudent.adpater;

import android.widget.TextView;

final class StringListViewHolder {
	TextView label;

	StringListViewHolder(StringListAdapter adapter){}
}
