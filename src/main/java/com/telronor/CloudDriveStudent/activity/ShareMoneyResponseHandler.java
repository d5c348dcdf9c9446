/*
 * Shows the share-record button of SharesActivity once the money reply parses, and fills in the
 * total when the reply gives one.
 */
package com.telronor.CloudDriveStudent.activity;

import android.text.TextUtils;
import android.view.View;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.Base64Coder;

import org.json.JSONException;
import org.json.JSONObject;

final class ShareMoneyResponseHandler extends E {

	private SharesActivity activity;

	ShareMoneyResponseHandler(final SharesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(final int statusCode, final String content, final Throwable error) {
	}

	@Override
	public void a(final int statusCode, final String content) {
		final String str = Base64Coder.decodeToString(content);
		if (!TextUtils.isEmpty(str)) {
			JSONObject json = null;
			try {
				json = new JSONObject(str);
				final int status = json.getInt("status");
				if (status == 1) {
					if (json.has("total_money")) {
						// The %* placeholder in shares_recorded is replaced by total_money, e.g.
						// 35 puts "35" where %* stood.
						activity.shareRecordButton.setText(activity.getString(R.string.shares_recorded).replace(
								"%*",
								new StringBuilder(String.valueOf(json.getInt("total_money"))).toString()));
					}
				}
				// Made visible for any status once status has been read. Without total_money the
				// button keeps its earlier text.
				activity.shareRecordButton.setVisibility(View.VISIBLE);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
