/*
 * Drives a change-password screen for a signed-in user, where the intent flags choose between an
 * old-password form and a verification-code form. initData shows only the layout for that mode.
 * onClick validates the fields that mode needs, and submit posts them with the session token to
 * one change-password URL, using a type value to tell the server which form was used. The get-code
 * button requests a code for the session's phone, and onDestroy removes the countdown runnable
 * queued on handler.
 */
package com.telronor.CloudDriveStudent.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.http.HttpUtil;

public class ResetPwdActivity extends BaseActivity {

	/**
	 * Package-visible, like the other non-private fields, so the watchers and handlers built with
	 * this activity in the same package can reach them.
	 */
	EditText oldPwdEdit;
	EditText newPwdEdit;
	EditText codeEdit;
	EditText confirmNewPwdEdit;
	Button sendCodeButton;
	RelativeLayout rootLayout;
	private Button backButton;
	Button submitButton;
	private TextView titleView;
	private RelativeLayout oldPwdLayout;
	private RelativeLayout codeLayout;
	TextView hintView;
	int countdownSeconds = 60;
	Runnable countdownRunnable = new ResetPwdCountdownRunnable(this);
	Handler handler;
	/**
	 * initData shows the code layout for any nonzero flags value, and onClick maps any nonzero
	 * mode to type 2.
	 */
	private int mode; // 0旧密码模式，1验证码模式
	private CheckBox oldPwdToggle;
	private CheckBox newPwdToggle;
	private CheckBox confirmPwdToggle;

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_resetpwd);
		backButton = (Button) findViewById(R.id.back);
		submitButton = (Button) findViewById(R.id.done);
		sendCodeButton = (Button) findViewById(R.id.get_code);
		titleView = (TextView) findViewById(R.id.title);
		hintView = (TextView) findViewById(R.id.hint_text);
		oldPwdEdit = (EditText) findViewById(R.id.old_password);
		newPwdEdit = (EditText) findViewById(R.id.new_password);
		oldPwdToggle = (CheckBox) findViewById(R.id.old_password_checkbox);
		newPwdToggle = (CheckBox) findViewById(R.id.new_password_checkbox);
		confirmPwdToggle = (CheckBox) findViewById(R.id.confirm_new_password_checkbox);
		codeEdit = (EditText) findViewById(R.id.verify_code);
		confirmNewPwdEdit = (EditText) findViewById(R.id.confirm_new_password);
		rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
		// The submit button is forced visible whatever its layout default is.
		submitButton.setVisibility(View.VISIBLE);
		oldPwdLayout = (RelativeLayout) findViewById(R.id.layout_old_password);
		codeLayout = (RelativeLayout) findViewById(R.id.layout_code);
	}

	@Override
	protected final void initListeners() {
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		oldPwdEdit.addTextChangedListener(new ResetPwdFirstFieldWatcher(this));
		newPwdEdit.addTextChangedListener(new ResetPwdSecondFieldWatcher(this));
		codeEdit.addTextChangedListener(new ResetPwdThirdFieldWatcher(this));
		confirmNewPwdEdit.addTextChangedListener(new ResetPwdFourthFieldWatcher(this));
		oldPwdToggle.setOnCheckedChangeListener(new ResetPwdSecondVisibilityToggle(this));
		newPwdToggle.setOnCheckedChangeListener(new ResetPwdThirdVisibilityToggle(this));
		confirmPwdToggle.setOnCheckedChangeListener(new ResetPwdFirstVisibilityToggle(this));
	}

	@Override
	protected final void initData() {
		titleView.setText("修改密码");
		mode = getIntent().getFlags();
		if (mode == 0) {
			oldPwdLayout.setVisibility(View.VISIBLE);
			codeLayout.setVisibility(View.GONE);
		} else {
			oldPwdLayout.setVisibility(View.GONE);
			codeLayout.setVisibility(View.VISIBLE);
		}
		handler = new ResetPwdCountdownHandler(this);
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.done:
			String str1 = oldPwdEdit.getText().toString().trim();
			// Starts true and is cleared by the first failing check; the nested branches stop at
			// that check, so only one popup shows. Mode 0 checks the old and new password fields,
			// and mode 1 checks the code and confirm fields. For example, in mode 1 an empty code
			// blocks the request even if the other fields are filled.
			boolean filled = true;
			if (mode == 0 && TextUtils.isEmpty(str1)) {
				filled = false;
				PopupHelper.showProgressPopup(context, rootLayout, "旧密码不能为空", R.drawable.icon_fails, 800);
			} else {
				String str2 = newPwdEdit.getText().toString().trim();
				if (mode == 0 && TextUtils.isEmpty(str2)) {
					filled = false;
					PopupHelper.showProgressPopup(context, rootLayout, "请输入新密码", R.drawable.icon_fails, 800);
				} else {
					String code = codeEdit.getText().toString().trim();
					if (mode == 1 && TextUtils.isEmpty(code)) {
						filled = false;
						PopupHelper.showProgressPopup(context, rootLayout, "请输入 验证码", R.drawable.icon_fails, 800);
					} else {
						String str3 = confirmNewPwdEdit.getText().toString().trim();
						if (mode == 1 && TextUtils.isEmpty(str3)) {
							filled = false;
							PopupHelper.showProgressPopup(context, rootLayout, "请输入 新密码", R.drawable.icon_fails, 800);
						}
					}
				}
			}
			if (filled) {
				int type = mode == 0 ? 1 : 2;
				submit(type);
			}
			break;
		case R.id.get_code:
			// Without a session no request is sent and nothing is shown to the user.
			if (AppState.UserSession != null) {
				RequestParams params = new RequestParams();
				params.put("phone", AppState.UserSession.getPhone());
				params.put("token", AppState.UserSession.getToken());
				HttpUtil.post(context, ApiUrls.changePasswordSmsCodeUrl, params, new ResetPwdSendCodeHandler(this));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Type 1 sends old_pwd and new_pwd from the old and new password fields. Any other type sends
	 * code and takes new_pwd from the confirm field instead. Does nothing when there is no
	 * session.
	 */
	private void submit(int type) {
		if (AppState.UserSession != null) {
			RequestParams params = new RequestParams();
			params.put("token", AppState.UserSession.getToken());
			params.put("type", type);
			if (type == 1) {
				params.put("old_pwd", oldPwdEdit.getText().toString().trim());
				params.put("new_pwd", newPwdEdit.getText().toString().trim());
			} else {
				params.put("code", codeEdit.getText().toString().trim());
				params.put("new_pwd", confirmNewPwdEdit.getText().toString().trim());
			}
			HttpUtil.post(context, ApiUrls.changePasswordUrl, params, new ResetPwdSubmitHandler(this));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the runnable stops a queued countdown step from touching views after destroy.
		handler.removeCallbacks(countdownRunnable);
	}

}
