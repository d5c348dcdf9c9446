/*
 * Runs phone sign-in in two modes, chosen by the launching Intent's flags. With flags 0 a
 * verification code is entered and can be requested; otherwise a password is entered. When the
 * action is EditUserInfoActivity's class name, the screen is relabelled for binding a phone and
 * the mode switch is hidden. The login button validates the input and posts to the login API.
 * Switching mode restarts this activity with the opposite flag, the same action and the typed
 * phone. Watchers, the countdown runnable and LoginHandler each receive this activity.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import android.os.Handler;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.CommonUtils;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.http.HttpUtil;

public class LoginActivity extends BaseActivity {

	RelativeLayout rootLayout;
	private Button backButton;
	private TextView titleView;
	TextView hintView;

	RelativeLayout phoneLayout;
	EditText phoneEdit; // 手机号码
	EditText passwordEdit; // 密码
	Button loginButton; // 登录按钮

	RelativeLayout passwordLayout;
	RelativeLayout codeLayout;

	Button sendCodeButton; // 发送验证码按钮
	private EditText verifyCodeEdit; // 验证码输入框
	private CheckBox agreeCheckBox;
	private TextView termsView; // 使用条款

	private Button switchModeButton; // 切换登录模式，例如：快速登录->密码登录 or 密码登录 -> 快速登录

	/**
	 * The Intent flags at launch: 0 selects code mode, and any other value selects password mode.
	 */
	private int loginFlags; // 判断是密码登录，或者快速登录

	/**
	 * The Intent action at launch. It is compared with EditUserInfoActivity's class name and
	 * passed on when the mode is switched.
	 */
	String action; // 判断是否是某个Activity调用

	int countdownSeconds = 60; // 倒计时开始时间

	/**
	 * Built with the activity. onDestroy removes it from handler so that a pending run does not
	 * outlive the screen.
	 */
	Runnable countdownTask = new LoginPollRunnable(this);

	Handler handler;

	/**
	 * 初始页面
	 */
	@Override
	protected final void initViews() { // 初始页面
		setContentView(R.layout.activity_login); // 设置布局
		backButton = (Button) findViewById(R.id.back_button); // 返回键
		titleView = (TextView) findViewById(R.id.title_view); // 显示标题
		hintView = (TextView) findViewById(R.id.hint_view); // 提示

		phoneEdit = (EditText) findViewById(R.id.phone_edit); // 手机号码输入框
		passwordEdit = (EditText) findViewById(R.id.password_edit); // 密码
		verifyCodeEdit = (EditText) findViewById(R.id.verify_code_edit); // 验证码输入框

		loginButton = (Button) findViewById(R.id.login_button); // 登录按钮
		sendCodeButton = (Button) findViewById(R.id.send_code_button); // 发送验证码
		phoneLayout = (RelativeLayout) findViewById(R.id.phone_layout); // 手机号码
		rootLayout = (RelativeLayout) findViewById(R.id.root_layout);

		passwordLayout = (RelativeLayout) findViewById(R.id.password_layout);
		codeLayout = (RelativeLayout) findViewById(R.id.code_layout);
		termsView = (TextView) findViewById(R.id.terms_view); // 使用条款
		findViewById(R.id.agree_forget_password_layout);
		agreeCheckBox = (CheckBox) findViewById(R.id.agree_password_checkbox);
		
		/**
		 * 切换登录模式
		 */
		switchModeButton = (Button) findViewById(R.id.other_operation_button);
		switchModeButton.setVisibility(View.VISIBLE);
	}

	/**
	 * 初始化监听
	 */
	@Override
	protected final void initListeners() {
		backButton.setOnClickListener(this); 		// 返回
		loginButton.setOnClickListener(this); 		// 登陆
		sendCodeButton.setOnClickListener(this); 	// 获取验证码

		termsView.setOnClickListener(this); 		// 使用条款
		switchModeButton.setOnClickListener(this); 	// 切换登录模式，例如：快速登录->密码登录

		// 验证码框输入监听
		verifyCodeEdit.addTextChangedListener(new PhoneAndPasswordWatcher(this));

		// 手机号输入框监听
		phoneEdit.addTextChangedListener(new VerifyCodeButtonWatcher(this));
		
		// 密码输入框监听
		passwordEdit.addTextChangedListener(new LoginFormWatcher(this));

		// 手机号、验证码和密码输入框的焦点监听
		LoginFocusListener loginFocusListener = new LoginFocusListener(this);
		phoneEdit.setOnFocusChangeListener(loginFocusListener);
		verifyCodeEdit.setOnFocusChangeListener(loginFocusListener);
		
		passwordEdit.setOnFocusChangeListener(loginFocusListener);
		agreeCheckBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
	}

	/**
	 * 初始化数据
	 */
	@Override
	protected final void initData() {
		action = getIntent().getAction();
		String phone = getIntent().getStringExtra("login_phone"); // 获取用户手机号码
		// A missing extra becomes an empty string, so the phone field always gets a non-null
		// value.
		phone = TextUtils.isEmpty(phone) ? "" : phone;
		phoneEdit.setText(phone);
		
		if(TextUtils.equals(action, EditUserInfoActivity.class.getName())) { // 如果是EditUserInfoActivity调用该方法
			titleView.setText("绑定手机号");
			loginButton.setText("绑 定");
			switchModeButton.setVisibility(View.INVISIBLE);
		} else {
			loginButton.setText("登 录");
		}

		loginFlags = getIntent().getFlags(); // 登录标志

		// In mode 0 the code layout is hidden, the send-code button is shown, and the password
		// field is cleared and masked. The other mode reverses this and clears the code field. The
		// login checks later tell the modes apart by codeLayout's visibility, not by loginFlags.
		if (loginFlags == 0) { // 0是快速登录
			codeLayout.setVisibility(View.GONE);
			sendCodeButton.setVisibility(View.VISIBLE); // 发送验证码按钮显示
			passwordLayout.setVisibility(View.VISIBLE);
			passwordEdit.setText("");
			passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance()); // 密码隐藏
			switchModeButton.setText("密码登录"); // 快速登录切换密码登录
			titleView.setText("快速登录"); // 快速登录
		} else {
			codeLayout.setVisibility(View.VISIBLE);
			passwordLayout.setVisibility(View.GONE);
			sendCodeButton.setVisibility(View.GONE); // 隐藏发送验证码按钮
			verifyCodeEdit.setText("");
			sendCodeButton.setVisibility(View.GONE);
			switchModeButton.setText("验证码登录"); // 密码登录切换快速登录
			titleView.setText("密码登录"); // 密码登录
		}
		// Created last in initData. onDestroy calls handler.removeCallbacks, so handler must be
		// set by then.
		handler = new LoginHandler(this);
	}

	@Override
	public void onClick(View v) {
		String phone;
		// hasError starts true, and only the last login check clears it. Every failure shows one
		// popup anchored at phoneLayout and sends nothing.
		boolean hasError = true;
		switch (v.getId()) {
		case R.id.back_button: // 返回键
			finish();
			break;
		case R.id.login_button: // 登陆按钮
			CommonUtils.hideKeyboard(this);
			phone = phoneEdit.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) { // 手机号为空
				PopupHelper.showProgressPopup(context, phoneLayout, "请填写手机号", R.drawable.ic_popup_error, 1000);
			} else if (phone.length() != 11) {
				PopupHelper.showProgressPopup(context, phoneLayout, "请填写正确的手机号码", R.drawable.ic_popup_error, 1000);
			} else {
				// After the 11-character check, any 1 followed by ten digits passes. For example,
				// 16612345678 passes here even though the send-code regex rejects it.
				if (!phone.matches("^[1][0123456789][0-9]{9}$")) { // 手机号验证
					PopupHelper.showProgressPopup(context, phoneLayout, "请填写正确的手机号码", R.drawable.ic_popup_error, 1000);
					
				/**
				 * 密码为空	
				 */
				} else if (codeLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(passwordEdit.getText().toString().trim())) {
					PopupHelper.showProgressPopup(context, phoneLayout, "密码不能为空", R.drawable.ic_popup_error, 1000);
				    
				} else if (codeLayout.getVisibility() == View.VISIBLE && (passwordEdit.getText().toString().trim().length() < 6 || passwordEdit.getText().toString().trim().length() > 20)) {
					PopupHelper.showProgressPopup(context, phoneLayout, "密码长度6~20位", R.drawable.ic_popup_error, 1000);
				    
				} else if (codeLayout.getVisibility() == View.GONE && TextUtils.isEmpty(verifyCodeEdit.getText().toString().trim())) { // 验证码为空
					PopupHelper.showProgressPopup(context, phoneLayout, "验证码不能为空", R.drawable.ic_popup_error, 1000);
				} else { 
					// Reached only when codeLayout is visible and the trimmed password has 6 to 20
					// characters, or when codeLayout is hidden and the code is non-empty. A
					// 5-character password fails, and a 20-character one passes.
					hasError = false;
				}
			}
			if (!hasError) {
				// 0是密码登陆，1是验证码登陆
				int isSmsLogin = (codeLayout.getVisibility() == View.GONE ? 1 : 0); // 是否开启短信验证登陆
				// isSmsLogin is 1 when codeLayout is hidden, and then the code is sent as verify.
				// Otherwise it is 0, and the password goes in that same verify field.
				RequestParams params = new RequestParams(); // 请求参数
				params.put("phone", phoneEdit.getText().toString().trim());
				/**
				 * 验证码登陆
				 */
				if (isSmsLogin == 1) {
					params.put("is_sms_login", 1);
					params.put("verify", verifyCodeEdit.getText().toString().trim()); 
					
				/**
				 * 密码登陆	
				 */
				} else {
					params.put("is_sms_login", 0);
					params.put("verify",  passwordEdit.getText().toString().trim());
				}
				HttpUtil.post(context, ApiUrls.LOGIN, params, new LoginResponseHandler(this));
			}
			break;
		case R.id.send_code_button: // 发送验证码 
			CommonUtils.hideKeyboard(this);
			phone = phoneEdit.getText().toString().trim();
			// A code is requested only for a phone of 1, then 3, 4, 5 or 8, then nine digits, and
			// only when a network is available. Otherwise an error popup or a toast is shown.
			if (!TextUtils.isEmpty(phone) && phone.matches("^[1][3458][0-9]{9}$")) {
				if (AppTools.isNetworkAvailable(context)) {
					RequestParams params = new RequestParams();
					params.put("phone", phone);
					HttpUtil.post(context, ApiUrls.SEND_VERIFY_CODE, params, new VerifyCodeResponseHandler(this));
				} else {
					AppTools.showToast(context, "请检查网络");
				}
			} else {
				PopupHelper.showProgressPopup(context, phoneLayout, "请填写正确的手机号码", R.drawable.ic_popup_error, 1000);
			}
			break;
		case R.id.other_operation_button: // 切换登录模式
			Intent i = new Intent(context, LoginActivity.class);
			i.setAction(action);
			// Flags 0 become 1 and any non-zero value becomes 0. The finish below closes this
			// instance, so the back stack keeps only the new mode.
			i.setFlags((loginFlags == 0 ? 1 : 0));
			i.putExtra("login_phone", phoneEdit.getText().toString().trim()); // 获取用户手机号码
			startActivity(i);
			finish();
			break;
		case R.id.terms_view: // 使用条款按钮
			CommonUtils.openWebPage(context, "使用条款", ApiUrls.TERMS_OF_USE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes a pending countdown run so it cannot fire after destruction, and closes any
		// popup still open.
		handler.removeCallbacks(countdownTask);
		PopupHelper.dismissPopup();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes an open popup first and finishes the activity only when none is showing; the
		// key is consumed either way. Other keys return false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ((PopupHelper.currentPopup != null) && (PopupHelper.currentPopup.isShowing())) {
				PopupHelper.dismissPopup();
			} else {
				finish();
			}
			return true;
		}
		return false;
	}
}
