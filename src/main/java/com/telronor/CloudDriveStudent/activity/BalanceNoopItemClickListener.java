/*
 * Item click listener for the balance list that ignores the activity it is given, so tapping a row
 * does nothing.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;
import android.widget.AdapterView;

final class BalanceNoopItemClickListener implements AdapterView.OnItemClickListener {

	BalanceNoopItemClickListener(BalanceActivity activity) {
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

}
