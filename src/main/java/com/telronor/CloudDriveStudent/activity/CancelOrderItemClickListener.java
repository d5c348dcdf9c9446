/*
 * Handles a tap on a cancellation reason: it shows the item's name, stores its id as the selected
 * reason, and closes the popup.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

import com.telronor.CloudDriveStudent.common.PopupHelper;

/**
 * 取消订单列表项点击事件监听器
 */
final class CancelOrderItemClickListener implements AdapterView.OnItemClickListener {

	private CancelOrderActivity activity;

	CancelOrderItemClickListener(CancelOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes reasonOptions directly, and each entry is a HashMap read by its "name"
		// and "id" keys.
		activity.reasonText.setText((String) ((HashMap) activity.reasonOptions.get(position)).get("name"));
		activity.selectedReason = (String) ((HashMap) activity.reasonOptions.get(position)).get("id");
		PopupHelper.dismissPopup();
	}

}
