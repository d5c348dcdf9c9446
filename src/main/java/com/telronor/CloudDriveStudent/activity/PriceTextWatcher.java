/*
 * Keeps the amount field in SelectMoneyActivity valid while typing. onTextChanged cuts the text to
 * two decimal places. afterTextChanged asks checkInputAmount for the value. It then refreshes the
 * pay amount, or drops the last typed character when the check returns -1.
 */
package com.telronor.CloudDriveStudent.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class PriceTextWatcher implements TextWatcher {
	private SelectMoneyActivity activity;

	PriceTextWatcher(SelectMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		double money = SelectMoneyActivity.checkInputAmount(activity);
		if (money != -1) {
			activity.refreshPayAmount(money);
		} else {
			String str = s.toString();
			// -1 marks rejected input; the last character is removed, e.g. a rejected "1005"
			// becomes "100".
			activity.moneyInput.setText(str.substring(0, str.length() - 1));
			Editable ea = activity.moneyInput.getText();
			// setText moves the cursor, so it is put back at the end for further typing.
			activity.moneyInput.setSelection(ea.toString().length());
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		String moneyStr = s.toString();
		// keep at most two decimal places
		if (moneyStr.contains(".")) {
			String temS = moneyStr.substring(moneyStr.indexOf(".") + 1, moneyStr.length());
			if (temS.length() > 2) {
				// Keeps two digits after the point; example "12.345" becomes "12.34".
				activity.moneyInput.setText(moneyStr.substring(0, moneyStr.indexOf(".") + 3));
				Editable ea = activity.moneyInput.getText();
				activity.moneyInput.setSelection(ea.toString().length());
			}
		}
	}
}
