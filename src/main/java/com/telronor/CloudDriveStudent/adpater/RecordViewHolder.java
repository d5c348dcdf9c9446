/*
 * Holds the name, date and subtitle views of one record row.
 */
package com.telronor.CloudDriveStudent.adpater;

import android.widget.TextView;

final class RecordViewHolder {
	TextView name, date, subtitle;

	RecordViewHolder(BillListAdapter adapter){}

}
