/*
 * Lists the coaches tied to the signed-in student in a pull-to-refresh list with a footer view for
 * loading more. refresh resets paging and requests page one, and loadMore requests again only
 * while loadMode is 1. Both go through loadCoaches, which posts the session token, page and page
 * size to MyCoachListResponseHandler. After each call the footer view is rebuilt through
 * AppTools.listFooter, with a different mode number for each case.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.adpater.CoachListAdapter;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.http.HttpUtil;

import java.util.ArrayList;

public class MyCoachListActivity extends BaseActivity {
	static String TAG = "MyCoachListActivity";
	private Button backButton;
	private TextView titleView;
	PullToRefreshListView listView;
	RelativeLayout footerLayout;

	RelativeLayout contentLayout;
	RelativeLayout emptyLayout;
	private TextView emptyView;

	CoachListAdapter coachAdapter;
	/**
	 * 1-based page index; refresh sets it back to 1 before requesting.
	 */
	int page = 1;
	private int pageSize = 10;
	/**
	 * Gate for loadMore: while it is 1 another request is posted, and any other value only
	 * switches the footer to mode 3. refresh resets it to 1.
	 */
	int loadMode = 1;
	ArrayList coaches = new ArrayList<>();

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_my_coach_list);

		backButton = (Button) findViewById(R.id.back_bt);
		titleView = (TextView) findViewById(R.id.title);
		listView = (PullToRefreshListView) findViewById(R.id.list);

		contentLayout = (RelativeLayout) findViewById(R.id.loading_layout);
		emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
		emptyLayout.setVisibility(View.GONE);

		findViewById(R.id.actionbar);
		findViewById(R.id.network_layout);
		emptyView = (TextView) findViewById(R.id.empty_tip);
		emptyView.setText("暂无数据");

		listView.c(true);
		// The returned view is stored back in footerLayout. This must happen before it is added to
		// the list here and before initListeners attaches its click listener.
		footerLayout = AppTools.listFooter(this, 2, footerLayout);
		listView.b(footerLayout);
	}

	@Override
	protected final void initListeners() {
		backButton.setOnClickListener(this);
		emptyLayout.setOnClickListener(this);
		listView.setOnTouchListener(new MyCoachListTouchListener(this));
		listView.a(new MyCoachListRefreshListener(this));
		listView.a(new MyCoachListLoadMoreListener(this));
		footerLayout.setOnClickListener(new MyCoachListClickListener(this));
	}

	@Override
	protected final void initData() {
		titleView.setText("我的教练");
		coachAdapter = new CoachListAdapter(context);
		coachAdapter.setItems(coaches);
		listView.a(coachAdapter);
		refresh();
	}

	final void refresh() {
		loadMode = 1;
		page = 1;
		loadCoaches();
		// Refresh passes footer mode 2, the same value initViews uses.
		footerLayout = AppTools.listFooter(context, 2, footerLayout);
	}

	void loadMore() {
		if (loadMode == 1) {
			loadCoaches();
			footerLayout = AppTools.listFooter(context, 1, footerLayout);
		} else {
			footerLayout = AppTools.listFooter(context, 3, footerLayout);
		}
	}

	final void loadCoaches() {
		RequestParams params = new RequestParams();
		// Without a session nothing is posted and no handler runs, so the list keeps its current
		// items.
		if (AppState.UserSession != null) {
			params.put("token", AppState.UserSession.getToken());
			params.put("page", page);
			params.put("row", pageSize);
			HttpUtil.post(context, ApiUrls.MY_COACH_LIST, params,
					new MyCoachListResponseHandler(this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_bt:
			finish();
			break;
		// Tapping the empty view re-requests with the current page and loadMode, without resetting
		// either.
		case R.id.empty_layout:
			loadCoaches();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int code, KeyEvent keyEvent) {
		if (code == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// False is returned for every key, including back after finish has been called.
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
