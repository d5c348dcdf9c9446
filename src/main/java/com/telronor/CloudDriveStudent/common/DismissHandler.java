/*
 * Handler that closes PopupHelper's current popup when the delayed auto-close message arrives. It
 * runs on the looper of the thread that created it.
 */
package com.telronor.CloudDriveStudent.common;

import android.os.Handler;
import android.os.Message;

final class DismissHandler extends Handler {
	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		// 65689 is the delayed close message sent by PopupHelper
		if (message.what == 65689 && PopupHelper.currentPopup != null) {
			PopupHelper.currentPopup.dismiss();
		}

	}
}
