package com.telronor.CloudDriveStudent.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.telronor.CloudDriveStudent.R;

final class InvoiceTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {
	
	private GetInvoiceActivity activity;

	InvoiceTypeCheckedListener(GetInvoiceActivity activity) {
		this.activity = activity;
	}

	/**
	 * rb_not_issued shows page 0 with the submit button. rb_issued shows page 1 and hides the button with
	 * INVISIBLE, so it keeps its space. Other ids do nothing.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch(checkedId) {
		case R.id.rb_not_issued:
			activity.pager.setCurrentItem(0);
			activity.submitButton.setVisibility(View.VISIBLE);
			break;
		case R.id.rb_issued:
			activity.submitButton.setVisibility(View.INVISIBLE);
			activity.pager.setCurrentItem(1);
			break;
		}
	}
}
