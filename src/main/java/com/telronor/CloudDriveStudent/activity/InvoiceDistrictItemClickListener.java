/*
 * On a city pick, stores its position as cityIndex and shows that city's name in cityView. It
 * resets districtView to a fixed prompt and clears districts, so districts loaded for the previous
 * city are dropped.
 */
package com.telronor.CloudDriveStudent.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

import com.telronor.CloudDriveStudent.common.PopupHelper;

final class InvoiceDistrictItemClickListener implements AdapterView.OnItemClickListener {
	
	private InvoiceActivity activity;
	
	InvoiceDistrictItemClickListener(InvoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		activity.cityIndex = position;
		PopupHelper.dismissPopup();
		String selectedCity = (String) ((HashMap) activity.cities.get(position)).get("name");
		// When the city's name equals this literal, the selected province's name is shown in
		// cityView instead.
		if (TextUtils.equals(selectedCity, "县")) {
			selectedCity = (String) ((HashMap) activity.provinces.get(activity.provinceIndex)).get("name");
		}
		activity.cityView.setText(selectedCity);
		String text = "请选择";
		activity.districtView.setText(text);
		activity.districts.clear();
	}
}
