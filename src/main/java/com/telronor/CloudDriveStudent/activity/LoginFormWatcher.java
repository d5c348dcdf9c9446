/*
 * Recolours the login button as text changes, so that it looks active only while the watched field
 * and the phone field both hold text.
 */
package com.telronor.CloudDriveStudent.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.telronor.CloudDriveStudent.R;

/**
 * 登录表单监听器
 */
final class LoginFormWatcher implements TextWatcher {
	private LoginActivity activity;

	LoginFormWatcher(LoginActivity activity) {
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
		// s is the watched field's new text. Only the background changes; whether the button can
		// be pressed is left alone.
		if (!TextUtils.isEmpty(s)
				&& !TextUtils.isEmpty(activity.phoneEdit.getText().toString())) {
			activity.loginButton.setBackgroundResource(R.drawable.bg_button);
		} else {
			activity.loginButton.setBackgroundResource(
					R.drawable.bg_button_gray);
		}
	}
}
