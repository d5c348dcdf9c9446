/*
 * Loads route pricing figures into MapActivity. The two-argument a decodes the body with
 * Base64Coder and, only for HTTP status 200, parses it as JSON, storing free_km as freeDistanceKm
 * and charge_km as pricePerKm. The three-argument a does nothing, so on failure both fields keep
 * their earlier values.
 */
package com.telronor.CloudDriveStudent.activity;

import android.text.TextUtils;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.common.Base64Coder;

import org.json.JSONException;
import org.json.JSONObject;

final class MapRouteResponseHandler extends E {
    
    private MapActivity activity;
    
    MapRouteResponseHandler(MapActivity activity) {
        this.activity = activity;
    }


    public void a(int statusCode, String responseString) {
        responseString = Base64Coder.decodeToString(responseString);
        if (TextUtils.isEmpty(responseString)) {
            return;
        }
        if (statusCode == 200) {
            try {
                JSONObject result = new JSONObject(responseString);
                activity.freeDistanceKm = result.getInt("free_km");
                // charge_km arrives as a string and is parsed, so "2.5" becomes 2.5f.
                activity.pricePerKm = Float.parseFloat(result.getString("charge_km"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void a(int statusCode, String responseString, Throwable error) {}

}
