/*
 * On a province pick, stores its position as provinceIndex and shows that entry's name in
 * provinceView. It resets cityView to a fixed prompt and cityIndex to -1, and clears cities.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

import com.telronor.CloudDriveStudent.common.PopupHelper;

final class InvoiceCityItemClickListener implements AdapterView.OnItemClickListener {
	
	private InvoiceActivity activity;
	
	InvoiceCityItemClickListener(InvoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String text = "选择城市";
		activity.cityView.setText(text);
		PopupHelper.dismissPopup();
		activity.provinceIndex = position;
		// -1 marks that no city is chosen, and clearing cities drops the entries loaded for the
		// previous province.
		activity.cityIndex = -1;
		CharSequence selectedProvince = (CharSequence) ((HashMap) activity.provinces.get(activity.provinceIndex)).get("name");
		activity.provinceView.setText(selectedProvince);
		activity.cities.clear();
	}
}
