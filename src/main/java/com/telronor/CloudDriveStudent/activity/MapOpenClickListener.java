/*
 * Opens ShowMapActivity for the header entry of RealnameActivity, passing the latitude, longitude
 * and name from pageModel as the extras lat, lng and name.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import android.view.View;

/**
 * 打开地图的回调
 * 
 */
final class MapOpenClickListener implements View.OnClickListener {

    private RealnameActivity activity;

    MapOpenClickListener(RealnameActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View v) {
        // 跳转到地图查看
        Intent map = new Intent(activity.context, ShowMapActivity.class);
        // pageModel is the item that RealnameListResponseHandler builds from entry 0 of page 1.
        map.putExtra("lat", activity.pageModel.getLat());
        map.putExtra("lng", activity.pageModel.getLng());
        map.putExtra("name", activity.pageModel.getName());
        activity.context.startActivity(map);
    }

}
