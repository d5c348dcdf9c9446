/*
 * Resets the pickup part of the MeetActivity form when any radio button other than the address
 * option is chosen. The address row is hidden, the fee text shows zero, the address prompt turns
 * gray, and the reserve label is recomputed for a fee of 0.0.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.telronor.CloudDriveStudent.R;

final class MeetCheckedChangeListener implements OnCheckedChangeListener {

	private MeetActivity activity;

	MeetCheckedChangeListener(MeetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// Choosing the address radio changes nothing here; only the other ids reset the form.
		if (checkedId != R.id.address_radio) {
			this.activity.addressLayout.setVisibility(View.GONE);
			// Only the "%*" placeholder is replaced; the text around it in pickup_fee_format is
			// kept.
			this.activity.priceText.setText(activity.getString(R.string.pickup_fee_format).replace("%*", "0.0"));
			this.activity.addressText.setTextColor(activity.getResources().getColor(R.color.gray));
			this.activity.addressText.setText("请选择接送地点");
			activity.updateReserveLabel(0.0);
		}

	}

}
