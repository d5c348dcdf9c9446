/*
 * Receives the history screen's broadcasts. One action shows the retry layout. The other opens a
 * delete confirmation popup whose confirm button is a HistoryDeleteClickListener carrying the
 * position from the "o_id" extra.
 */
package com.telronor.CloudDriveStudent.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.PopupHelper;

final class HistoryStudyReceiver extends BroadcastReceiver {
	/**所有者*/
	HistoryStudyFragment owner;
	/**
	 * @param owner
	 */
	HistoryStudyReceiver(HistoryStudyFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// 获取当前删除的订单
		int position = intent.getIntExtra("o_id", -1);
		// "o_id" is read as an int for both actions but used only for delete, and it is -1 when
		// absent. Any other action is ignored.
		if (TextUtils.equals(action, "com.yunjia.student.ACTION_FINISH_BL_EMPTY")) {
			// 显示重新加载布局
			owner.retryLayout.setVisibility(View.VISIBLE);
		} else if (TextUtils.equals(action, "com.yunjia.student.ACTION_FINISH_BL_DELETE")) {
			// 删除
			PopupHelper.showIconButtonPopup(context, owner.rootView,
					"确认删除",
					"您确认要删除该学车记录吗\r\t删除后不可恢复",
					"删除",
					"取消",
					R.drawable.dialog_close, R.drawable.dialog_confirm, new HistoryDeleteClickListener(this, position));
		}
	}

}
