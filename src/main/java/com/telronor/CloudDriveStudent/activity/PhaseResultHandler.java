/*
 * Shows the server's msg from a confirmation reply in a popup with one button. Pressing the button
 * dismisses the popup and reloads the phase log through PhaseDialogOkListener. The popup appears
 * only for HTTP status 200, and the failure handler does nothing.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.common.PopupHelper;

final class PhaseResultHandler extends E {

	/**
	 * This field is package-private so that PhaseDialogOkListener can reach the activity and call
	 * loadLog.
	 */
	final MyPhaseActivity activity;

	PhaseResultHandler(MyPhaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int statusCode, String responseBody) 
	{
		AppTools.logInfo("MyPhaseActivity", responseBody);
		String decodeContent = responseBody;
		// A body lacking the text status is passed through Base64Coder.decodeToString first.
		if (!decodeContent.contains("status")) {
			decodeContent = Base64Coder.decodeToString(responseBody);
		}

		if (!TextUtils.isEmpty(decodeContent)) {
			try {
				JSONObject jsonObject = new JSONObject(decodeContent);
				AppTools.logInfo("MyPhaseActivity", jsonObject.toString());

				if (statusCode == 200) {
					PopupHelper.showButtonPopup(activity.context,
							activity.rootLayout, jsonObject.getString("msg"),
							"确定", R.drawable.btn_light_blue,
							new PhaseDialogOkListener(this));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void a(int statusCode,String responseBody, Throwable error) {}
}
