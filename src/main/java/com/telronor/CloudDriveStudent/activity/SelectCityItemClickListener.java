/*
 * Applies a tapped city: it becomes AppState.currentCity and is saved through CommonUtils. The
 * user then moves on to GuideActivity or the main screen, and this activity finishes either way.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.view.View;
import android.widget.AdapterView;

import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.common.CommonUtils;
import com.telronor.CloudDriveStudent.model.Region;

final class SelectCityItemClickListener implements AdapterView.OnItemClickListener {
    private SelectCityActivity activity;
    SelectCityItemClickListener(SelectCityActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppState.currentCity = (Region) activity.cities.get(position);
        CommonUtils.saveSelectedCity(activity.context);
        // This is exact equality: the guide opens only when the intent's flags are exactly 1, so
        // any extra flag bit sends the user to the main activity.
        if (activity.getIntent().getFlags() == 1) {
            activity.startActivity(new Intent(activity.context, GuideActivity.class));
        } else {
            activity.enterMainActivity();
        }
        activity.finish();
        
        AppTools.logInfo("SelectCityActivity", "selectedCity2:  " + AppState.currentCity.toString());
    }
}
