/*
 * Opens ShowMapActivity for the address at a stored row position. It passes the latitude,
 * longitude and name as the extras "lat", "lng" and "name".
 */
package com.telronor.CloudDriveStudent.adpater;

import android.content.Intent;
import android.view.View;

import com.telronor.CloudDriveStudent.activity.ShowMapActivity;
import com.telronor.CloudDriveStudent.model.Address;

final class ShowMapClickListener implements View.OnClickListener {

	private LocationListAdapter adapter;
	private final int position;

	ShowMapClickListener(LocationListAdapter adapter, int position) {

		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		// 跳转到地图
		Address address = (Address) adapter.items.get(position);

		Intent intent = new Intent(adapter.context, ShowMapActivity.class);
		intent.putExtra("lat", address.getLat());
		intent.putExtra("lng", address.getLng());
		intent.putExtra("name", address.getName());
		adapter.context.startActivity(intent);
	}
}
