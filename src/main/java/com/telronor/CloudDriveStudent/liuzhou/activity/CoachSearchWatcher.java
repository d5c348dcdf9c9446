/*
 * Only afterTextChanged reacts; the other two callbacks are empty. It compares the field text with
 * activity.keyword and resets the list only when both tests pass.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The keyword is read only when the search button is tapped; clearing the search text drops the
 * keyword and reloads the whole list.
 */
final class CoachSearchWatcher implements TextWatcher {
	private LZCoachListActivity activity;

	CoachSearchWatcher(LZCoachListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Both tests are needed. An empty field with an empty keyword does nothing, so typing and
		// then deleting text without ever tapping search skips the refresh.
		if (s.length() == 0 && activity.keyword.length() > 0) {
			activity.keyword = "";
			activity.refresh();
		}
	}
}
