/*
 * Fills the sharing screen of SharesActivity from the share-info reply. d and e swap emptyLayout
 * and refreshLayout around the request. A failure or a status other than 1 shows refreshLayout.
 * Success replaces activity.shareInfo, which SharesTabCheckListener later reads to switch between
 * the student and coach link.
 */
package com.telronor.CloudDriveStudent.activity;

import android.graphics.Bitmap;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;
import android.view.View;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.model.TextInfo;
import com.telronor.CloudDriveStudent.common.Base64Coder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the share texts into a new TextInfo, then fills the link text, bitmap and share content and
 * replays the tap held from before the login.
 */
final class ShareInfoResponseHandler extends E {

	private SharesActivity activity;

	ShareInfoResponseHandler(final SharesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void d() {
		activity.emptyLayout.setVisibility(View.VISIBLE);
		activity.refreshLayout.setVisibility(View.GONE);
	}

	@Override
	public void e() {
		activity.emptyLayout.setVisibility(View.GONE);
	}

	@Override
	public void a(int statusCode, String content, Throwable error) {
		activity.refreshLayout.setVisibility(View.VISIBLE);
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
					// shareInfo is replaced before any key is read. A missing key therefore leaves
					// a partly filled object in place and skips the rest of the update. Mapping:
					// text1 title, text2 img_url, text3 stuContent, text4 teaContent, text5
					// stuexpandUrl, text6 teaexpandUrl.
					activity.shareInfo = new TextInfo();
					activity.shareInfo.setText1(json.getString("title"));
					activity.shareInfo.setText2(json.getString("img_url"));
					// the invite code must be present but is not kept
					json.getString("invite_code");
					activity.shareInfo.setText3(json.getString("stuContent"));
					activity.shareInfo.setText4(json.getString("teaContent"));
					activity.shareInfo.setText5(json.getString("stuexpandUrl"));
					activity.shareInfo.setText6(json.getString("teaexpandUrl"));
					if (activity.tabGroup.getCheckedRadioButtonId() == R.id.radio0) {
						activity.inviteCodeText.setText(activity.shareInfo.getText5());
					} else {
						activity.inviteCodeText.setText(activity.shareInfo.getText6());
					}

					// The QR code is built from text5 whichever tab is checked.
					// SharesTabCheckListener rebuilds it from text6 when radio1 is chosen.
					final Bitmap qrcodeBitmap = AppTools.qrCode(activity.shareInfo.getText5());
					activity.logoImage.setImageBitmap(qrcodeBitmap);

					// Runs after every field above is set, so both calls read a fully filled
					// shareInfo.
					SharesActivity.updateShareContent(activity);
					SharesActivity.performPendingAction(activity);
				} else {
					activity.refreshLayout.setVisibility(View.VISIBLE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
