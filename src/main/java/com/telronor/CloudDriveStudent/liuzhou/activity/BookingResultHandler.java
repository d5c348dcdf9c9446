/*
 * Turns the Base64 reply to a booking request into feedback on LZMeetActivity. d() puts up a
 * "正在提交" progress popup, a(int, String) shows a success or error popup, and the three-argument a
 * dismisses the current popup. The selection itself lives in activity.calendarAdapter, which this
 * class shares with the calendar.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.common.PopupHelper;

/**
 * Result of booking the selected slots: on success the selection is emptied and its slots can no
 * longer be toggled; otherwise the server's "msg" is shown.
 */
final class BookingResultHandler extends E {
	private LZMeetActivity activity;

	BookingResultHandler(LZMeetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void d() {
		PopupHelper.showProgressPopup(activity.context, activity.titleBar, "正在提交", -1, 6000);
	}

	@Override
	public final void a(int statusCode, String data) {
		String decoded = Base64Coder.decodeToString(data);
		if (!TextUtils.isEmpty(decoded)) {
			try {
				JSONObject response = new JSONObject(decoded);
				AppTools.logInfo("LZMeetActivity", response.toString());
				if (response.getInt("status") == 1) {
					// Cleared before the success popup, so the calendar no longer holds the booked
					// slots as a selection.
					activity.calendarAdapter.clearSelectedDates();
					PopupHelper.showProgressPopup(activity.context, activity.titleBar, "预约成功", R.drawable.done, 1500);
				} else {
					PopupHelper.showProgressPopup(activity.context, activity.titleBar, response.getString("msg"),
							R.drawable.address_eror, 1500);
				}
			} catch (JSONException e) {
				// An empty or unparsable reply shows no result popup here, and the selection is
				// left as it was.
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void a(int statusCode, String data, Throwable throwable) {
		PopupHelper.dismissPopup();
	}
}
