/*
 * Toggles whether the password field shows its text. Checked swaps in
 * HideReturnsTransformationMethod so the characters are visible; unchecked restores
 * PasswordTransformationMethod masking.
 */
package com.telronor.CloudDriveStudent.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

/**
 * 密码框显示事件监听器
 */
final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
	private LoginActivity activity;

	PasswordVisibilityListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// The transformation is replaced on the existing field, so the typed text itself is kept.
		if (isChecked) {
			activity.passwordEdit
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
		} else {
			activity.passwordEdit.setTransformationMethod(
					PasswordTransformationMethod.getInstance());
		}
	}
}
