/*
 * Drives one screen used both for new-account registration and for password reset, chosen in
 * initData from the launching intent's flags. The send-code button checks the phone number and
 * posts it to the matching SMS-code URL. The submit button runs a chain of field checks and, if
 * all pass, submitForm posts the phone number, SMS code and both password copies to the register
 * or reset URL. Responses go to handler objects built with this activity, which is why several
 * fields are package-visible. onDestroy removes the pending countdown runnable from the handler.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import android.os.Handler;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.CommonUtils;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.http.HttpUtil;

public class RegisterActivity extends BaseActivity {

	private Button backButton;
	private TextView titleView;
	private EditText phoneEdit;
	private EditText smsCodeEdit;
	private EditText passwordEdit;
	private EditText confirmPasswordEdit;
	private TextView contentLink;
	RelativeLayout rootLayout;
	private Button submitButton;
	Button sendCodeButton;
	/**
	 * True only when the intent flags equal exactly 1; any other value, including 0, gives
	 * registration mode.
	 */
	boolean isResetMode;
	/**
	 * Countdown value starting at 60. It is package-visible, like the runnable and handler, so
	 * same-package helpers built with this activity can reach it.
	 */
	int countdownSeconds = 60;
	Runnable countdownRunnable = new RegisterCountdownRunnable(this);
	Handler handler;

	@Override
	protected final void initListeners() {
		backButton.setOnClickListener(this);
		contentLink.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	protected final void initData() {
		handler = new RegisterCountdownHandler(this);
		isResetMode = getIntent().getFlags() == 1;
		if (!isResetMode) {
			titleView.setText("快速注册");
		} else {
			titleView.setText("重置密码");
			submitButton.setText("重置");
		}
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.send_code:
			CommonUtils.hideKeyboard(this);
			String phone = phoneEdit.getText().toString().trim();
			// The pattern accepts exactly 11 digits whose first digit is 1 and whose second is 3,
			// 4, 5 or 8. An empty field fails before the pattern is tried.
			if (TextUtils.isEmpty(phone) || !phone.matches("^[1][3458][0-9]{9}$")) {
				PopupHelper.showProgressPopup(context, rootLayout, "请填写正确的手机号码", R.drawable.icon_fails, 1000);
			} else if (AppTools.isNetworkAvailable(context)) {
				RequestParams params = new RequestParams();
				params.put("phone", phone);
				HttpUtil.post(context, 
						(isResetMode ? ApiUrls.resetSmsCodeUrl : ApiUrls.registerSmsCodeUrl),
						params, 
						new RegisterSmsResponseHandler(this));
			} else {
				AppTools.showToast(context, "请检查网络");
			}
			break;
		case R.id.content:
			startActivity(new Intent(context, ContentActivity.class));
			break;
		case R.id.commit:
			CommonUtils.hideKeyboard(this);
			String phone1 = phoneEdit.getText().toString().trim();
			// Stays false unless every check below passes. The checks run in order and only the
			// first failure shows a popup, in which case nothing is posted.
			boolean filled = false;
			if (TextUtils.isEmpty(phone1)) {
				PopupHelper.showProgressPopup(context, rootLayout, "请填写手机号", R.drawable.icon_fails, 1000);
			} else if (!phone1.matches("^[1][3458][0-9]{9}$")) {
				PopupHelper.showProgressPopup(context, rootLayout, "请填写正确的手机号码", R.drawable.icon_fails, 1000);
			} else {
				String password = passwordEdit.getText().toString().trim();
				String confirmPassword = confirmPasswordEdit.getText().toString().trim();
				if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword)) {
					PopupHelper.showProgressPopup(context, rootLayout, "请填写密码", R.drawable.icon_fails, 1000);
				} else if (TextUtils.isEmpty(confirmPassword)) {
					PopupHelper.showProgressPopup(context, rootLayout, "请确认密码", R.drawable.icon_fails, 1000);
				} else if (password.length() < 6 || password.length() > 20 || confirmPassword.length() < 6 || confirmPassword.length() > 20) {
					PopupHelper.showProgressPopup(context, rootLayout, "密码长度6~10位", R.drawable.icon_fails, 1000);
				} else if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(confirmPassword) && !TextUtils.equals(password, confirmPassword)) {
					PopupHelper.showProgressPopup(context, rootLayout, "两次密码不一致", R.drawable.icon_fails, 1000);
				} else if (TextUtils.isEmpty(smsCodeEdit.getText().toString().trim())) {
					PopupHelper.showProgressPopup(context, rootLayout, "验证码不能为空", R.drawable.icon_fails, 1000);
				} else {
					filled = true;
				}
			}
			if (filled) {
				// The two endpoints take different parameter names for the password pair: password
				// and password_2 for registration, pwd and repwd for reset.
				if (!isResetMode) {
					submitForm(ApiUrls.registerUrl, "password", "password_2");
				} else {
					submitForm(ApiUrls.resetPasswordUrl, "pwd", "repwd");
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Sends trimmed field values that the caller has already validated; the response goes to
	 * RegisterResponseHandler.
	 */
	private void submitForm(String url, String passwordKey, String confirmKey) {
		RequestParams params = new RequestParams();
		params.put("phone", phoneEdit.getText().toString().trim());
		params.put("sms_code", smsCodeEdit.getText().toString().trim());
		params.put(passwordKey, passwordEdit.getText().toString().trim());
		params.put(confirmKey, confirmPasswordEdit.getText().toString().trim());
		HttpUtil.post(context, url, params, new RegisterResponseHandler(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the runnable keeps a queued countdown step from running after the activity is
		// gone.
		handler.removeCallbacks(countdownRunnable);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first closes an open popup and finishes the screen only when no popup is
			// showing. Returning true consumes the key either way, while other keys return false
			// without calling super.
			if (PopupHelper.currentPopup != null && PopupHelper.currentPopup.isShowing()) {
				PopupHelper.dismissPopup();
			} else {
				finish();
			}
			return true;
		}
		return false;
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_register);
		backButton = (Button) findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.title);
		sendCodeButton = (Button) findViewById(R.id.send_code);
		phoneEdit = (EditText) findViewById(R.id.phone);
		smsCodeEdit = (EditText) findViewById(R.id.code);
		passwordEdit = (EditText) findViewById(R.id.password);
		confirmPasswordEdit = (EditText) findViewById(R.id.repassword);
		findViewById(R.id.layout_agreement);
		contentLink = (TextView) findViewById(R.id.content);
		submitButton = (Button) findViewById(R.id.commit);
		rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
		findViewById(R.id.layout_phone);
		findViewById(R.id.layout_sms_code);
		findViewById(R.id.layout_password);
		findViewById(R.id.layout_repassword);
	}

}
