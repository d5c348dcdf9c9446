/*
 * Runs the driving-school signup form. initViews binds the layout's views, initListeners sends
 * their clicks to onClick, and initData fills the phone from any session, reads the coach id and
 * plan from the intent, and fires the area, city-info and four dictionary requests. On submit,
 * onClick checks the name, phone and area. A logged-in user is submitted at once; anyone else gets
 * a verify overlay, where an SMS code is requested and then posted for login. Fields such as
 * areaCode, areaList and handler are package-visible, and SmsLoginHandler posts its result to
 * handler, which also runs countdownTask.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import com.telronor.CloudDriveStudent.common.AppTools;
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
import com.telronor.CloudDriveStudent.activity.BaseActivity;
import com.telronor.CloudDriveStudent.common.CommonUtils;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.http.HttpUtil;
import com.telronor.CloudDriveStudent.model.CoursePackage;

import java.util.ArrayList;

/**
 * 柳州学车报名页面，用于展示学车报名流程
 *
 */
public class LZSignupActivity extends BaseActivity {

	/**
	 * 主线程消息处理
	 */
	Handler handler;

	/**
	 * 验证码倒计时任务
	 */
	Runnable countdownTask = new CountdownRunnable(this);

	private Button backButton;
	private TextView titleView;
	/**
	 * 根布局
	 */
	RelativeLayout rootLayout;
	/**
	 * 车型选择按钮
	 */
	private Button carTypeButton;
	/**
	 * 学员姓名输入框
	 */
	private EditText nameInput;
	/**
	 * 手机号码输入框
	 */
	private EditText phoneInput;
	/**
	 * 户籍类型选择
	 */
	private RadioGroup censusRadioGroup;

	/**
	 * 车型选择展示
	 */
	TextView carTypeView;
	/**
	 * 区域选择展示视图
	 */
	TextView areaView;
	/**
	 * 报名流程切换器
	 */
	private TextView flowToggleView;
	/**
	 * 流程布局
	 */
	TextView processLayout;
	/**
	 * 短信验证码输入框
	 */
	private EditText codeInput;
	/**
	 * 短信验证码布局
	 */
	LinearLayout codeLayout;
	/**
	 * 学车区域选择布局
	 */
	private RelativeLayout areaLayout;
	/**
	 * 帮助布局
	 */
	private RelativeLayout rulePopup;
	/**
	 * 城区加载布局
	 */
	RelativeLayout cityLayout;
	/**
	 * 城市重新加载布局
	 */
	RelativeLayout cityReloadLayout;
	/**
	 * 验证布局
	 */
	RelativeLayout verifyLayout;
	/**
	 * 服务电话布局
	 */
	private RelativeLayout serviceCallLayout;
	/**
	 * 手机号码验证提示
	 */
	private TextView tipView;
	/**
	 * 头部提交按钮
	 */
	private Button submitButton;
	/**
	 * 规则帮助按钮布局
	 */
	private RelativeLayout ruleLayout;
	/**
	 * 获取短信验证码
	 */
	Button sendCodeButton;
	/**
	 * 验证短信验证码
	 */
	Button verifyCodeButton;
	/**
	 * 关闭报名规则
	 */
	private Button closePopupButton;
	/**
	 * 第一步指示
	 */
	TextView stepOneView;
	/**
	 * 第二步指示
	 */
	TextView stepTwoView;
	/**
	 * 第三步指示
	 */
	TextView stepThreeView;

	String tempValue = "";
	/**
	 * 选择的学车区域编码
	 */
	String areaCode = "";
	/**
	 * 区域列表选择的区县
	 */
	ArrayList areaList = new ArrayList();
	/**
	 * 选择的套餐
	 */
	CoursePackage plan;
	/**
	 * 教练id
	 */
	int coachId;
	/**
	 * 验证码倒计时秒数
	 */
	int countdownSeconds = 60;
	/**
	 * 服务电话
	 */
	String servicePhone;

