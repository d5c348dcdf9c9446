/*
 * Holds the phone, amount and time views of one money record row.
 */
package com.telronor.CloudDriveStudent.adpater;

import android.widget.TextView;

final class MoneyRecordViewHolder {
	TextView phone,amount,time;

	MoneyRecordViewHolder(MoneyRecordAdapter adapter){}
}
