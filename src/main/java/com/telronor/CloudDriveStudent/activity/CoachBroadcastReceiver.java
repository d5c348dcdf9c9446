/*
 * Listens for two broadcasts for CoachListActivity and changes that activity's fields directly. A
 * new-coach broadcast carries JSON in the "data" extra. That JSON is parsed into a CoachProfile,
 * and if no listed coach has the same teacher id, the profile is inserted at the top. The adapter
 * is then notified, and the header, loading and refresh views are toggled. A coach-selected
 * broadcast finishes the activity.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.telronor.CloudDriveStudent.model.CoachProfile;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

final class CoachBroadcastReceiver extends BroadcastReceiver {

	private CoachListActivity activity;

	/**
	 * @param activity 教练列表活动
	 */
	CoachBroadcastReceiver(CoachListActivity activity) {
		this.activity = activity;
	}

	/**
	 * 接收新教练和教练已选中的广播
	 * 
	 * @param context 上下文
	 * @param intent 广播内容
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.yunjia.student.ACTION_HAVE_NEW_COUCH".equals(action)) {
			try {
				String data = intent.getStringExtra("data");
				if (!TextUtils.isEmpty(data)) {
					CoachProfile coach = new CoachProfile(new JSONObject(data));
					boolean isNew = true;
					Iterator iterator = activity.coaches.iterator();
					while (iterator.hasNext()) {
						CoachProfile c = (CoachProfile) iterator.next();
						if (c.getTeacherId() == coach.getTeacherId()) {
							isNew = false;
							break;
						}
					}
					if (isNew) {
						// Index 0 puts the newest coach first in the list.
						activity.coaches.add(0, coach);
						activity.coachAdapter.notifyDataSetChanged();
						activity.headerButton.setVisibility(View.INVISIBLE);
						activity.loadingDialog.setVisibility(View.GONE);
						activity.refreshButton.setVisibility(View.VISIBLE);
					}
				}
			} catch (JSONException e) {
				// Malformed JSON is only logged, and the list stays unchanged.
				e.printStackTrace();
			}
		} else if ("com.yunjia.student.ACTION_COUCH_SELECTED".equals(action)) {
			activity.finish();
		}
	}
}
