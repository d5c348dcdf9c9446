/*
 * Enables the submit button with the round background while the feedback text is non-empty, and
 * disables it with the gray background when the text becomes empty.
 */
package com.telronor.CloudDriveStudent.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.telronor.CloudDriveStudent.R;

final class FeedbackTextWatcher implements TextWatcher {
	
	private FeedbackActivity activity;
		
	FeedbackTextWatcher(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
				
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		
	}

	@Override
	public void onTextChanged(CharSequence text, int arg1,
			int arg2, int arg3) {
		// Only the length counts, so a single space still enables submit.
		if (text.length() == 0) {
			activity.submitButton.setBackgroundResource(R.drawable.btn_bg_round_solid_gray);
			activity.submitButton.setEnabled(false);
		} else {
			activity.submitButton.setEnabled(true);
			activity.submitButton.setBackgroundResource(R.drawable.button_background_round);
		}
	}

}
