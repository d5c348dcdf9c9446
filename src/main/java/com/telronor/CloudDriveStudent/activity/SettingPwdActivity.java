/*
 * Collects a new password twice, checks it locally, and posts it with the session token to
 * ApiUrls.setPwdUrl. The checks run in order: empty password, empty confirmation, then mismatch.
 * The first one that fails shows an 800 ms warning popup on tipLayout, and no request is sent.
 * Both the back button and the hardware back key depend on the launch intent's flags. A value of
 * exactly 1, which SettingCenterActivity sets, calls ActivityStack.finishAll. Any other value just
 * finishes this activity.
 */
package com.telronor.CloudDriveStudent.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.ActivityStack;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.http.HttpUtil;

public class SettingPwdActivity extends BaseActivity {
	private Button backButton;// 返回按钮
	private Button confirmButton;// 确定按钮
	private TextView titleView;// 页面标题
	private TextView accountView;// 账号
	EditText newPwdEdit;// 密码输入框
	private EditText confirmPwdEdit;// 密码确认框
	RelativeLayout tipLayout;// 提示

	@Override
	protected final void initViews() {
		setContentView(R.layout.setting_pwd);
		backButton = (Button) findViewById(R.id.backButton);
		confirmButton = (Button) findViewById(R.id.confirmButton);
		titleView = (TextView) findViewById(R.id.titleText);
		newPwdEdit = (EditText) findViewById(R.id.newPwdEdit);
		confirmPwdEdit = (EditText) findViewById(R.id.confirmPwdEdit);
		tipLayout = (RelativeLayout) findViewById(R.id.tipLayout);
		accountView = (TextView) findViewById(R.id.accountText);
	}

	@Override
	protected final void initListeners() {
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	@Override
	protected final void initData() {
		// 设置标题
		titleView.setText("设置密码");
		// 显示账号
		if (AppState.UserSession != null)
			accountView.setText(AppState.UserSession.getPhone());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			// The flags must equal exactly 1. A plain intent with no flags takes the finish
			// branch.
			if (getIntent().getFlags() == 1)
				ActivityStack.finishAll();
			else
				finish();
			break;
		case R.id.confirmButton:
			// 用户确认
			String newPwd = newPwdEdit.getText().toString().trim();
			boolean success = true;
			// 判断用户输入对错
			if (TextUtils.isEmpty(newPwd)) {
				success = false;
				PopupHelper.showProgressPopup(context, tipLayout, "密码不能为空", R.drawable.warning_36, 800);
			} else {
				String confirmPwd = confirmPwdEdit.getText().toString().trim();
				if (TextUtils.isEmpty(confirmPwd)) {
					success = false;
					PopupHelper.showProgressPopup(context, tipLayout, "请确认密码", R.drawable.warning_36, 800);
				} else {
					if (!TextUtils.equals(newPwd, confirmPwd)) {
						success = false;
						PopupHelper.showProgressPopup(context, tipLayout, "两次密码不一致", R.drawable.warning_36, 800);
					}
				}
			}
			if (success) {
				// Re-reads and trims the field, giving the same value that passed the checks
				// above.
				String pwd = newPwdEdit.getText().toString().trim();
				RequestParams params = new RequestParams();
				params.put("token", AppState.UserSession.getToken());
				params.put("pwd", pwd);
				// repwd is sent equal to pwd because the two entries were already checked to
				// match.
				params.put("repwd", pwd);
				HttpUtil.post(context, ApiUrls.setPwdUrl, params, new ChangePwdResponseHandler(this));
				// finish is called without waiting for the reply, so ChangePwdResponseHandler gets
				// the response after this screen has started closing.
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (getIntent().getFlags() == 1)
				ActivityStack.finishAll();
			else
				finish();
		}
		// Delegates to super for every key, including back after this screen has already been
		// finished above.
		return super.onKeyDown(keyCode, event);
	}
}
