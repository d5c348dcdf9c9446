/*
 * Handles the ad reply for ToStudyActivity. It reads the first entry of info.ad into
 * activity.serviceContact, starts loading its image and shows mainPanel when a link is present.
 * The activity field is package-visible so ToStudyAdImageListener can reach the contact button and
 * the screen size.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;
import android.view.View;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.common.Base64Coder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ToStudyAdResponseHandler extends E {

    final ToStudyActivity activity;

    ToStudyAdResponseHandler(final ToStudyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(final int statusCode, final String content,
                  final Throwable error) {
    }

    @Override
    public void a(final int statusCode, final String content) {
        final String str = Base64Coder.decodeToString(content);
        if (!TextUtils.isEmpty(str)) {
            JSONObject json = null;
            try {
                json = new JSONObject(str);
                AppTools.logInfo("ToStudy", json.toString());
                final int status = json.getInt("status");
                if (status == 1) {
                    // An empty ad array makes get(0) throw, and so does a missing info, ad, image,
                    // subhead or link. The exception is only printed, so fields set before it
                    // remain.
                    final JSONArray adJsonArray = json.getJSONObject("info")
                            .getJSONArray("ad");
                    final JSONObject jsonObject = (JSONObject) adJsonArray.get(0);
                    activity.serviceContact.setText1(jsonObject
                            .getString("image"));
                    activity.serviceContact.setText2(jsonObject
                            .getString("subhead"));
                    activity.serviceContact.setText3(jsonObject.getString("link"));

                    // The loader works asynchronously, and the scaling happens later in
                    // ToStudyAdImageListener.
                    activity.imageLoader.loadImage(activity.serviceContact.getText1(),
                            AppState.imageOptions, new ToStudyAdImageListener(this));

                    // Without a link, the panel's visibility is left unchanged.
                    if (!TextUtils.isEmpty(activity.serviceContact.getText3())) {
                        activity.mainPanel.setVisibility(View.VISIBLE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
