/*
 * Turns a Base64-encoded ad response into the welcome screen's ad. It fills activity.adInfo from
 * the first entry of info.ad, caches the image URL under cache/welcome_img, and starts loading
 * that image with an AdImageLoadCallback, which reaches back through this handler's activity
 * field. A status other than 1 clears the cached URL instead. A JSON error is only printed, and
 * the cache keeps its earlier value.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.common.Base64Coder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 欢迎界面的广告信息的缓存
 */
final class AdDataResponseHandler extends E {
    /**
     * Package-visible so AdImageLoadCallback can reach the activity's views through
     * owner.activity.
     */
    final WelcomeActivity activity;

    AdDataResponseHandler(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int statusCode, String content) {
        content = Base64Coder.decodeToString(content);
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                AppTools.logInfo("Welcome--getAdData()",
                        jsonObject.toString());
                int resultStatus = jsonObject.getInt("status");
                if (resultStatus == 1) {
                    JSONObject info = jsonObject.getJSONObject("info");
                    JSONArray jsonArray = info.getJSONArray("ad");
                    // Only index 0 is read; an empty ad array throws JSONException here, so
                    // nothing is cached or loaded.
                    final JSONObject sub = (JSONObject) jsonArray.get(0);
                    // A missing key, an empty value or the literal text "null" all give an empty
                    // URL; for example, image "null" is stored as "".
                    if (sub.has("image") && !TextUtils.isEmpty(sub.getString("image")) && !"null".equals(sub.getString("image"))) {
                        activity.adInfo.setImageUrl(sub.getString("image"));
                    } else {
                        activity.adInfo.setImageUrl("");
                    }
                    activity.adInfo.setSubhead(sub.getString("subhead"));
                    activity.adInfo.setLink(sub.getString("link"));
                    // The URL is written even when it is empty, which replaces any earlier cached
                    // value.
                    AppTools.putString(activity.context,
                            "cache",
                            "welcome_img",
                            activity.adInfo.getImageUrl());
                    activity.imageLoader.loadImage(activity.adInfo.getImageUrl(),
                            AppState.imageOptions,
                            new AdImageLoadCallback(this));

                } else {
                    // 清空原有的广告缓存
                    AppTools.putString(activity.context,
                            "cache",
                            "welcome_img", "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void a(int statusCode, String content, Throwable error) {
    }

}
