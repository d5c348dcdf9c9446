/*
 * Shows a settings screen. One click handler routes each row to another screen, a popup or a
 * confirmation dialog. initListeners and initData use the fields that initViews assigns, so they
 * depend on it having run first. Login state comes from the shared AppState: it decides whether
 * the logout row is hidden at setup, and which password label is shown on each resume. The
 * invoice, feedback and password rows first go through CommonUtils.ensureLoggedIn, which is also
 * given the target class name, and they continue only when it returns true.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.CommonUtils;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.config.AppState;

import java.util.ArrayList;

public class SettingCenterActivity extends BaseActivity {
	private Button backButton;
	private TextView titleView;
	private TextView pwdView;
	private TextView versionText;
	private CheckBox autoLoginCheck;// 自动登录
	private RelativeLayout invoiceLayout;// 发票管理
	private RelativeLayout serviceLayout;// 服务中心
	private RelativeLayout feedbackLayout;// 意见反馈
	/**
	 * Row whose click runs PopupHelper.checkAppVersion, with rootLayout as the popup's parent
	 * view.
	 */
	private RelativeLayout cacheLayout;
	private RelativeLayout resetPwdLayout;// 密码修改
	private RelativeLayout aboutLayout;// 关于云驾
	private RelativeLayout logoutLayout;// 注销
	private RelativeLayout settingsLayout;
	/**
	 * Passed to PopupHelper.checkAppVersion when the cacheLayout row is clicked.
	 */
	RelativeLayout rootLayout;

	@Override
	protected final void initViews() {
		setContentView(R.layout.setting_center);
		backButton = (Button) findViewById(R.id.backButton);
		titleView = (TextView) findViewById(R.id.titleText);
		pwdView = (TextView) findViewById(R.id.pwdText);
		autoLoginCheck = (CheckBox) findViewById(R.id.autoLoginCheck);
		invoiceLayout = (RelativeLayout) findViewById(R.id.invoiceLayout);
		serviceLayout = (RelativeLayout) findViewById(R.id.serviceLayout);
		feedbackLayout = (RelativeLayout) findViewById(R.id.feedbackLayout);
		cacheLayout = (RelativeLayout) findViewById(R.id.cacheLayout);
		resetPwdLayout = (RelativeLayout) findViewById(R.id.resetPwdLayout);
		versionText = (TextView) findViewById(R.id.versionText);
		aboutLayout = (RelativeLayout) findViewById(R.id.aboutLayout);
		logoutLayout = (RelativeLayout) findViewById(R.id.logoutLayout);
		rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
		settingsLayout = (RelativeLayout) findViewById(R.id.settingsLayout);
	}

	@Override
	protected final void initListeners() {
		backButton.setOnClickListener(this);
		invoiceLayout.setOnClickListener(this);
		serviceLayout.setOnClickListener(this);
		resetPwdLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		cacheLayout.setOnClickListener(this);
		logoutLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		// 自动登录开关监听器
		autoLoginCheck.setOnCheckedChangeListener(new AutoLoginSwitchListener(this));
	}

	@Override
	protected final void initData() {
		// 设置标题
		titleView.setText("设置中心");
		// 显示版本号
		versionText.setText("v" + AppTools.versionName(context));
		// Checked once during setup. onResume does not check it again, so the row stays as it was
		// set here.
		if (!AppState.isLogin) {
			logoutLayout.setVisibility(View.GONE);
		}
		// 判断自动登录是否选中
		autoLoginCheck.setChecked(AppTools.getBoolean(context, "sp_root_login", "autologin", true));
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.backButton:
			this.finish();
			break;
		case R.id.invoiceLayout:
			// GetInvoiceActivity is started only when ensureLoggedIn returns true. The same gate
			// is used for the feedback row.
			if (CommonUtils.ensureLoggedIn(context, GetInvoiceActivity.class.getName()))
				startActivity(new Intent(context, GetInvoiceActivity.class));
			break;
		case R.id.serviceLayout:
			startActivity(new Intent(context, ServiceCenterActivity.class));
			break;
		case R.id.resetPwdLayout:
			// 尚未设置密码
			if (AppState.UserSession == null || AppState.UserSession.getIfPwd() == 0) {
				if (CommonUtils.ensureLoggedIn(context, SettingPwdActivity.class.getName())) {
					intent = new Intent(context, SettingPwdActivity.class);
					// SettingPwdActivity reads flags == 1 in its back handling and then calls
					// ActivityStack.finishAll instead of finish.
					intent.setFlags(1);
					startActivity(intent);
				}
			} else {
				// 已设置密码：弹出修改方式选择框
				if (CommonUtils.ensureLoggedIn(context, ResetPwdActivity.class.getName())) {
					// The two entries appear in the list popup in this order. Clicks on them go to
					// ResetPwdItemClickListener.
					ArrayList<String> items = new ArrayList<String>();
					items.add("以旧密码修改");
					items.add("以短信验证码修改");
					PopupHelper.showListPopup(context, v, "请选择修改方式", items, new ResetPwdDialogCloseListener(this),
							new ResetPwdItemClickListener(this));
				}
			}
			break;
		case R.id.feedbackLayout:
			if (CommonUtils.ensureLoggedIn(context, FeedbackActivity.class.getName()))
				startActivity(new Intent(context, FeedbackActivity.class));
			break;
		case R.id.cacheLayout:
			PopupHelper.checkAppVersion(context, false, rootLayout);
			break;
		case R.id.aboutLayout:
			startActivity(new Intent(context, AboutYunjiaActivity.class));
			break;
		case R.id.logoutLayout:
			// Logout happens only through LogoutClickListener, after the user confirms in this
			// two-button popup.
			PopupHelper.showIconButtonPopup(context, v, "温馨提示", "您确定要退出登录吗？", "确定", "取消",
					R.drawable.btn_blue_selecter, R.drawable.gray_dark_button, new LogoutClickListener(this));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The label is recomputed on every resume, not once in initData. It therefore reflects any
		// change made to AppState.UserSession while another screen was on top.
		if (AppState.UserSession == null || AppState.UserSession.getIfPwd() == 0)
			pwdView.setText("设置密码");
		else
			pwdView.setText("修改密码");
	}
}
