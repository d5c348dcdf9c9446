/*
 * Click handler that closes the pay-bill screen by finishing the activity it was built with. It
 * keeps no other state.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;

final class BackUpPayBillCloseClickListener implements View.OnClickListener {

	private BackUpPayBillActivity activity;
	
	BackUpPayBillCloseClickListener(BackUpPayBillActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
