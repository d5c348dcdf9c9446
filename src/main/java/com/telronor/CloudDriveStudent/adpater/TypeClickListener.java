/*
 * Marks the tapped type row as selected on TypeListAdapter and redraws the list, so only that row
 * shows the check icon. It then broadcasts the row's "type_id" and "type_name" to start a type
 * search.
 */
package com.telronor.CloudDriveStudent.adpater;

import android.content.Intent;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

final class TypeClickListener implements View.OnClickListener {

	private TypeListAdapter adapter;
	private final int position;
	private final JSONObject typeItem;

	TypeClickListener(TypeListAdapter adapter, int position, JSONObject typeItem) {
		this.adapter = adapter;
		this.position = position;
		this.typeItem = typeItem;
	}

	@Override
	public void onClick(View v) {

		adapter.selectedPosition = position;
		adapter.notifyDataSetChanged();

		try {

			Intent intent = new Intent();
			intent.setAction("com.yunjia.student.ACTION_SEARCH_TYPE");
			intent.putExtra("type_id", typeItem.getInt("type_id"));
			intent.putExtra("type_name", typeItem.getString("type_name"));
			adapter.context.sendBroadcast(intent);

		} catch (JSONException e) {
			// If either key is missing or has the wrong type, no broadcast is sent, although the
			// selection has already changed.
			e.printStackTrace();
		}
	}
}
