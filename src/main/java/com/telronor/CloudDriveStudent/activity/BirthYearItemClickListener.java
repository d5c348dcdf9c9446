/*
 * Handles a pick in the age-bracket popup: it closes the popup, sends an age derived from the row
 * to the server through EditUserInfoActivity.updateUserInfo, and shows the matching bracket label
 * in ageView.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.view.View;
import android.widget.AdapterView;

import java.util.Calendar;

import com.telronor.CloudDriveStudent.common.PopupHelper;

/**
 * 修改用户年龄菜单项点击事件监听器
 */
final class BirthYearItemClickListener implements AdapterView.OnItemClickListener {
	private EditUserInfoActivity activity;

	BirthYearItemClickListener(EditUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		PopupHelper.dismissPopup();
		Calendar calendar = Calendar.getInstance();
		// 获取当前时间
		calendar.setTimeInMillis(System.currentTimeMillis());
		int currentYear = calendar.get(Calendar.YEAR);
		// 发起网络请求,修改用户信息
		EditUserInfoActivity.updateUserInfo(activity, "age",
				currentYear - 1970 - position * 10);
		AppTools.logInfo("尼玛",
				new StringBuilder(String.valueOf(currentYear - 1970
						- position * 10)).toString());
		// Only rows 0 to 3 have a label; any other row still sends an age but leaves ageView
		// unchanged.
		switch (position) {
		case 0:
			activity.ageView.setText("70后");
			break;
		case 1:
			activity.ageView.setText("80后");
			break;
		case 2:
			activity.ageView.setText("90后");
			break;
		case 3:
			activity.ageView.setText("00后");
			break;
		}
	}
}
