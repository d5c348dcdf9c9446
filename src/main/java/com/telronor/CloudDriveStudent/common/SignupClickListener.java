/*
 * Opens the signup list screen from the stored context, then closes the current popup.
 */
package com.telronor.CloudDriveStudent.common;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.telronor.CloudDriveStudent.liuzhou.activity.LZSignupListActivity;

final class SignupClickListener implements View.OnClickListener {

	/**
	 * Context used to launch the screen, kept for the listener's lifetime.
	 */
	private final Context context;

	SignupClickListener(Context _context) {
		this.context = _context;
	}

	@Override
	public final void onClick(View view) {
		context.startActivity(new Intent(context, LZSignupListActivity.class));
		PopupHelper.dismissPopup();
	}

}
