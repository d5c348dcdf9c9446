/*
 * Click handler that hides the RelativeLayout given at construction, setting it GONE so that it
 * also stops taking layout space.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;
import android.widget.RelativeLayout;

final class HideLayoutListener implements View.OnClickListener {
	
	private final RelativeLayout layout;

	HideLayoutListener(MainActivity activity, RelativeLayout layout) {
		this.layout = layout;
	}

	public final void onClick(View v) {
		layout.setVisibility(View.GONE);
	}
}
