/*
 * Shows referral records in a pull-to-refresh list, requesting them from ApiUrls.shareRecordUrl in
 * pages of 10 with the session token. refresh resets the page index and load state, clears
 * records, and requests page 1. loadMore sends another request only while loadState is 1.
 * ShareHistoryResponseHandler and the listener classes are given this activity. Fields such as
 * pageIndex, loadState, records and headerLayout are package-private, so those classes can reach
 * them.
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
import com.telronor.CloudDriveStudent.adpater.MoneyRecordAdapter;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.http.HttpUtil;

import java.util.ArrayList;

public class ShareRecordActivity extends BaseActivity {
	private Button backButton;// 返回按钮
	private TextView titleView;// 页面标题
	TextView dateText;// 日期
	TextView totalText;// 总金额
	PullToRefreshListView recordListView;// 列表
	public RelativeLayout emptyLayout;// 空白布局
	TextView countText;
	RelativeLayout footerLayout;
	RelativeLayout headerLayout;// 列表加载状态布局
	MoneyRecordAdapter adapter;// 列表数据适配器
	// 数据加载相关
	private int pageSize = 10;// 每页记录数
	int pageIndex = 1;// 默认页号
	int loadState = 1;// 加载状态
	/**
	 * The same list instance is handed to adapter.setItems, and refresh clears it before notifying
	 * that adapter.
	 */
	ArrayList records = new ArrayList<>();

	final void refresh() {
		pageIndex = 1;// 第一页
		loadState = 1;
		records.clear();
		adapter.notifyDataSetChanged();
		// listFooter returns the footer view that is stored back into headerLayout. The same state
		// 2 is used when the footer is first made in initViews.
		headerLayout = AppTools.listFooter(context, 2, headerLayout);// 加载数据
		requestRecords();
	}

	// 加载下一批记录，或显示已全部加载
	static void loadMore(ShareRecordActivity activity) {
		// Only loadState 1 sends a request; any other value switches the footer to state 3 without
		// sending one.
		if (activity.loadState == 1) {
			activity.requestRecords();
			activity.headerLayout = AppTools.listFooter(activity.context, 1, activity.headerLayout);
		} else {
			activity.headerLayout = AppTools.listFooter(activity.context, 3, activity.headerLayout);
		}
	}

	final void requestRecords() {
		RequestParams params = new RequestParams();
		// Without a session nothing is sent, and the footer keeps whatever state the caller set.
		if (AppState.UserSession != null) {
			params.put("token", AppState.UserSession.getToken());
			params.put("row", pageSize);
			// Sends the current pageIndex without advancing it.
			params.put("page", pageIndex);
			HttpUtil.post(context, ApiUrls.shareRecordUrl, params, new ShareHistoryResponseHandler(this));
		}
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.share_history);
		backButton = (Button) findViewById(R.id.backButton);
		titleView = (TextView) findViewById(R.id.titleText);
		dateText = (TextView) findViewById(R.id.recordDate);
		totalText = (TextView) findViewById(R.id.recordMoney);
		recordListView = (PullToRefreshListView) findViewById(R.id.recordListView);
		emptyLayout = (RelativeLayout) findViewById(R.id.emptyRootLayout);
		countText = (TextView) findViewById(R.id.countText);
		footerLayout = (RelativeLayout) findViewById(R.id.footerLayout);
		recordListView.c(true);
		// 初始化列表加载状态
		headerLayout = AppTools.listFooter(this, 2, headerLayout);// 底部加载更多
		recordListView.b(headerLayout);
	}

	@Override
	protected final void initListeners() {
		backButton.setOnClickListener(this);
		// 触摸事件监听器
		recordListView.setOnTouchListener(new ShareRecordTouchListener(this));
		// 列表刷新监听器
		recordListView.a(new ShareRecordRefreshListener(this));
		// 列表滚动监听器
		recordListView.a(new ShareRecordLoadMoreListener(this));
		// 底部加载更多的监听器
		headerLayout.setOnClickListener(new ShareRecordLoadMoreClickListener(this));
	}

	@Override
	protected final void initData() {
		// 显示标题
		titleView.setText("推荐记录");
		// 列表数据适配器
		adapter = new MoneyRecordAdapter(context);
		// The adapter is set before refresh runs, because refresh calls
		// adapter.notifyDataSetChanged.
		adapter.setItems(records);
		recordListView.setAdapter(adapter);
		// 获取数据
		refresh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			ShareRecordActivity.this.finish();
			break;
		default:
			break;
		}
	}
}
