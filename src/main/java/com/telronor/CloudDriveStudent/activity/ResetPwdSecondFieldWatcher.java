package com.telronor.CloudDriveStudent.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.telronor.CloudDriveStudent.R;

final class ResetPwdSecondFieldWatcher implements TextWatcher{
	private ResetPwdActivity activity;
	ResetPwdSecondFieldWatcher(ResetPwdActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void afterTextChanged(Editable editable) {

	}

	@Override
	public final void beforeTextChanged(CharSequence ex, int start,
			int count, int after) {
		
	}

	@Override
	public final void onTextChanged(CharSequence ex, int start,
			int before, int count) {
		// Submit is enabled only when the edited text is non-empty and, while shown, oldPwdEdit is
		// non-empty too; no other field is checked here.
		if (ex.length() == 0 || (activity.oldPwdEdit.isShown() && activity.oldPwdEdit.getText().length() == 0)) {
			activity.submitButton.setBackgroundResource(R.drawable.button_blue_lock);
			activity.submitButton.setEnabled(false);
		} else {
			activity.submitButton.setEnabled(true);
			activity.submitButton.setBackgroundResource(R.drawable.button_blue_selector);  
		}
	}
}
