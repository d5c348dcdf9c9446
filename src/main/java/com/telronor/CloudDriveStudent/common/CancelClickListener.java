/*
 * Closes the current PopupHelper popup on click, and does nothing else.
 */
package com.telronor.CloudDriveStudent.common;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	@Override
	public final void onClick(View view) {
		PopupHelper.dismissPopup();
	}
}
