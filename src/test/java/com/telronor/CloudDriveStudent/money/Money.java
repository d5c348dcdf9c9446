/*
 * Shared steps for the payment tests: a seeded account's phone and picking a row in the list
 * popup.
 */
package com.telronor.CloudDriveStudent.money;

import static com.telronor.CloudDriveStudent.TestApp.*;

import android.widget.ListView;

import com.telronor.CloudDriveStudent.R;

/** Steps of the payment and purse tests. */
final class Money {
	static final String RICH = "13800000001"; // seeded: balance, coupons, paid orders

	/** Picks row position of the list popup now showing. */
	static void pickInPopup(int position) {
		ListView list = (ListView) popupView(R.id.post_list_popup_lv);
		// Uses the position as the row id, then settles so the pick reaches the screen.
		list.performItemClick(null, position, position);
		settle();
	}
}
