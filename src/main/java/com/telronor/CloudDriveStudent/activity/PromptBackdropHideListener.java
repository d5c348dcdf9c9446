/*
 * Hides the given layout on click with GONE, so it also stops taking space; the MainActivity
 * argument is not kept.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;
import android.widget.RelativeLayout;

final class PromptBackdropHideListener implements View.OnClickListener{
	
	private final RelativeLayout layout;

	PromptBackdropHideListener(MainActivity activity, RelativeLayout layout) {
		this.layout = layout;
	}

	public final void onClick(View view) {
		layout.setVisibility(View.GONE);
	}
}
