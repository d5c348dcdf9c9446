/*
 * Lists the student's coupons in a pull-to-refresh list, with a drop-down filter of coupon types
 * above it and a link to the rules page in the title bar. refresh and loadMore use the same page
 * and loadMode scheme as the coach list. loadCoupons posts the page, a fixed row count of 10, the
 * selected type and the token to CouponListHandler. A broadcast receiver listens for the
 * search-type action from initData until onDestroy, and filterItems feeds the drop-down adapter.
 * When the screen was launched with intent flags equal to 1, leaving it starts MainActivity if
 * that is not already open.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.adpater.CouponListAdapter;
import com.telronor.CloudDriveStudent.adpater.TypeListAdapter;
import com.telronor.CloudDriveStudent.common.ActivityStack;
import com.telronor.CloudDriveStudent.common.CommonUtils;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.http.HttpUtil;

import java.util.ArrayList;

public class MyCouponActivity extends BaseActivity {

	private Button backButton;
	private Button rulesButton;
	private TextView titleView;

	TextView filterLabel;
	TextView arrowView;
	TextView filterItemView1;
	RelativeLayout filterLayout;
	PullToRefreshListView couponListView;
	ListView filterList;

	RelativeLayout footerLayout;

	View filterMask;

	RelativeLayout contentLayout;
	RelativeLayout loadingLayout;

	private TextView emptyView;
	RelativeLayout networkLayout;

	CouponListAdapter couponAdapter;
	TypeListAdapter filterAdapter;

	int page = 1;
	int loadMode = 1;

	/**
	 * Sent as c_type on every request; -1 is the starting value before any type is picked.
	 */
	int couponType = -1;

	ArrayList coupons = new ArrayList<>();
	ArrayList filterItems = new ArrayList<>();

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_my_coupon);

		backButton = (Button) findViewById(R.id.back_bt);
		rulesButton = (Button) findViewById(R.id.title_edit);
		titleView = (TextView) findViewById(R.id.title);
		filterLabel = (TextView) findViewById(R.id.fitler_label);
		arrowView = (TextView) findViewById(R.id.arrow);
		filterItemView1 = (TextView) findViewById(R.id.filter_item_1);
		filterLayout = (RelativeLayout) findViewById(R.id.filter_title_layout);
		couponListView = (PullToRefreshListView) findViewById(R.id.coupon_list);
		filterList = (ListView) findViewById(R.id.coupon_type_list);
		filterMask = findViewById(R.id.filter_mask);

		emptyView = (TextView) findViewById(R.id.empty_tip);
		// The field named contentLayout holds the empty_layout view, and clicking it triggers
		// refresh.
		contentLayout = (RelativeLayout) findViewById(R.id.empty_layout);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
		networkLayout = (RelativeLayout) findViewById(R.id.network_layout);
		emptyView.setText("暂无数据");

		couponListView = (PullToRefreshListView) findViewById(R.id.coupon_list);
		couponListView.c(true);
		footerLayout = AppTools.listFooter(context, 2, footerLayout);
		couponListView.b(footerLayout);

		rulesButton.setVisibility(View.VISIBLE);
		rulesButton.setTextColor(getResources().getColor(R.color.orange));
	}

	@Override
	protected final void initListeners() {
		backButton.setOnClickListener(this);
		contentLayout.setOnClickListener(this);
		rulesButton.setOnClickListener(this);
		filterLayout.setOnClickListener(this);

		couponListView.setOnTouchListener(new CouponTouchListener(this));
		couponListView.a(new CouponRefreshListener(this));
		couponListView.a(new CouponLoadMoreListener(this));

		footerLayout.setOnClickListener(new CouponMoreClickListener(this));
		couponListView.setOnTouchListener(new CouponFilterTouchListener(this));

	}

	@Override
	protected final void initData() {
		// Registered here and unregistered in onDestroy, so the receiver is active for the whole
		// life of the screen.
		registerReceiver(searchReceiver, new IntentFilter(
				"com.yunjia.student.ACTION_SEARCH_TYPE"));
		titleView.setText("我的券");
		rulesButton.setText("使用规则？");
		contentLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);

		couponAdapter = new CouponListAdapter(context);
		couponAdapter.setItems(coupons);
		couponListView.a(couponAdapter);

		filterAdapter = new TypeListAdapter(context);
		filterAdapter.setItems(filterItems);
		filterList.setAdapter(filterAdapter);
		refresh();
	}

	final void refresh() {
		page = 1;
		loadMode = 1;
		loadCoupons();
		// Footer mode 2 on refresh; loadMore uses 1 when it posts a request and 3 when loadMode is
		// not 1.
		footerLayout = AppTools.listFooter(context, 2, footerLayout);
	}

	void loadMore() {
		if (loadMode == 1) {
			loadCoupons();
			footerLayout = AppTools.listFooter(context, 1, footerLayout);
		} else {
			footerLayout = AppTools.listFooter(context, 3, footerLayout);
		}
	}

	final void loadCoupons() {
		if (AppState.UserSession != null) {
			RequestParams params = new RequestParams();
			params.put("page", page);
			params.put("row", 10);
			params.put("c_type", couponType);
			params.put("token", AppState.UserSession.getToken());
			HttpUtil.post(context, ApiUrls.MY_COUPON_LIST, params,
					new CouponListHandler(this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_bt:
			// Flag value 1 together with MainActivity not being open starts MainActivity first, so
			// it is shown once this screen finishes.
			if (getIntent().getFlags() == 1
					&& !(ActivityStack
							.isOpen(MainActivity.class.getName()))) {
				startActivity(new Intent(context, MainActivity.class));
			}
			finish();
			break;

		case R.id.title_edit:
			CommonUtils.openWebPage(context, "使用规则", ApiUrls.COUPON_RULES);
			break;
		case R.id.filter_title_layout:
			// The filter list and the mask are shown or hidden together, and the arrow text flips
			// to match; only the list's visibility decides the direction.
			if (filterList.getVisibility() == View.GONE) {
				filterList.setVisibility(View.VISIBLE);
				filterMask.setVisibility(View.VISIBLE);
				arrowView.setText("▲");
			} else {
				filterMask.setVisibility(View.GONE);
				filterList.setVisibility(View.GONE);
				arrowView.setText("▼");
			}
			break;
		case R.id.empty_layout:
			refresh();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(searchReceiver);
	}

	/**
	 * Created with this during construction, so it is already set when initData registers it.
	 */
	private BroadcastReceiver searchReceiver = new CouponTypeReceiver(this);

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int code, KeyEvent keyEvent) {
		if (code == KeyEvent.KEYCODE_BACK) {
			// Same MainActivity check as the back button; afterwards the key event still goes to
			// the superclass.
			if (getIntent().getFlags() == 1
					&& !(ActivityStack
							.isOpen(MainActivity.class.getName()))) {
				startActivity(new Intent(context, MainActivity.class));
			}
			finish();
		}
		return super.onKeyDown(code, keyEvent);
	}
}
