/*
 * Turns an update-check reply into UI. The two-argument a decodes Base64 text and parses it as
 * JSON. When status is 1, it records disable_version in PopupHelper and shows the update prompt
 * for the info object. The constructor keeps the view, context and quiet flag those popups need.
 */
package com.telronor.CloudDriveStudent.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.loopj.android.http.E;

import org.json.JSONException;
import org.json.JSONObject;
import com.telronor.CloudDriveStudent.R;

final class UpdateChecker extends E
{
	private final View anchorView;
	private final Context context;
	private final boolean quiet;

	UpdateChecker(View anchorView, Context context, boolean quiet)
	{
		this.anchorView = anchorView;
		this.context = context;
		this.quiet = quiet;
	}

	@Override
	public final void a(int paramInt, String paramString, Throwable throwable)
	{
	}

	@Override
	public final void a(int paramInt, String paramString)
	{
		// Text that is not valid Base64 decodes to null, which TextUtils.isEmpty treats as empty,
		// so nothing happens.
		paramString = Base64Coder.decodeToString(paramString);
		if (!TextUtils.isEmpty(paramString))
			try
			{
				JSONObject jsonObject = new JSONObject(paramString);
				if (jsonObject.getInt("status") == 1)
				{
					JSONObject info = jsonObject.getJSONObject("info");
					// Stored wrapped in commas, so "3,4" becomes ",3,4,".
					if (jsonObject.has("disable_version"))
						PopupHelper.ignoredVersions = "," + jsonObject.getString("disable_version") + ",";
					if ((anchorView != null) && (context != null))
						PopupHelper.showUpdatePrompt(info, context, anchorView, quiet);
				}
				else
				{
					// quiet suppresses only this error popup here, and is passed on to the update
					// prompt as well.
					if ((!quiet) && (anchorView != null) && (context != null))
						PopupHelper.showProgressPopup(context, anchorView, "无法获取到更新信息", R.drawable.ic_error, 1000);
				}

			}
			catch (JSONException jsonException)
			{
				jsonException.printStackTrace();
			}
	}
}
