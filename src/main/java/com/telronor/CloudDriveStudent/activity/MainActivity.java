/*
 * Runs the main tabbed screen. Two fragments from the layout share one container, and only one is
 * visible at a time. The third tab never stays selected: after login, pay-status and coach checks
 * it may open another activity. Server calls for payment, order status, city info and per-code
 * config go through HttpUtil, and each response handler is given this activity. Shared AppState
 * fields (session, payType, payStatus, needRefresh, passwordToken) decide what the tabs and
 * prompts show. initListeners and initData use the views and fragments that initViews looks up, so
 * initViews must run first.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.customView.TipView;
import com.telronor.CloudDriveStudent.fragment.IndexFragment;
import com.telronor.CloudDriveStudent.http.HttpUtil;
import com.telronor.CloudDriveStudent.liuzhou.activity.LZMeetListActivity;
import com.telronor.CloudDriveStudent.common.CommonUtils;
import com.telronor.CloudDriveStudent.common.PopupHelper;

// 主界面
public class MainActivity extends BaseFragmentActivity implements
		RadioGroup.OnCheckedChangeListener {

	int pageIndex;

	RadioGroup tabGroup;
	RelativeLayout contentLayout;
	RelativeLayout dialogLayout;
	RelativeLayout mainLayout;
	View loadingView;
	RadioButton orderTab;
	TipView tipView;
	ImageView badgeImage;

	/**
	 * Records the last tab whose fragment was shown, which is tab one or two; tab three checks the
	 * group back to this id.
	 */
	private int selectedTabId = R.id.tabRadioOne;

	private IndexFragment indexFragment;
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;
	private Fragment[] fragments;

	private TextView dialogTitle;
	private Button loginButton;

	/**
	 * Holds the time in ms of the back press that showed the exit toast; starting at 0 makes the
	 * first press always count as a first press.
	 */
	private long lastBackPressTime = 0;

	/**
	 * Registered in initData and unregistered in onDestroy, so it receives broadcasts only between
	 * those calls.
	 */
	private BroadcastReceiver pushReceiver = new MainBroadcastReceiver(this);

	// 发起支付请求
	static void payOrder(MainActivity activity, int payFor, String payInfo) {
		// Needs a non-null UserSession, since the token is read without a check; the handler
		// receives payFor and payInfo along with the response.
		RequestParams params = new RequestParams();
		params.put("token", AppState.UserSession.getToken());
		params.put("pay_for", payFor);
		AppTools.logInfo("MainActivity", "pay_for=" + payFor);
		HttpUtil.post(activity.context, ApiUrls.PAY, params,
				new PayMoneyResponseHandler(activity, payFor, payInfo));
	}

	private void queryAreaEnable(String code) {
		RequestParams params = new RequestParams();
		params.put("code", code);
		// The handler receives the code, so the two lookups started in onResumeFragments each
		// carry their own code.
		HttpUtil.post(context, ApiUrls.GET_CONFIG, params, new ParamResponseHandler(
				this, code));
	}

	// 查询订单状态
	public static void checkOrderStatus(MainActivity activity, int type) {
		RequestParams params = new RequestParams();
		// With no session a single space is sent as the token, so the session is never read while
		// null.
		params.put("token", AppState.UserSession == null ? " "
				: AppState.UserSession.getToken());
		HttpUtil.post(activity.context, ApiUrls.payInfo, params,
				new PayMethodResponseHandler(activity, type));
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_main);

		this.tabGroup = (RadioGroup) findViewById(R.id.tabRadioGroup);
		this.contentLayout = (RelativeLayout) findViewById(R.id.mainContentLayout);
		this.loadingView = findViewById(R.id.loadingView);

		// Slot 0 holds the index fragment and slot 1 the purse fragment; onCheckedChanged hides or
		// shows fragments by these slots.
		fragments = new Fragment[2];
		fragmentManager = getSupportFragmentManager();
		indexFragment = (IndexFragment) fragmentManager
				.findFragmentById(R.id.indexFragment);
		fragments[0] = indexFragment;

		fragments[1] = fragmentManager.findFragmentById(R.id.purseFragment);

		// Hides both fragments, then shows slot 0, so the screen starts on tab one, matching the
		// initial selectedTabId.
		transaction = fragmentManager.beginTransaction().hide(fragments[0])
				.hide(fragments[1]);
		transaction.show(fragments[0]).commit();

		badgeImage = (ImageView) findViewById(R.id.mainTabBadge);
		tipView = (TipView) findViewById(R.id.tipView);

		mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);

		dialogLayout = (RelativeLayout) findViewById(R.id.dialogLayout);
		dialogTitle = (TextView) dialogLayout.findViewById(R.id.promptText);
		loginButton = (Button) dialogLayout.findViewById(R.id.dialogButton);

		orderTab = (RadioButton) findViewById(R.id.tabRadioThree);
	}

	@Override
	final void initListeners() {
		// Depends on initViews having found tabGroup and loginButton; without it both would be
		// null here.
		this.tabGroup.setOnCheckedChangeListener(this);

		this.loginButton.setOnClickListener(this);
	}

	@Override
	final void initData() {
		dialogTitle.setText(getString(R.string.login_prompt));

		indexFragment.setCallback(new GuideSetupListener(this));

		// 隐藏加载界面
		loadingView.setVisibility(View.GONE);

		// All four actions are delivered to pushReceiver.
		IntentFilter filter = new IntentFilter(
				"com.yunjia.student.ACTION_PUSH_DOWN");
		filter.addAction("com.yunjia.student.ACTION_HAS_UNREAD_MSG");
		filter.addAction("com.yunjia.student.ACTION_MSG_READ");
		filter.addAction("com.yunjia.student.ACTION_FINISH_MAIN");

		// 设置广播接收
		registerReceiver(pushReceiver, filter);

		// payType 1 labels tab three as orders and any other value as appointment orders, the same
		// test onCheckedChanged uses to pick its screen.
		if (AppState.payType == 1) {
			orderTab.setText("订单");
		} else {
			orderTab.setText("预约订单");
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Every change first hides both fragments; tabs one and two then show their slot and
		// commit.
		transaction = this.fragmentManager.beginTransaction()
				.hide(fragments[0]).hide(fragments[1]);

		switch (checkedId) {
		case R.id.tabRadioOne: // 首页
			selectedTabId = R.id.tabRadioOne;

			transaction.show(fragments[0]).commit();
			break;

		case R.id.tabRadioTwo:
			selectedTabId = R.id.tabRadioTwo;

			transaction.show(fragments[1]).commit();
			break;
		
		case R.id.tabRadioThree:
			if (AppState.payType == 1) {
				if (CommonUtils.ensureLoggedIn(context,
						MyBillListActivity.class.getName())) {
					Intent intent = new Intent(context, MyBillListActivity.class);
					startActivity(intent);
				}
			} else {
				if (CommonUtils
						.ensureLoggedIn(context, "")
						&& CommonUtils.checkReportAllowed(context,
								contentLayout)) {
					// payStatus -1 or 1 shows nothing, 0 and 2 each show a pay prompt with their
					// own listeners, and any other value shows nothing; the coach check below runs
					// in every case, even after a prompt.
					if (AppState.payStatus == -1
							|| AppState.payStatus == 1) {
						// 无需提示
					} else if (AppState.payStatus == 0) {
						// 未支付
						PopupHelper.showUpdateButtonPopup(context,
								contentLayout, "支付状态", "您还未支付，是否去支付？",
								"去支付", "取消", R.drawable.btn_positive,
								R.drawable.btn_negative,
								new MainTabTwoClickListener(this),
								new MainUnpaidCancelListener(this));
					} else if (AppState.payStatus == 2) {
						// 有未支付款项
						PopupHelper.showUpdateButtonPopup(context,
								contentLayout, "支付状态", "您有未支付款项，是否去支付？",
								"去支付", "取消", R.drawable.btn_positive,
								R.drawable.btn_negative,
								new MainTabThreeClickListener(this),
								new MainPendingPayCancelListener(this));
					}

					// When the bound coach id is 0, a single-button notice is shown instead of
					// opening the meeting list.
					if (AppState.UserSession.getBindingCoachId() == 0) {
						PopupHelper.showButtonPopup(context, contentLayout,
								"您未报名或者未预约教练", "确定", R.drawable.btn_single,
								new MainNoCoachConfirmListener(this));
					} else {
						startActivity(new Intent(context,
								LZMeetListActivity.class));
					}
				}
			}

			// Checking the saved tab fires this listener again, which shows that tab's fragment.
			// For example, from tab two, tapping tab three ends with tab two checked and slot 1
			// shown.
			tabGroup.check(selectedTabId);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialogButton:
			// 去登录
			dialogLayout.setVisibility(View.GONE);

			Intent intent = new Intent(this, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		unregisterReceiver(pushReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean processed = false;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: // 返回键
			// Example: a press at 10,000 ms followed by one at 11,500 ms gives an interval of
			// 1,500, so the activity finishes. A second press at 12,500 ms instead gives 2,500,
			// which shows the toast again and restarts the window.
			long interval = System.currentTimeMillis() - this.lastBackPressTime;

			if (interval > 2000) {
				this.lastBackPressTime = System.currentTimeMillis();
				AppTools.showToast(context, "再按一次退出");
			} else {
				this.finish(); // 关闭应用
			}

			// Back is always reported as handled, so default back handling never runs; other keys
			// return false.
			processed = true;
			break;

		}

		return processed;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// LoginHandler keeps the new student's coupon text (coupon_text) here.
		if (!TextUtils.isEmpty(AppState.passwordToken)) {
			// Runs once per non-empty value: the text becomes the prompt content and is reset to
			// "" at the end, so later resumes skip this block.
			RelativeLayout promptLayout = (RelativeLayout) findViewById(R.id.promptLayout);
			TextView titleText = (TextView) findViewById(R.id.promptTitle);
			TextView contentText = (TextView) findViewById(R.id.promptText);
			Button leftButton = (Button) findViewById(R.id.leftButton);
			Button rightButton = (Button) findViewById(R.id.rightButton);

			leftButton.setText("稍后去看");
			rightButton.setText("去看看");
			titleText.setText("恭喜");
			contentText.setText(AppState.passwordToken);
			
			// Both buttons and the backdrop get listeners built with promptLayout, so each acts on
			// the same overlay.
			leftButton.setOnClickListener(new HideLayoutListener(this,
					promptLayout));
			rightButton.setOnClickListener(new OpenPurseClickListener(this,
					promptLayout));
			promptLayout
					.setOnClickListener(new PromptBackdropHideListener(this,
							promptLayout));

			promptLayout.setVisibility(View.VISIBLE);
			
			AppState.passwordToken = "";
		}
	}

	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();

		// 需要时切回首页
		if (AppState.needRefresh) {
			// The flag is cleared before the check, so the return to tab one happens once per
			// request; if tab one is already checked, no change fires.
			AppState.needRefresh = false;

			tabGroup.check(R.id.tabRadioOne);
		}

		// City info is requested only when the login flag is set and a session exists, since the
		// token comes from the session.
		if (AppState.isLogin && AppState.UserSession != null) {
			RequestParams params = new RequestParams();
			params.put("token", AppState.UserSession.getToken());
			HttpUtil.post(context, ApiUrls.CITY_INFO, params,
					new CityInfoResponseHandler(this));
		}

		// These two config lookups run on every fragment resume, whether or not the user is logged
		// in.
		queryAreaEnable("city_450100_yunjia_enable_area");
		queryAreaEnable("city_450200_yunjia_enable_area");
	}
}
