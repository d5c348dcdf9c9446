/*
 * Fills SelectCityActivity's city list from an open-cities reply, decoding the Base64 body and
 * parsing it as JSON. The raw cityList string is stored through AppTools.putString, and the cities
 * are then read back with CommonUtils.loadRootCities instead of being parsed here. The list view
 * is resized to fit every row before the adapter redraws. The second a(...) overload ignores
 * failures.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.model.Region;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.common.CommonUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class SelectCityOpenCitiesHandler extends E  {
    private SelectCityActivity activity;
    SelectCityOpenCitiesHandler(SelectCityActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void a(final int statusCode, String responseString) {
    	String cityList = Base64Coder.decodeToString(responseString);
       if (!TextUtils.isEmpty(cityList)) {
            try {
                JSONObject response = new JSONObject(cityList);
                AppTools.logInfo("Welcome--getOpenCities()", cityList);
                
                int status = response.getInt("status");
                if (status == 1) {
                    if (response.has("cityList")) {
                    	AppTools.putString(activity.context, "sp_root_city", "sp_root_city_list", response.getString("cityList"));

                    	ArrayList<Region> cities = CommonUtils.loadRootCities(activity.context);
                    	if (cities != null && cities.size() > 0) {
                    		// Cities are appended, so a second successful reply would add them
                    		// again.
                    		activity.cities.addAll(cities);
                    		
                    		ViewGroup.LayoutParams params = activity.cityListView.getLayoutParams();
                    		// Each row is given dpToPx(activity, 40) pixels; e.g. if that returns
                    		// 120, five cities make the list 600 pixels tall.
                    		params.height = activity.cities.size() * CommonUtils.dpToPx(activity, 40);
                    		activity.cityListView.setLayoutParams(params);
                    		activity.adapter.notifyDataSetChanged();
                    	}
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

	@Override
	public final void a(int statusCode, String responseBody, Throwable error) {

	}
}