	/**
	 * Binds every view field from activity_lz_signup. initListeners and initData dereference these
	 * fields, so this must run before either of them.
	 */
	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_lz_signup);

		backButton = (Button) findViewById(R.id.btn_back_normal);
		carTypeButton = (Button) findViewById(R.id.btn_signup_cartype);
		submitButton = (Button) findViewById(R.id.btn_top_header);
		titleView = (TextView) findViewById(R.id.txt_top_title);
		nameInput = (EditText) findViewById(R.id.et_signup_realname);
		phoneInput = (EditText) findViewById(R.id.et_signup_phone);
		rootLayout = (RelativeLayout) findViewById(R.id.layout_lz_signup);
		carTypeView = (TextView) findViewById(R.id.txt_signup_cartype);
		processLayout = (TextView) findViewById(R.id.layout_signup_process);
		flowToggleView = (TextView) findViewById(R.id.tv_signup_flow_display);
		codeLayout = (LinearLayout) findViewById(R.id.layout_signup_verify);
		cityLayout = (RelativeLayout) findViewById(R.id.layout_lz_loadcity);
		cityReloadLayout = (RelativeLayout) findViewById(R.id.layout_loadcity_reload);
		areaLayout = (RelativeLayout) findViewById(R.id.layout_signup_area);
		areaView = (TextView) findViewById(R.id.tv_area);
		censusRadioGroup = (RadioGroup) findViewById(R.id.radiogrp_signup);
		closePopupButton = (Button) findViewById(R.id.btn_help_close_content);
		serviceCallLayout = (RelativeLayout) findViewById(R.id.layout_signup_phone);
		ruleLayout = (RelativeLayout) findViewById(R.id.layout_top_action);
		rulePopup = (RelativeLayout) findViewById(R.id.layout_lz_help);
		verifyLayout = (RelativeLayout) findViewById(R.id.layout_lz_verify);
		tipView = (TextView) findViewById(R.id.txt_lz_verify_tip);
		codeInput = (EditText) findViewById(R.id.et_signup_verify_code);
		sendCodeButton = (Button) findViewById(R.id.btn_signup_getcode);
		verifyCodeButton = (Button) findViewById(R.id.btn_signup_verify);
		stepOneView = (TextView) findViewById(R.id.txt_lz_help_step1);
		stepThreeView = (TextView) findViewById(R.id.txt_lz_help_step3);
		stepTwoView = (TextView) findViewById(R.id.txt_lz_help_step2);
	}

	/**
	 * Every clickable view sends its clicks to this activity's onClick, which dispatches on the
	 * view id. Only the census radio group gets a listener object of its own.
	 */
	@Override
	protected final void initListeners() {
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		carTypeButton.setOnClickListener(this);
		cityReloadLayout.setOnClickListener(this);
		carTypeView.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		areaLayout.setOnClickListener(this);
		verifyCodeButton.setOnClickListener(this);
		verifyLayout.setOnClickListener(this);
		flowToggleView.setOnClickListener(this);
		serviceCallLayout.setOnClickListener(this);
		ruleLayout.setOnClickListener(this);
		closePopupButton.setOnClickListener(this);
		censusRadioGroup.setOnCheckedChangeListener(new NonLocalChangeListener(this));
	}

	/**
	 * The handler is created here, before any request is sent. SmsLoginHandler posts to it, and
	 * onDestroy and onKeyDown call removeCallbacks on it, so all of them need this method to have
	 * run first.
	 */
	@Override
	protected final void initData() {
		handler = new CountdownHandler(this);
		titleView.setText("报名学车");
		// With a session, the phone field shows the masked number and cannot be edited.
		// submitSignup then sends the session phone instead of this text, and submit validation
		// skips the phone checks.
		if (AppState.UserSession != null) {
			phoneInput.setText(CommonUtils.maskPhone(AppState.UserSession.getPhone()));
			phoneInput.setEnabled(false);
			phoneInput.setTextColor(getResources().getColor(R.color.black_lightergray));
		}

		// coachId falls back to 0 when the extra is absent, and plan is null without a "plan"
		// extra. submitSignup leaves out coach_id and pay_plan_id in those cases.
		coachId = getIntent().getIntExtra("coach_id", 0);
		plan = (CoursePackage) getIntent().getSerializableExtra("plan");
		AppTools.logInfo("LZSignupActivity186", String.valueOf(plan));
		servicePhone = getString(R.string.string_service_phone);
		loadAreaList();

		RequestParams params = new RequestParams();
		// "450100" is the fallback city code when no current city is set. The same fallback is
		// used by every request in this file.
		params.put("city_code", AppState.currentCity == null ? "450100" : AppState.currentCity.getCode());
		HttpUtil.post(context, ApiUrls.cityInfoUrl, params, new AreaListHandler(this));

		// Sends four independent dictionary requests for indexes 0 to 3, each answered by its own
		// SignupFieldHandler. ApiUrls.dictionaryCodes must therefore hold at least four entries.
		fetchDictionary(0);
		fetchDictionary(1);
		fetchDictionary(2);
		fetchDictionary(3);
	}

	/**
	 * 获取报名所需的字典
	 * 
	 * @param index
	 *            待获取的字典在数组中的下标
	 */
	private void fetchDictionary(final int index) {
		RequestParams params = new RequestParams();
		// The "%*" placeholder in the dictionary code is replaced by the city code. A code with no
		// placeholder is sent unchanged.
		params.put("code",
				ApiUrls.dictionaryCodes[index].replace("%*",
						AppState.currentCity == null ? "450100" : AppState.currentCity.getCode()));
		HttpUtil.post(context, ApiUrls.dictionaryUrl, params, new SignupFieldHandler(this, index));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back_normal:// 返回
			finish();
			break;
		case R.id.btn_signup_cartype:// 选择车型
		case R.id.txt_signup_cartype:// 选择车型
		{
			// These two labels are the only car types offered. submitSignup later sends apply_car
			// 1 when the chosen text contains "C1", and 2 otherwise.
			ArrayList list = new ArrayList();
			list.add("C1手动档");
			list.add("C2自动档");
			PopupHelper.showListPopup(
					context,
					view,
					"选择学车类型",
					list, new PlanTypeDialogCloseListener(this), new PlanTypeItemClickListener(this));
			break;
		}
		case R.id.layout_loadcity_reload:// 加载城市
			loadAreaList();
			break;
		// This is a two-phase button. While the code field is hidden, a press requests an SMS,
		// grays out and disables the button, and reveals the field. Once the field is visible, a
		// press posts the phone and code for login.
		case R.id.btn_signup_verify:// 验证手机号码
			if (codeLayout.getVisibility() == View.GONE) {
				verifyCodeButton.setText("提交验证");
				verifyCodeButton.setEnabled(false);
				verifyCodeButton.setBackgroundResource(R.drawable.corner_gray_solid_normal);
				sendSmsCode(phoneInput.getText().toString());
				// 展示短信验证码输入框
				codeLayout.setVisibility(View.VISIBLE);
			} else {
				// 提交短信验证码登录
				RequestParams params = new RequestParams();
				params.put("phone", phoneInput.getText().toString().trim());
				params.put("is_sms_login", 1);
				params.put("verify", codeInput.getText().toString().trim());
				// On status 1, SmsLoginHandler stores the session and posts message 4096 to
				// handler. Any other status shows the server's info text as an error.
				HttpUtil.post(context, ApiUrls.loginUrl, params, new SmsLoginHandler(this));
			}
			break;
		case R.id.btn_signup_getcode:// 获取验证码
			sendSmsCode(phoneInput.getText().toString());
			break;
		case R.id.layout_signup_area:// 选择区域
			PopupHelper.showListPopup(this.context, view, "请选择学车区域", areaList,
					new SignupDismissListener(this), new AreaItemClickListener(this));
			break;
		// Checks run in this order: the name is empty, then the name is shorter than 2, then the
		// phone (only without a session) is empty, not 11 long, or fails the pattern, then no area
		// is chosen. Only the first failure shows its one-second popup.
		case R.id.btn_top_header:// 提交
			String name = nameInput.getText().toString().trim();
			boolean valid = true;
			if (TextUtils.isEmpty(name)) {
				valid = false;
				PopupHelper.showProgressPopup(this.context, rootLayout, "请填写姓名",
						R.drawable.img_fail, 1000);
			} else if (name.length() < 2) {
				valid = false;
				PopupHelper.showProgressPopup(this.context, rootLayout, "姓名长度为2~8个字符",
						R.drawable.img_fail, 1000);
			} else {
				if (!AppState.isLogin || AppState.UserSession == null) {
					String phone = phoneInput.getText().toString().trim();
					if (TextUtils.isEmpty(phone)) {
						valid = false;
						PopupHelper.showProgressPopup(this.context, rootLayout, "请填写手机号",
								R.drawable.img_fail, 1000);
					} else {
						if (phone.length() != 11) {
							valid = false;
							PopupHelper.showProgressPopup(this.context, rootLayout,
									"请填写正确的手机号码", R.drawable.img_fail, 1000);
						} else {
							// The pattern requires 11 digits starting with 1. For example,
							// "13812345678" passes, but "23812345678" fails on its first digit.
							if (!phone.matches("^[1][0123456789][0-9]{9}$")) {
								valid = false;
								PopupHelper.showProgressPopup(this.context, rootLayout,
										"请填写正确的手机号码", R.drawable.img_fail, 1000);
							}
						}
					}
				}
				// The area check runs only when every earlier check has passed, so at most one
				// error popup appears per press.
				if (valid && TextUtils.isEmpty(areaCode)) {
					valid = false;
					PopupHelper.showProgressPopup(this.context, rootLayout, "请选择学车区域",
							R.drawable.img_fail, 1000);
				}
			}

			// A logged-in user is submitted directly. Otherwise the verify overlay opens, with the
			// masked phone substituted for "%*" in the tip text.
			if (valid) {
				if (AppState.isLogin && AppState.UserSession != null) {
					submitSignup();
				} else {
					tipView.setText(getString(R.string.string_lz_verify_tip).replace("%*",
							CommonUtils.maskPhone(phoneInput.getText().toString())));
					verifyLayout.setVisibility(View.VISIBLE);
				}
			}
			break;
		// The process text and the arrow on the toggle switch together. ▲ marks the expanded state
		// and ▼ the collapsed one.
		case R.id.tv_signup_flow_display:
			if (processLayout.getVisibility() == View.GONE) {
				processLayout.setVisibility(View.VISIBLE);
				flowToggleView.setText("▲查看报名流程");
			} else {
				processLayout.setVisibility(View.GONE);
				flowToggleView.setText("▼查看报名流程");
			}
			break;
		case R.id.btn_help_close_content:// 关闭帮助信息
			rulePopup.setVisibility(View.GONE);
			break;
		// This only opens the rule popup. Closing it is left to btn_help_close_content.
		case R.id.layout_top_action:// 规则帮助按钮
			if (rulePopup.getVisibility() == View.GONE) {
				rulePopup.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.layout_signup_call:// 拨打服务电话
		{
			// ACTION_DIAL opens the dialer with the number filled in but does not place the call.
			// The number replaces "%*" in the dial pattern string.
			Intent dialIntent = new Intent(Intent.ACTION_DIAL);
			dialIntent.setData(Uri.parse(getString(R.string.string_invoke_dial_pattern).replace(
					"%*", getString(R.string.string_service_phone))));
			startActivity(dialIntent);
			break;
		}
		case R.id.layout_signup_phone:
			Intent intent = new Intent(Intent.ACTION_DIAL);
			// servicePhone comes from the same resource string in initData. When it is empty, no
			// dial intent is started.
			if (!TextUtils.isEmpty(servicePhone)) {
				intent.setData(Uri.parse(getString(R.string.string_invoke_dial_pattern).replace(
						"%*", servicePhone)));
				startActivity(intent);
			}
			break;
		}
	}

	/**
	 * 发送验证码短信
	 * 
	 * @param phone
	 *            待发送消息的手机号码
	 */
	private void sendSmsCode(String phone) {
		// The phone text is sent exactly as given. VerifyCodeResponseHandler handles the reply.
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		HttpUtil.post(context, ApiUrls.sendSmsUrl, params, new VerifyCodeResponseHandler(this));
	}

	/**
	 * 加载可选择的城区
	 */
	private void loadAreaList() {
		// Called from initData and again from the reload layout. Each call posts a fresh request,
		// answered by NonLocalRuleHandler.
		RequestParams params = new RequestParams();
		params.put("city_code", AppState.currentCity == null ? "450100" : AppState.currentCity.getCode());
		HttpUtil.post(context, ApiUrls.areaListUrl, params, new NonLocalRuleHandler(this));
	}

	/**
	 * 提交报名信息
	 */
	final void submitSignup() {
		// Without a session nothing is sent, because the request needs the session token.
		if (AppState.UserSession != null) {
			RequestParams params = new RequestParams();
			params.put("token", AppState.UserSession.getToken());
			params.put("realname", nameInput.getText().toString().trim());
			// UserSession is non-null inside this block, so the phone source depends on isLogin
			// alone.
			if (!AppState.isLogin || AppState.UserSession == null) {
				params.put("phone", phoneInput.getText().toString());
			} else {
				params.put("phone", AppState.UserSession.getPhone());
			}
			// Sends apply_car 2 whenever the car type text lacks "C1", including when no type has
			// been chosen.
			params.put("apply_car", carTypeView.getText().toString().contains("C1") ? 1 : 2);
			// getCheckedRadioButtonId returns -1 when nothing is checked, so only the local button
			// yields 1. Any other state, including no choice, sends 2.
			params.put("census_register_types",
					censusRadioGroup.getCheckedRadioButtonId() != R.id.rdbtn_signup_local ? 2 : 1);
			if (coachId != 0) {
				params.put("coach_id", coachId);
			}
			if (plan != null) {
				params.put("pay_plan_id", plan.getId());
			}
			params.put("area_code", areaCode);
			params.put("city_code", AppState.currentCity == null ? "450100" : AppState.currentCity.getCode());
			HttpUtil.post(context, ApiUrls.signupUrl, params, new SignupSubmitHandler(this));
		}
	}

	/**
	 * 检查支付状态
	 */
	static void checkPayStatus(LZSignupActivity activity) {
		// With no session, a single space is sent as the token. CheckPayHandler handles the reply.
		RequestParams params = new RequestParams();
		params.put("token", AppState.UserSession == null ? " " : AppState.UserSession.getToken());
		HttpUtil.post(activity.context, ApiUrls.checkPayUrl, params, new CheckPayHandler(activity));
	}

	/**
	 * 根据报名审核状态弹出提示
	 */
	static void showSignupStatus(LZSignupActivity activity) {
		// Requires AppState.UserSession to be non-null. By the dialog texts, 1 is pending, 2 is
		// approved and 3 is rejected. Any other value closes the activity.
		switch (AppState.UserSession.getApplyFlag()) {
		case 1:
			PopupHelper.showTwoButtonPopup(activity.context, activity.rootLayout, "实名认证",
					"您的报名信息正审核当中，请耐心等待！", "查看认证地点", "取消",
					R.drawable.corner_header_solid_normal, R.drawable.corner_gray_solid_normal,
					new RealnameClickListener(activity), new DismissClickListener(activity));
			break;
		case 2:
			PopupHelper.showTwoButtonPopup(activity.context, activity.rootLayout, "实名认证",
					"您已报名成功，可以马上学车了.", "马上学车", "取消",
					R.drawable.corner_header_solid_normal, R.drawable.corner_gray_solid_normal,
					new MeetNavClickListener(activity), new ExitClickListener(activity));
			break;
		case 3:
			PopupHelper.showButtonPopup(activity.context, activity.rootLayout,
					"很抱歉，您的报名信息审核不通过，如有疑问请联系客服（0000-0000000）！",
					"确定", R.drawable.btn_red_selector, new CloseClickListener(activity));
			break;
		default:
			activity.finish();
			break;
		}
	}

	/**
	 * Drops any pending countdownTask so it cannot run after the activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(countdownTask);
	}

	/**
	 * When the verify overlay is open, Back closes it, stops the countdown, hides the code field
	 * and restores the button to its first phase. The next press then requests an SMS again.
	 * Otherwise Back finishes the activity, and other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (verifyLayout.getVisibility() == View.VISIBLE) {
				verifyLayout.setVisibility(View.GONE);
				handler.removeCallbacks(countdownTask);
				codeLayout.setVisibility(View.GONE);
				verifyCodeButton.setText("获取验证码");
				verifyCodeButton.setEnabled(true);
				verifyCodeButton.setBackgroundResource(R.drawable.corner_header_solid_normal);
			} else {
				finish();
			}
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
