/*
 * Highlights the frame around a login input while it has focus, using et_shape when focused and
 * et_shape_blue_gray when not, for the phone, password and verify-code fields.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;

import com.telronor.CloudDriveStudent.R;

/**
 * 输入框焦点改变监听器,根据焦点变化改变输入框背景
 */
final class LoginFocusListener implements View.OnFocusChangeListener {
	private LoginActivity activity;

	LoginFocusListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		// Views with any other id are ignored.
		switch (v.getId()) {
		// The phone field's frame is rootLayout, so focus changes on it recolour that whole
		// layout.
		case R.id.phone_edit:
			if (hasFocus) {
				activity.rootLayout.setBackgroundResource(R.drawable.et_shape);
			} else {
				activity.rootLayout
						.setBackgroundResource(R.drawable.et_shape_blue_gray);
			}
			break;
		case R.id.password_edit:
			if (hasFocus) {
				activity.passwordLayout
						.setBackgroundResource(R.drawable.et_shape);
			} else {
				activity.passwordLayout
						.setBackgroundResource(R.drawable.et_shape_blue_gray);
			}
			break;
		case R.id.verify_code_edit:
			if (hasFocus) {
				activity.codeLayout.setBackgroundResource(R.drawable.et_shape);
			} else {
				activity.codeLayout
						.setBackgroundResource(R.drawable.et_shape_blue_gray);
			}
			break;
		}
	}
}
