/*
 * Holds the title view of one link row; the adapter argument is not stored.
 */
package com.telronor.CloudDriveStudent.adpater;

import android.widget.TextView;

final class LinkViewHolder {
	TextView title;

	LinkViewHolder(LinkAdapter adapter){}
}
