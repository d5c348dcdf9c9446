/*
 * Turns a server reply into area entries for the signup screen. The reply text goes through
 * Base64Coder.decodeToString and is parsed as JSON. When status is 1, each element of its "areas"
 * array becomes a map with "code" and "name" keys, appended to the activity's areaList, which
 * AreaItemClickListener later reads by position.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.common.Base64Coder;

final class AreaListHandler extends E {

    private LZSignupActivity activity = null;

    AreaListHandler(LZSignupActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void a(int paramInt, String responseText) {
        String jsonString = Base64Coder.decodeToString(responseText);

        // A null or empty decode result is ignored, so areaList is left as it was.
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                AppTools.logInfo("区域列表", jsonObject.toString());
                int res = jsonObject.getInt("status");
                if (res == 1) {
                    if (jsonObject.has("areas")) {
                        JSONArray areaArray = jsonObject.getJSONArray("areas");
                        if (areaArray != null && areaArray.length() > 0) {
                            // Entries are appended to whatever areaList already holds; an element
                            // lacking "code" or "name" throws, which ends the loop but keeps the
                            // entries added before it.
                            for (int i = 0; i < areaArray.length(); i++) {
                                JSONObject obj = areaArray.getJSONObject(i);
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("code", obj.getString("code"));
                                map.put("name", obj.getString("name"));
                                activity.areaList.add(map);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void a(int paramInt, String error, Throwable throwable) {
    }

}
