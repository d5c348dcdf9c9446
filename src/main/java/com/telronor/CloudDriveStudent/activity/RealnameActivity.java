/*
 * Shows the real-name certification sites for the current city as a paged pull-to-refresh list.
 * initListeners and initData use the views that initViews looks up. initData attaches the adapter
 * and asks for page 1. refreshRealnameList restarts from page 1, loadRealnameList asks for the
 * next page while loadMode is 1, and RealnameListResponseHandler receives each page. The list
 * footer is a single view updated through AppTools.listFooter, and its return value is always
 * stored back into loadingLayout.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.adpater.LocationListAdapter;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.http.HttpUtil;
import com.telronor.CloudDriveStudent.model.Address;

import java.util.ArrayList;

/**
 * 实名认证地点: 第一个地点显示在头部(点击查看地图), 其余地点分页显示在列表中
 */
public class RealnameActivity extends BaseActivity {

	private Button backButton;
	private TextView titleText;
	/** 加载中 */
	RelativeLayout emptyStateLayout;
	/** 加载失败, 点击重新加载 */
	View firstTabLayout;
	/** 暂无数据 */
	View secondTabLayout;
	PullToRefreshListView listView;
	/** 列表底部的加载状态 */
	RelativeLayout loadingLayout;
	private RelativeLayout headerLayout;
	TextView headerTitleView, headerValueView, headerHintView;
	/** 头部显示的认证地点 */
	Address pageModel;
	ArrayList<Address> items = new ArrayList<Address>();
	LocationListAdapter listAdapter;
	/**
	 * Page numbers start at 1. loadMode 1 lets loadRealnameList fetch another page; any other
	 * value makes it show the no-more footer instead.
	 */
	int pageNumber = 1, loadMode = 1;

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_realname);
		backButton = (Button) findViewById(R.id.back_button);
		titleText = (TextView) findViewById(R.id.title_text);
		emptyStateLayout = (RelativeLayout) findViewById(R.id.loading_layout);
		firstTabLayout = findViewById(R.id.reload_layout);
		secondTabLayout = findViewById(R.id.empty_layout);
		headerLayout = (RelativeLayout) findViewById(R.id.header_layout);
		headerTitleView = (TextView) findViewById(R.id.header_title);
		headerValueView = (TextView) findViewById(R.id.header_value);
		headerHintView = (TextView) findViewById(R.id.header_hint);
		listView = (PullToRefreshListView) findViewById(R.id.site_list_view);
		// loadingLayout is still null, so listFooter builds a new footer in state 2; it must exist
		// before initListeners gives it a click listener.
		loadingLayout = AppTools.listFooter(context, 2, loadingLayout);
		listView.b(loadingLayout);
	}

	@Override
	protected final void initListeners() {
		backButton.setOnClickListener(this);
		firstTabLayout.setOnClickListener(this);
		headerLayout.setOnClickListener(new MapOpenClickListener(this));
		listView.setOnTouchListener(new RealnameTouchListener(this));
		listView.a(new RealnameRefreshListener(this));
		listView.a(new RealnameLoadListener(this));
		listView.a(new RealnameItemClickListener(this));
		loadingLayout.setOnClickListener(new RealnameRetryClickListener(this));
	}

	@Override
	protected final void initData() {
		titleText.setText("实名认证地点");
		listAdapter = new LocationListAdapter(context);
		listAdapter.setItems(items);
		listView.a(listAdapter);
		// Runs after the adapter is attached, because refreshRealnameList notifies listAdapter.
		refreshRealnameList();
	}

	/** 下拉刷新: 清空列表, 从第一页重新请求 */
	final void refreshRealnameList() {
		items.clear();
		listAdapter.notifyDataSetChanged();
		pageNumber = 1;
		loadMode = 1;
		requestSites();
		// The footer returns to state 2, tap to load more.
		loadingLayout = AppTools.listFooter(context, 2, loadingLayout);
	}

	/** 加载下一页 */
	final void loadRealnameList() {
		if (loadMode == 1) {
			// For example, page 1 becomes 2 before the request goes out, and the footer shows
			// state 1 while loading.
			pageNumber += 1;
			requestSites();
			loadingLayout = AppTools.listFooter(context, 1, loadingLayout);
		} else {
			loadingLayout = AppTools.listFooter(context, 3, loadingLayout);
		}
	}

	private void requestSites() {
		RequestParams params = new RequestParams();
		// Without a current city, the fixed code 450100 is sent.
		params.put("city_code", AppState.currentCity != null ? AppState.currentCity.getCode() : "450100");
		params.put("page", pageNumber);
		// Ten rows per page.
		params.put("row", 10);
		HttpUtil.post(context, ApiUrls.REALNAME_SITE_URL, params, new RealnameListResponseHandler(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		// Tapping the reload view restarts from page 1 with a cleared list.
		case R.id.reload_layout:
			refreshRealnameList();
			break;
		}
	}
}
