/*
 * Ends the guide: sets AppState.cityType from the current area code, opens MainActivity, then
 * broadcasts GuideActivity.finish.
 */
package com.telronor.CloudDriveStudent.adpater;

import android.content.Intent;
import android.view.View;

import com.telronor.CloudDriveStudent.activity.MainActivity;
import com.telronor.CloudDriveStudent.config.AppState;

final class OnlineGuideStartClickListener implements View.OnClickListener {

	/**
	 * Used only for its context, which starts the activity and sends the broadcast.
	 */
	private OnlineGuidePageAdapter adapter;

	OnlineGuideStartClickListener(OnlineGuidePageAdapter adapter) {

		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {

		// 按地区编码设置地区类型
		if (AppState.currentCity != null && "450200".equals(AppState.currentCity.getCode())) {
			AppState.cityType = 2;
		} else {
			// Any other code, or no area at all, falls back to type 1.
			AppState.cityType = 1;
		}

		// 启动主界面
		Intent intent = new Intent(adapter.context, MainActivity.class);
		adapter.context.startActivity(intent);
		// The main screen is started first, then the broadcast lets the guide screen close.
		adapter.context.sendBroadcast(new Intent("GuideActivity.finish"));
	}
}
