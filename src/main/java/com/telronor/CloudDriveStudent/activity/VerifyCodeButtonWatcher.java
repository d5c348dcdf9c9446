/*
 * Enables the send-code button only while the watched field has text. An empty field disables it
 * with bg_button_blue_gray, and any text enables it with bg_button.
 */
package com.telronor.CloudDriveStudent.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.telronor.CloudDriveStudent.R;

/**
 * 获取验证码框监听器
 */
final class VerifyCodeButtonWatcher implements TextWatcher {
	private LoginActivity activity;

	VerifyCodeButtonWatcher(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// Length alone decides, so a single character enables sending, with no format check.
		if (s.length() == 0) {
			activity.sendCodeButton.setEnabled(false);
			activity.sendCodeButton.setBackgroundResource(R.drawable.bg_button_blue_gray);
		} else {
			activity.sendCodeButton.setEnabled(true);
			activity.sendCodeButton.setBackgroundResource(R.drawable.bg_button);
		}
	}
}
