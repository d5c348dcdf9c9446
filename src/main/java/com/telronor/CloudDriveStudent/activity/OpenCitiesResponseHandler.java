/*
 * Caches the list of open cities. When a decoded body has status 1 and a cityList key, that value
 * is stored as a string under sp_root_city/sp_root_city_list, and CommonUtils.loadRootCities is
 * then called with the activity's context. A missing cityList, another status or a JSON error
 * leaves the stored list unchanged.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.common.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class OpenCitiesResponseHandler extends E {
    private WelcomeActivity activity;

    OpenCitiesResponseHandler(WelcomeActivity act) {
        this.activity = act;
    }

    @Override
    public void a(int statusCode, String content) {
        content = Base64Coder.decodeToString(content);
        if (!TextUtils.isEmpty(content)) {
            // The body is logged here and again after parsing succeeds.
            AppTools.logInfo("WelcomeActivity", content);
            try {

                JSONObject jsonObject = new JSONObject(content);
                AppTools.logInfo("Welcome--getOpenCities()",
                        content);
                int resultStatus = jsonObject.getInt("status");
                if (resultStatus == 1) {
                    // Without this key nothing is written and loadRootCities is not called.
                    if (jsonObject.has("cityList")) {
                        AppTools.putString(activity.context,
                                "sp_root_city",
                                "sp_root_city_list",
                                jsonObject.getString("cityList"));
                        CommonUtils.loadRootCities(activity.context);// 缓存开放城市信息
                    }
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
