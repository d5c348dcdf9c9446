/*
 * Keeps two payment check boxes mutually exclusive. When either box becomes checked, it closes the
 * current popup, unchecks the other box and reports the checked box's view id through the
 * SelectionCallback.
 */
package com.telronor.CloudDriveStudent.common;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.telronor.CloudDriveStudent.R;

final class CheckBoxGroupListener implements OnCheckedChangeListener {
	private final CheckBox firstCheckBox;
	private final CheckBox secondCheckBox;
	private final SelectionCallback callback;

	CheckBoxGroupListener(CheckBox first, CheckBox second,
			SelectionCallback selectionCallback) {
		this.firstCheckBox = first;
		this.secondCheckBox = second;
		this.callback = selectionCallback;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Unchecking the other box fires this listener again with isChecked false, and this guard
		// ignores that call, so clearing a box cannot recurse or report twice.
		if (isChecked) {
			PopupHelper.dismissPopup();
			int id = button.getId();
			// Checking one box clears the other
			if (id == R.id.check_alipay) {
				this.firstCheckBox.setChecked(false);
			} else {
				this.secondCheckBox.setChecked(false);
			}

			this.callback.onSelected(id);
		}

	}
}
