/*
 * Runs two kinds of message for the login screen. Message 4097 advances the verify-code countdown
 * shown on sendCodeButton. Message 4096 reacts to a successful login: it shows a popup, chooses
 * the next screen and closes LoginActivity.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.common.PopupHelper;

/**
 * 登录页面消息处理器: 验证码倒计时与登录成功后的跳转
 */
final class LoginHandler extends Handler {
	private LoginActivity activity;

	LoginHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 4097) {
			// The count is shown before it is decremented, so starting at 60 the button reads 60
			// down to 0; the tick after 0 drops it to -1 and resets.
			activity.sendCodeButton.setText(String
					.valueOf(activity.countdownSeconds)
					+ "秒");
			activity.countdownSeconds -= 1;
			if (activity.countdownSeconds < 0) {
				// Removing countdownTask stops further ticks. The phone field and button, disabled
				// by VerifyCodeResponseHandler, are re-enabled, and the count goes back to 60 for
				// the next request.
				activity.handler.removeCallbacks(activity.countdownTask);
				activity.phoneEdit.setEnabled(true);
				activity.sendCodeButton.setEnabled(true);
				activity.sendCodeButton
						.setBackgroundResource(R.drawable.bg_button);
				activity.countdownSeconds = 60;
				activity.sendCodeButton.setText("验证");
			}
		} else if (msg.what == 4096) {
			PopupHelper.dismissPopup();
			PopupHelper.showProgressPopup(activity.context,
					activity.phoneLayout, "登录成功", R.drawable.icon_finish, 1000);
			// arg1 of 1 opens SettingPwdActivity and keeps msg.obj as the password token if
			// non-empty; otherwise the caller's action class is opened by name unless it is one of
			// the two excluded classes.
			if (msg.arg1 == 1) {
				if (!TextUtils.isEmpty((String) msg.obj)) {
					AppState.passwordToken = (String) msg.obj;
				}
				activity.startActivity(new Intent(activity.context,
						SettingPwdActivity.class));
			} else if (!TextUtils.isEmpty(activity.action)
					&& !activity.action
							.equals("com.telronor.CloudDriveStudent.liuzhou.activity.LZMeetActivity")
					&& !activity.action
							.equals("com.telronor.CloudDriveStudent.liuzhou.activity.LZSignupListActivity")) {
				Intent intent = new Intent();
				intent.setClassName(activity.context, activity.action);
				activity.startActivity(intent);
			}
			// finish runs on every success path, including when no next screen is opened.
			activity.finish();
		}
	}
}
