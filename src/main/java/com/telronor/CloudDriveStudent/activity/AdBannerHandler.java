/*
 * Parses the share details returned for AppriseCouchActivity and either shows its share panel or a
 * retry popup. The two-argument a decodes the body with Base64Coder and reads an integer status.
 * On status 1 it copies title, img_url, content and grab_url into the activity's share fields,
 * then reveals sharePanel with showAnimation. d shows a "please wait" popup lasting up to 6000 ms
 * and e dismisses it. The three-argument a, which also receives a Throwable, shows the retry
 * popup; all state written here lives on the shared activity.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;
import android.view.View;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.common.PopupHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class AdBannerHandler extends com.loopj.android.http.E {
	private AppriseCouchActivity activity;

	AdBannerHandler(AppriseCouchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void a(int aStatusCode, String aResponseBody) {
		// An empty or null decode result skips all handling silently: no popup appears and the
		// share panel stays hidden.
		String str = Base64Coder.decodeToString(aResponseBody);
		if (!TextUtils.isEmpty(str)) {
			try {
				JSONObject aJsonObject = new JSONObject(str);
				AppTools.logInfo("Apprice", aJsonObject.toString());

				// getInt throws JSONException when status is missing; the catch below only prints
				// the stack, so the user sees nothing in that case.
				int aStatus = aJsonObject.getInt("status");

				if (aStatus == 1) {
					// 获取status来判断返回结果
					if (aJsonObject.has("title")) {
						// 网页分享标题
						activity.shareTitle = aJsonObject.getString("title");
					}
					if (aJsonObject.has("img_url")) {
						// 分享图片地址
						activity.shareImageUrl = aJsonObject.getString("img_url");
					}
					if (aJsonObject.has("content")) {
						// 分享内容
						activity.shareContent = aJsonObject.getString("content");
					}
					// The QR code and label are refreshed only for a non-empty grab_url; an empty
					// value still overwrites shareUrl but leaves the previous bitmap and text in
					// place.
					if (aJsonObject.has("grab_url")) {
						activity.shareUrl = aJsonObject.getString("grab_url");
						if (!TextUtils.isEmpty(activity.shareUrl)) {
	                        activity.headerImage.setImageBitmap(AppTools.qrCode(activity.shareUrl));
	                        activity.shareTitleText.setText(activity.shareUrl);
                        }
					}
					// The panel is shown whenever status is 1, even if none of the optional keys
					// were present, so the share fields may keep values from an earlier response.
					activity.sharePanel.setVisibility(View.VISIBLE);
					activity.sharePanel.startAnimation(activity.showAnimation);
				} else {
					PopupHelper.showProgressPopup(activity.context,
							activity.rootLayout, "请重试",
							R.drawable.ic_toast_failure, 1000);
				}
			} catch (JSONException aE) {
				aE.printStackTrace();
			}
		}
	}

	@Override
	public void a(int aStatusCode, String aResponseBody, Throwable aError) {
		PopupHelper.showProgressPopup(activity.context, activity.rootLayout,
				"请重试", R.drawable.ic_toast_failure, 1000);
	}

	@Override
	public void d() {
		PopupHelper.showProgressPopup(activity.context, activity.rootLayout,
				"请稍候", -1, 6000);
	}

	@Override
	public void e() {
		PopupHelper.dismissPopup();
	}
}
