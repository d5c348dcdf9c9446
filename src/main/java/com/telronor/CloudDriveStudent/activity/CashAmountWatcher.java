/*
 * Keeps the cash amount field to at most two digits after the decimal point by trimming the text
 * each time it changes.
 */
package com.telronor.CloudDriveStudent.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class CashAmountWatcher implements TextWatcher {
	
	private GetCashActivity activity;
		
	CashAmountWatcher(GetCashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence cs, int start, int before, int after) {
		String content = cs.toString(); 
		if (content.contains(".")) { 
			// Example: "12.345" has three digits after the first dot, so it is cut to "12.34",
			// written back, and the caret moved to the end; writing back fires this watcher again,
			// but two decimals pass the check, so it stops.
			if (content.substring(content.indexOf(".") + 1, content.length())
					.length() > 2) { 
				content = content.substring(0, content.indexOf(".") + 3); 
				activity.amountInput.setText(content); 
				activity.amountInput.setSelection(activity.amountInput.getText()
						.toString().length()); 
			}
		}
		
	}
}
