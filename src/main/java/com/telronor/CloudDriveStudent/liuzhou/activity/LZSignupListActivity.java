/*
 * Shows the list of course packages for signup, with a login tip, a help overlay, and a WebView
 * that loads the city's rule article. initData gives the adapter the plans list and takes plans
 * from the intent's "data" JSON when possible. It calls fetchPlans only when that yields nothing,
 * and PlanListHandler handles the fetch. The reload layout and onResume keep the list retry and
 * the login tip in step with the current state.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.activity.BaseActivity;
import com.telronor.CloudDriveStudent.activity.LoginActivity;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.http.HttpUtil;
import com.telronor.CloudDriveStudent.liuzhou.coach.PlanListAdapter;
import com.telronor.CloudDriveStudent.model.CoursePackage;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于展示学车需要用到的套餐列表
 *
 */
public class LZSignupListActivity extends BaseActivity {

	/**
	 * 返回按钮
	 */
	private Button backButton;
	/**
	 * 顶部标题
	 */
	private TextView titleView;
	/**
	 * 列表重试布局
	 */
	RelativeLayout reloadLayout;
	/**
	 * 帮助按钮
	 */
	private Button helpButton;
	/**
	 * 列表加载布局
	 */
	RelativeLayout loadingLayout;
	/**
	 * 帮助弹框布局
	 */
	private RelativeLayout helpLayout;
	/**
	 * 登录提示布局
	 */
	private LinearLayout loginTipLayout;
	/**
	 * 学车套餐列表
	 */
	PullToRefreshListView planListView;
	/**
	 * 关闭帮助弹框
	 */
	private Button closeHelpButton;
	/**
	 * 套餐适配器
	 */
	PlanListAdapter planAdapter;
	/**
	 * 登陆按钮
	 */
	private Button loginButton;
	/**
	 * 登录按钮
	 */
	private Button retryLoginButton;
	TextView phoneText;
	/**
	 * 报名规则展示
	 */
	private WebView webView;
	/**
	 * 列表数据
	 */
	ArrayList plans = new ArrayList();

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_lz_coach_list);
		backButton = (Button) findViewById(R.id.btn_back_normal);
		titleView = (TextView) findViewById(R.id.txt_top_title);
		planListView = (PullToRefreshListView) findViewById(R.id.lst_lz_coach);
		reloadLayout = (RelativeLayout) findViewById(R.id.layout_loadcity_reload);

		helpButton = (Button) findViewById(R.id.btn_lz_land_help);
		loadingLayout = (RelativeLayout) findViewById(R.id.layout_lz_loadcity);
		helpLayout = (RelativeLayout) findViewById(R.id.layout_help);
		loginTipLayout = (LinearLayout) findViewById(R.id.layout_top);
		loginButton = (Button) findViewById(R.id.btn_lz_landon);
		closeHelpButton = (Button) findViewById(R.id.btn_help_close_content);
		findViewById(R.id.layout_help_content);
		phoneText = (TextView) findViewById(R.id.title_sign_phone);
		retryLoginButton = (Button) findViewById(R.id.layout_money_reload);
		webView = (WebView) findViewById(R.id.article_info_content);

	}

	@Override
	protected final void initListeners() {
		backButton.setOnClickListener(this);
		reloadLayout.setOnClickListener(this);
		helpButton.setOnClickListener(this);
		retryLoginButton.setOnClickListener(this);
		helpLayout.setOnClickListener(this);

		closeHelpButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		planListView.setOnTouchListener(new SignupListTouchListener(this));
		planListView.a(new SignupRefreshListener(this));
		planListView.a(new SignupLoadMoreListener(this));
	}

	@Override
	protected final void initData() {
		titleView.setText("我要报名");
		planAdapter = new PlanListAdapter(context);
		// The adapter is given the plans list. loadPlansFromIntent refills that same list and then
		// calls notifyDataSetChanged.
		planAdapter.setItems(plans);
		planListView.a(planAdapter);

		webView.requestFocus();
		// 加载URL对象之前初始化WebView
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setAppCachePath(AppState.cachePath);
		webSettings.setSupportZoom(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setBuiltInZoomControls(false);
		// LOAD_NO_CACHE makes the WebView fetch the rule page from the network rather than its
		// cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setUseWideViewPort(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setAllowFileAccess(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE)
				.getPath());
		webSettings.setGeolocationEnabled(true);
		webSettings.setGeolocationDatabasePath(AppState.cachePath);
		webView.setWebChromeClient(new TitleChromeClient(this, (byte) 0));
		// The URL ends in the city code plus "_male_rule". For example, with no current city the
		// type parameter is 450100_male_rule.
		webView.loadUrl(new StringBuilder().append(ApiUrls.baseUrl).append("/Base/Article/detail?app_type=1&type=")
				.append(AppState.currentCity == null ? "450100" : AppState.currentCity.getCode()).append("_male_rule")
				.toString());

		// The network fetch runs only when the intent supplied no usable plans.
		if (!loadPlansFromIntent()) {
			fetchPlans();
		}
	}

	/**
	 * 获取套餐
	 */
	final void fetchPlans() {
		RequestParams params = new RequestParams();
		params.put("city_code", AppState.currentCity == null ? "450100" : AppState.currentCity.getCode());
		HttpUtil.post(context, ApiUrls.planListUrl, params, new PlanListHandler(this));
	}

	/**
	 * 从意图中读取套餐信息
	 */
	private boolean loadPlansFromIntent() {
		// Returns true only when the "data" JSON has status 1 and a non-empty "plans" array. Each
		// other non-exception path shows the reload layout and returns false. A JSONException is
		// printed, leaves the reload layout unchanged, and also returns false, so initData still
		// fetches.
		loadingLayout.setVisibility(View.GONE);
		String planJson = getIntent().getStringExtra("data");
		if (!TextUtils.isEmpty(planJson)) {
			try {
				JSONObject json = new JSONObject(planJson);
				if (json.getInt("status") == 1) {
					if (json.has("plans")) {
						ArrayList list = CoursePackage.parseList(json.getJSONArray("plans"));
						if (list != null && list.size() > 0) {
							plans.clear();
							plans.addAll(list);
							planAdapter.notifyDataSetChanged();
							return true;
						} else {
							reloadLayout.setVisibility(View.VISIBLE);
						}
					} else {
						reloadLayout.setVisibility(View.VISIBLE);
					}
				} else {
					reloadLayout.setVisibility(View.VISIBLE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			reloadLayout.setVisibility(View.VISIBLE);
		}
		return false;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back_normal:
			finish();
			break;
		case R.id.layout_loadcity_reload:
			fetchPlans();
			break;
		case R.id.btn_lz_land_help:
			if (helpLayout.getVisibility() == View.GONE) {
				helpLayout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.btn_help_close_content:
			if (helpLayout.getVisibility() == View.VISIBLE) {
				helpLayout.setVisibility(View.GONE);
			}
			break;
		// Both the login button and the retry button open LoginActivity. onResume then updates the
		// login tip when this activity comes back.
		case R.id.btn_lz_landon:
		case R.id.layout_money_reload:
			startActivity(new Intent(context, LoginActivity.class));
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This is checked on every resume, so the tip hides once a login elsewhere has set both
		// the flag and the session.
		if (AppState.isLogin && AppState.UserSession != null) {
			loginTipLayout.setVisibility(View.GONE);
		} else {
			loginTipLayout.setVisibility(View.VISIBLE);
		}
	}
}
