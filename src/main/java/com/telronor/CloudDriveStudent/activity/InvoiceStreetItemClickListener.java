/*
 * On a district pick, dismisses the popup and shows the chosen district's name in districtView;
 * unlike the province and city listeners, it stores no index and clears no list.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

import com.telronor.CloudDriveStudent.common.PopupHelper;

final class InvoiceStreetItemClickListener implements AdapterView.OnItemClickListener {
	
	private InvoiceActivity activity;
	
	InvoiceStreetItemClickListener(InvoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		PopupHelper.dismissPopup();
		CharSequence selectedDistrict = (CharSequence) ((HashMap) activity.districts.get(position)).get("name");
		activity.districtView.setText(selectedDistrict);
	}
}
