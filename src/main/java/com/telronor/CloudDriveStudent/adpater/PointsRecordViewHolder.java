/*
 * Holds the title, amount and time views of one points row.
 */
package com.telronor.CloudDriveStudent.adpater;

import android.widget.TextView;

final class PointsRecordViewHolder {
	TextView title,amount,time;

	PointsRecordViewHolder(PointsRecordAdapter adapter){}

}
