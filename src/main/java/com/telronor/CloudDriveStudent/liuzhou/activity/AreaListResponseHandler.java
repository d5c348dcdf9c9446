/*
 * a(int, String) Base64-decodes the reply, parses it as JSON and appends each area to
 * activity.filterList. It then rebuilds activity.filterPanel from the whole list, so every row
 * gets an AreaFilterClickListener that carries its code back to the activity. The three-argument a
 * is empty, so on that path the panel keeps whatever rows it already had.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.common.Base64Coder;

/**
 * Adds one name/code map per entry of "areas" to the filter list, after its "全部" entry, and
 * shows every entry as a row of the filter panel.
 */
final class AreaListResponseHandler extends E {
	private LZCoachListActivity activity;

	AreaListResponseHandler(LZCoachListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(int statusCode, String data) {
		String decoded = Base64Coder.decodeToString(data);
		if (!TextUtils.isEmpty(decoded)) {
			try {
				JSONObject response = new JSONObject(decoded);
				AppTools.logInfo("LZCoachListActivity", response.toString());
				if (response.getInt("status") == 1) {
					JSONArray areas = response.getJSONArray("areas");
					for (int i = 0; i < areas.length(); i++) {
						HashMap map = new HashMap();
						map.put("name", areas.getJSONObject(i).getString("name"));
						map.put("code", areas.getJSONObject(i).getString("code"));
						// Entries are only added here and never cleared, so a second successful
						// reply would add the same areas again after the first set.
						activity.filterList.add(map);
					}
				}
			} catch (JSONException e) {
				// A parse failure still falls through to the panel rebuild, which then uses
				// whatever filterList already holds.
				e.printStackTrace();
			}
		}
		// The panel offers "全部" even when the reply holds no area.
		activity.filterPanel.removeAllViews();
		for (int i = 0; i < activity.filterList.size(); i++) {
			HashMap map = (HashMap) activity.filterList.get(i);
			TextView row = new TextView(activity.context);
			row.setText((String) map.get("name"));
			row.setPadding(30, 20, 30, 20);
			row.setOnClickListener(new AreaFilterClickListener(activity, (String) map.get("code")));
			activity.filterPanel.addView(row);
		}
	}

	@Override
	public final void a(int statusCode, String data, Throwable throwable) {
	}
}
