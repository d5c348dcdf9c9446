/*
 * Switches MyBillListActivity between its two tabs when the radio group changes. The pager moves
 * to page 0 or 1, the matching tab indicator becomes visible and the other hides, and the edit
 * button follows the tab.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.telronor.CloudDriveStudent.R;

final class MyBillTabCheckedListener implements OnCheckedChangeListener {
	
	private MyBillListActivity activity;

	MyBillTabCheckedListener(MyBillListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.first_tab_radio:
			this.activity.viewPager.setCurrentItem(0);
			this.activity.firstTabView.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps the hidden views' space, so the layout does not
			// shift between tabs.
			this.activity.secondTabView.setVisibility(View.INVISIBLE);
			// The edit button is shown only on the second tab, so choosing the first tab always
			// hides it.
			this.activity.editButton.setVisibility(View.INVISIBLE);
			break;
		case R.id.second_tab_radio:
			this.activity.viewPager.setCurrentItem(1);
			this.activity.secondTabView.setVisibility(View.VISIBLE);
			this.activity.firstTabView.setVisibility(View.INVISIBLE);
			this.activity.editButton.setVisibility(View.VISIBLE);
			break;
		// Any other id leaves the pager and the views as they are.
		default:
			break;
		}
	}

}
