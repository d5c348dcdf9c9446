/*
 * Collects a learner's name, car type and household-registration type and posts a driving-course
 * signup, optionally tied to a coach id and a course package passed in the launching Intent.
 * initViews binds the widgets that initListeners and initData then dereference, so it has to run
 * before them. Taps arrive in onClick: submit validates the form, then posts the signup straight
 * away when a session exists, or otherwise opens a phone-verification panel where an SMS code is
 * requested and then sent to an SMS login. Each server reply goes to a separate response-handler
 * class that receives this activity, and timerHandler with countdownRunnable drives the SMS resend
 * countdown.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.CommonUtils;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.http.HttpUtil;
import com.telronor.CloudDriveStudent.model.CoursePackage;

import java.util.ArrayList;

public class SignupActivity extends BaseActivity {

	private Button backButton;// 返回按钮
	private Button submitButton;// 提交按钮
	private Button carTypeButton;// 车辆类型下拉Button
	private TextView titleText;// 标题文字
	private EditText nameInput;// 姓名Input
	private EditText phoneInput;// 手机号Input
	TextView carTypeView;// 车辆类型选择TextView
	TextView carTypeLabel;// 车型lable
	private LinearLayout serviceLayout;// 联系客服外层Layout
	private RadioGroup registerTypeGroup;// 报名类型
	RelativeLayout payLayout;// 支付方式
	LinearLayout codeLayout;// 验证码输入框外层
	RelativeLayout cityLayout;// 城市布局
	RelativeLayout verifyLayout;// 验证布局
	private TextView hintText;
	private EditText codeInput;
	Button resendButton;
	Button getCodeButton;

	private int coachId;// 教练id
	CoursePackage payPlan;// 支付方案

	/**
	 * Built when the field initialises, holding this activity; onDestroy and the back key remove
	 * it from timerHandler so that pending countdown ticks stop.
	 */
	Runnable countdownRunnable = new SignupCountdownRunnable(
			SignupActivity.this);

	/**
	 * Assigned only in initData; onDestroy and onKeyDown dereference it, so both rely on initData
	 * having run.
	 */
	Handler timerHandler;
	String phoneNumber = "";
	int countdownSeconds = 60;
	RelativeLayout rootLayout;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.telronor.CloudDriveStudent.activity.BaseActivity#initViews()
	 */
	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_signup);

		backButton = (Button) findViewById(R.id.btn_back);
		carTypeButton = (Button) findViewById(R.id.btn_car_choice);
		submitButton = (Button) findViewById(R.id.btn_submit);
		titleText = (TextView) findViewById(R.id.text_title);
		nameInput = (EditText) findViewById(R.id.edit_name);
		phoneInput = (EditText) findViewById(R.id.edit_phone);
		rootLayout = (RelativeLayout) findViewById(R.id.layout_root);
		carTypeView = (TextView) findViewById(R.id.btn_choose_car_type);
		carTypeLabel = (TextView) findViewById(R.id.car_type_label);
		serviceLayout = (LinearLayout) findViewById(R.id.layout_call_service);
		codeLayout = (LinearLayout) findViewById(R.id.layout_code);
		payLayout = (RelativeLayout) findViewById(R.id.layout_choose_pay_way);
		cityLayout = (RelativeLayout) findViewById(R.id.layout_city_setting);
		registerTypeGroup = (RadioGroup) findViewById(R.id.radio_group_enter_way);
		verifyLayout = (RelativeLayout) findViewById(R.id.verify_phone_layout);
		hintText = (TextView) findViewById(R.id.hintText);
		codeInput = (EditText) findViewById(R.id.edit_verification);
		resendButton = (Button) findViewById(R.id.btn_resend);
		getCodeButton = (Button) findViewById(R.id.btn_get_verifycode);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.telronor.CloudDriveStudent.activity.BaseActivity#initListeners()
	 */
	@Override
	protected final void initListeners() {
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		carTypeButton.setOnClickListener(this);
		serviceLayout.setOnClickListener(this);
		cityLayout.setOnClickListener(this);
		carTypeView.setOnClickListener(this);
		resendButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		verifyLayout.setOnClickListener(this);
		registerTypeGroup
				.setOnCheckedChangeListener(new SignupNonLocalCheckListener(
						SignupActivity.this));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.telronor.CloudDriveStudent.activity.BaseActivity#initData()
	 */
	@Override
	protected final void initData() {
		timerHandler = new SmsCountdownHandler(SignupActivity.this);

		titleText.setText("报名学车");
		// With a session, the phone field shows a masked number and is locked, because the real
		// number is taken from the session when the signup is posted.
		if (AppState.UserSession != null) {
			phoneInput
					.setText(CommonUtils.maskPhone(AppState.UserSession.getPhone()));
			phoneInput.setEnabled(false);
			phoneInput.setTextColor(getResources().getColor(R.color.gray));
		}

		// A missing extra gives 0, and submitSignup treats 0 as no coach, leaving coach_id out; a
		// missing plan is null and likewise leaves out pay_plan_id.
		coachId = getIntent().getIntExtra("coach_id", 0);
		payPlan = (CoursePackage) getIntent().getSerializableExtra("plan");

		loadCityConfig();
	}

	// 获取验证码
	private void requestVerifyCode(String phoneNumber) {
		RequestParams params = new RequestParams();

		params.put("phone", phoneNumber);

		HttpUtil.post(context, ApiUrls.sendVerifyCodeUrl, params,
				new SignupSmsResponseHandler(SignupActivity.this));
	}

	private void loadCityConfig() {
		RequestParams params = new RequestParams();
		// Falls back to a fixed city code when no current city has been set.
		params.put(
				"city_code",
				AppState.currentCity == null ? "450100" : AppState.currentCity
						.getCode());

		HttpUtil.post(context, ApiUrls.cityConfigUrl, params,
				new SignupRulesResponseHandler(SignupActivity.this));
	}

	// 查询支付状态
	final void checkPayStatus() {
		RequestParams params = new RequestParams();
		// Without a session a single-space token is sent rather than null.
		params.put("token", AppState.UserSession == null ? " "
				: AppState.UserSession.getToken());

		HttpUtil.post(context, ApiUrls.checkPayUrl, params,
				new CheckPayResponseHandler(SignupActivity.this));
	}

	// 根据报名审核状态弹出提示
	final void showSignupStatus() {
		// Reads UserSession without a null check, so callers must only reach this when a session
		// exists. Flags 1, 2 and 3 each open a different popup; any other value closes the
		// activity.
		switch (AppState.UserSession.getApplyFlag()) {
		// 审核中
		case 1:
			PopupHelper.showTwoButtonPopup(context, rootLayout, "实名认证",
					"您的报名信息正审核当中，请耐心等待！", "查看认证地点", "取消",
					R.drawable.shape_rectangle_theme_round,
					R.drawable.btn_gray_round,
					new SignupRealnameButtonListener(SignupActivity.this),
					new SignupPendingCancelListener(SignupActivity.this));
			break;
		// 审核通过
		case 2:
			PopupHelper.showTwoButtonPopup(context, rootLayout, "实名认证",
					"您已报名成功，可以马上学车了.", "马上学车", "取消",
					R.drawable.shape_rectangle_theme_round,
					R.drawable.btn_gray_round,
					new SignupMeetClickListener(SignupActivity.this),
					new SignupBackClickListener(SignupActivity.this));
			break;
		// 审核不通过
		case 3:
			PopupHelper.showButtonPopup(context, rootLayout,
					"很抱歉，您的报名信息审核不通过，如有疑问请联系客服（000-0000000）！", "确定",
					R.drawable.btn_confirm_round,
					new SignupCloseClickListener(SignupActivity.this));
			break;
		default:
			finish();
			break;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.telronor.CloudDriveStudent.activity.BaseActivity#onClick(android
	 * .view.View)
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 返回
		case R.id.btn_back:
			finish();
			break;
		// 车辆类型选择:C1/C2
		case R.id.btn_car_choice:
		case R.id.btn_choose_car_type:
			// 填充选项
			ArrayList<String> items = new ArrayList<String>();
			items.add("C1手动档");
			items.add("C2自动档");
			PopupHelper.showListPopup(context, view, "选择学车类型", items,
					new SignupDismissClickListener(SignupActivity.this),
					new PickupTypeItemClickListener(SignupActivity.this));
			break;
		case R.id.layout_city_setting:
			loadCityConfig();
			break;
		// 联系客服
		case R.id.layout_call_service:
			Intent intent = new Intent(Intent.ACTION_DIAL);
			// Fills the "%*" placeholder in the tel scheme string with the service number to build
			// the dial Uri.
			Uri data = Uri.parse(getString(R.string.scheme_tel).replace("%*",
					getString(R.string.service_phone)));
			intent.setData(data);
			startActivity(intent);
			break;

		case R.id.btn_submit:
			// Checks run in order and stop at the first failure, so only one popup (shown for 1000
			// ms) appears per tap.
			boolean valid = true;
			String name = nameInput.getText().toString().trim();
			if (TextUtils.isEmpty(name)) {
				PopupHelper.showProgressPopup(context, rootLayout, "请填写姓名",
						R.drawable.ic_close, 1000);
				valid = false;
			} else if (name.length() < 2) {
				PopupHelper.showProgressPopup(context, rootLayout, "姓名长度为2~8个字符",
						R.drawable.ic_close, 1000);
				valid = false;
			} else if (!AppState.isLogin || AppState.UserSession == null) {
				String phone = phoneInput.getText().toString().trim();
				if (TextUtils.isEmpty(phone)) {
					PopupHelper.showProgressPopup(context, rootLayout, "请填写手机号",
							R.drawable.ic_close, 1000);
					valid = false;
				} else if (phone.length() != 11) {
					PopupHelper.showProgressPopup(context, rootLayout, "请填写正确的手机号码",
							R.drawable.ic_close, 1000);
					valid = false;
				} else if (!phone.matches("^[1][0123456789][0-9]{9}$")) {
					PopupHelper.showProgressPopup(context, rootLayout, "请填写正确的手机号码",
							R.drawable.ic_close, 1000);
					valid = false;
				}

			}
			if (valid) {
				// A logged-in user posts directly; otherwise the verification panel opens with a
				// hint showing the masked phone, and the signup waits for the SMS login.
				if (AppState.isLogin && AppState.UserSession != null) {
					submitSignup();
				} else {
					hintText.setText(getString(R.string.verycode_hint_smart)
							.replace(
									"%*",
									CommonUtils.maskPhone(phoneInput.getText()
											.toString())));
					verifyLayout.setVisibility(View.VISIBLE);
				}

			}
			break;
		case R.id.btn_resend:
			requestVerifyCode(phoneInput.getText().toString());
			break;
		case R.id.btn_get_verifycode:
			// The button works in two phases: while the code input is hidden, a tap requests an
			// SMS code, disables the button and reveals the input; once it is visible, a tap posts
			// phone, is_sms_login=1 and the typed code to the SMS login.
			if (codeLayout.getVisibility() == View.GONE) {
				getCodeButton.setText("提交验证");
				getCodeButton.setEnabled(false);
				getCodeButton.setBackgroundResource(R.drawable.btn_gray_round);
				requestVerifyCode(phoneInput.getText().toString());
				codeLayout.setVisibility(View.VISIBLE);
			} else {
				// 提交验证码
				RequestParams params = new RequestParams();
				params.put("phone", phoneInput.getText().toString().trim());
				params.put("is_sms_login", 1);
				params.put("verify", codeInput.getText().toString().trim());

				HttpUtil.post(context, ApiUrls.smsLoginUrl, params,
						new SignupResponseHandler(SignupActivity.this));
			}
			break;
		}

	}

	final void submitSignup() {
		// Does nothing without a session, because the token is required.
		if (AppState.UserSession != null) {
			RequestParams params = new RequestParams();
			params.put("token", AppState.UserSession.getToken());

			// 报名
			String name = nameInput.getText().toString().trim();
			params.put("realname", name);
			if (AppState.isLogin && AppState.UserSession != null) {
				params.put("phone", AppState.UserSession.getPhone());
			} else {
				params.put("phone", phoneInput.getText().toString());
			}

			// Any text without "C1" maps to 2; for example "C2自动档" gives 2, and so does an empty
			// label.
			int carType = carTypeView.getText().toString().contains("C1") ? 1
					: 2;
			params.put("apply_car", carType);

			// Only the mainland option gives 1; any other checked button, or none checked (-1),
			// gives 2.
			int registerType = registerTypeGroup.getCheckedRadioButtonId() == R.id.radio_btn_mainland ? 1
					: 2;
			params.put("census_register_types", registerType);

			if (coachId != 0) {
				params.put("coach_id", coachId);
			}

			if (payPlan != null) {
				params.put("pay_plan_id", payPlan.getId());
			}

			HttpUtil.post(context, ApiUrls.signupUrl, params,
					new SignupSubmitResponseHandler(SignupActivity.this));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears queued countdown ticks so they don't run against a destroyed activity.
		timerHandler.removeCallbacks(countdownRunnable);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back on the open verification panel resets it to its first phase: it hides the panel
			// and the code input, stops the countdown, and restores the button's text and
			// background, so the next tap requests a code again.
			if (verifyLayout.getVisibility() == View.VISIBLE) {
				verifyLayout.setVisibility(View.GONE);
				timerHandler.removeCallbacks(countdownRunnable);
				codeLayout.setVisibility(View.GONE);
				getCodeButton.setText("获取验证码");
				getCodeButton
						.setBackgroundResource(R.drawable.shape_rectangle_theme_round);
			} else {
				finish();
			}
			// Returns false in both branches after handling back itself, so the superclass never
			// sees this key.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
