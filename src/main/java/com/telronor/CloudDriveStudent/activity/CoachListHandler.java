/*
 * Drives the order countdown on the coach list screen. Each 36865 message writes the remaining
 * seconds into the header button, counts the timeout down and the elapsed ticks up, and widens the
 * search radius when no coach has turned up. Once the timeout goes negative, the refresh task is
 * removed from the activity's handler and message 4098 is queued to finish the activity 3 seconds
 * later. An expiry popup is shown in the meantime; its button finishes the activity at once.
 */
package com.telronor.CloudDriveStudent.activity;

import android.os.Handler;
import android.os.Message;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.PopupHelper;

final class CoachListHandler extends Handler {
	CoachListActivity activity;
	
	CoachListHandler(CoachListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch (msg.what) {
		case 36865: 
			// The label shows the value before the decrement. A timeout of 2 therefore shows 2秒,
			// 1秒 and 0秒, and the tick that shows 0秒 is the one that makes timeout negative.
			activity.headerButton.setText(new StringBuilder()
			.append(activity.timeout)
			.append("秒")
			.toString());
			activity.timeout--;
			activity.timeLimit++;
			//刷新教练列表(指定次数并且反馈教练为空)
			if (activity.timeLimit != 0 && activity.timeLimit % 180 == 0 && activity.coaches.isEmpty()) {
				// On every 180th tick, and only while the coach list is still empty, the radius
				// grows by 5 and a new search is sent. For example, a search starting at radius 5
				// becomes 10 after tick 180 and 15 after tick 360.
				activity.maxDistance+=5;
				CoachListActivity.sendSearchDistance(activity);
			}
			
			if (activity.timeout < 0) {
				// 订单超时,停止计时
				activity.handler.removeCallbacks(activity.refreshTask);
				activity.handler.sendEmptyMessageDelayed(4098, 3000);
				// 提示窗
				PopupHelper.showButtonPopup(activity.context, activity.rootLayout, "订单已经失效，请重新提交", "确定", R.drawable.complete_true, new CoachFinishListener(this));
			}
			break;
		// Queued with a 3 s delay by the expiry branch above, so the screen closes on its own even
		// if the popup button is never pressed.
		case 4098:
			activity.finish();
			break;

		default:
			break;
		}
	}
}
