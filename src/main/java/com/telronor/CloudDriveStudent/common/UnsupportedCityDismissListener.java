/*
 * Any click on the attached view goes through PopupHelper.dismissPopup rather than touching
 * currentPopup directly.
 */
package com.telronor.CloudDriveStudent.common;

import android.view.View;

/**
 * Closes the popup shown for an unsupported city.
 */
final class UnsupportedCityDismissListener implements View.OnClickListener {
	@Override
	public final void onClick(View view) {
		PopupHelper.dismissPopup();
	}
}
