/*
 * Shows the coaches offered for one order and lets the student sort them or leave. On start it
 * registers a receiver for new-coach and coach-selected broadcasts, posts an order-info request,
 * loads the first page of coaches and starts the refresh task on the handler; onDestroy undoes
 * both the receiver and the task. The shared coaches list backs CoachAdapter, so sorting it and
 * notifying the adapter redraws the list. Leaving, by either the back button or the back key, goes
 * through a confirm popup.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.BlackholeHttpResponseHandler;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.adpater.CoachAdapter;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.customView.CustomProgressBarWaiting;
import com.telronor.CloudDriveStudent.http.HttpUtil;

import java.util.ArrayList;
import java.util.Collections;

public class CoachListActivity extends BaseActivity {
	static String TAG = "CoachListActivity";

	PullToRefreshListView listView;
	RelativeLayout sortLayout;
	RelativeLayout pageLayout;
	private RelativeLayout emptyLayout;
	Button refreshButton;
	CoachAdapter coachAdapter;
	View tabLine3;
	RelativeLayout rootLayout;

	CustomProgressBarWaiting loadingDialog;
	/**
	 * Page number and page size, sent as "page" and "row" by requestCoachList.
	 */
	int page = 1;
	private int pageSize = 10;
	/**
	 * Order id from the intent; 0 means none was given, and then no request is made.
	 */
	int orderId;
	int sortMode = 1;
	int timeLimit;
	/**
	 * Start values for fields shared with the handler, runnable and listeners. This class itself
	 * reads only maxDistance and timeLimit, for logging and the distance post.
	 */
	int timeout = 60;
	int maxDistance = 5;
	/**
	 * Coach rows handed to coachAdapter in initData; sortCoaches reorders this list and then
	 * notifies the adapter.
	 */
	ArrayList coaches = new ArrayList();
	Handler handler = new CoachListHandler(this);
	Runnable refreshTask = new CoachListRefreshRunnable(this);

	private BroadcastReceiver receiver = new CoachBroadcastReceiver(this);
	private Button backButton;
	private TextView titleText;
	private RadioGroup sortGroup;
	View tabLine1;
	View tabLine2;
	Button headerButton;

	// Sorts the loaded coaches by the comparator of the chosen tab (0, 1, or any other)
	static void sortCoaches(CoachListActivity activity, int sortType) {
		// The waiting popup is shown and dismissed within this same call, around the sort and the
		// adapter refresh.
		PopupHelper.showProgressPopup(activity.context, activity.rootLayout,
				"请稍候", -1, 6000);
		if (sortType == 0) {
			Collections.sort(activity.coaches, new CoachAscendingComparator(activity));
		} else if (sortType == 1) {
			Collections.sort(activity.coaches, new CoachDescendingComparator(activity));
		} else {
			Collections.sort(activity.coaches, new CoachScoreComparator(activity));
		}
		activity.coachAdapter.notifyDataSetChanged();
		activity.listView.c(1);
		PopupHelper.dismissPopup();
	}

	final void requestCoachList() {
		RequestParams params = new RequestParams();
		// Without a session nothing is sent, so the list keeps its current rows.
		if (AppState.UserSession != null) {
			params.put("token", AppState.UserSession.getToken());
			params.put("page", page);
			params.put("row", pageSize);
			params.put("orderId", orderId);
			HttpUtil.post(context, ApiUrls.COACH_LIST, params,
					new CoachListResponseHandler(this));
		}
	}

	private void showExitConfirm() {
		PopupHelper
				.showIconButtonPopup(
						context,
						rootLayout,
						"温馨提示",
						"您确定要退出教练列表吗？",
						"确定",
						"点错了",
						R.drawable.coach_select,
						R.drawable.btn_orange_bg_selector,
						new CoachListClickListener(
								this));
	}

	/**
	 * Posts the current search radius for the order, and the blackhole handler throws the reply
	 * away. Unlike requestCoachList it reads the session without a null check, so a session must
	 * exist.
	 */
	static void sendSearchDistance(CoachListActivity activity) {
		AppTools.logInfo(TAG, "请求" + activity.maxDistance + "公里,时间:" + activity.timeLimit);
		RequestParams params = new RequestParams();
		params.put("token", AppState.UserSession.getToken());
		params.put("o_id", activity.orderId);
		params.put("distance", activity.maxDistance);
		HttpUtil.post(activity.context, ApiUrls.COACH_DISTANCE, params,
				new BlackholeHttpResponseHandler());
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_coach);

		backButton = (Button) findViewById(R.id.btnBack);
		refreshButton = (Button) findViewById(R.id.btnRefresh);
		headerButton = (Button) findViewById(R.id.btnHeader);
		titleText = (TextView) findViewById(R.id.txtHeaderTitle);
		sortGroup = (RadioGroup) findViewById(R.id.rgTab);
		tabLine1 = findViewById(R.id.tab_line1);
		tabLine2 = findViewById(R.id.tab_line2);
		tabLine3 = findViewById(R.id.tab_line3);
		listView = (PullToRefreshListView) findViewById(R.id.plv);
		pageLayout = (RelativeLayout) findViewById(R.id.rlPage);
		emptyLayout = (RelativeLayout) findViewById(R.id.rlEmpty);
		// The empty-state view starts hidden.
		emptyLayout.setVisibility(View.GONE);
		rootLayout = (RelativeLayout) findViewById(R.id.rl_root);

		loadingDialog = (CustomProgressBarWaiting) findViewById(R.id.cpb1);
		listView.c(true);
	}

	@Override
	protected final void initListeners() {
		backButton.setOnClickListener(this);
		emptyLayout.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		sortGroup.setOnCheckedChangeListener(new CoachTabChangeListener(this));
		listView.setOnTouchListener(new CoachTouchListener(this));
		listView.a(new CoachRefreshListener(this));
		listView.a(new CoachItemClickListener(this));
	}

	@Override
	protected final void initData() {
		IntentFilter intentFilter = new IntentFilter();
		// Both actions go to the same receiver, which is unregistered in onDestroy.
		intentFilter.addAction("com.yunjia.student.ACTION_HAVE_NEW_COUCH");
		intentFilter.addAction("com.yunjia.student.ACTION_COUCH_SELECTED");
		registerReceiver(receiver, intentFilter);

		titleText.setText("教练列表");
		coachAdapter = new CoachAdapter(context);
		coachAdapter.setItems(coaches);
		listView.a(coachAdapter);

		Intent intent = getIntent();
		orderId = intent.getIntExtra("orderId", 0);
		if (orderId != 0) {
			RequestParams params = new RequestParams();
			// The order-info request carries no parameters; its reply is not read here.
			HttpUtil.post(context, ApiUrls.ORDER_INFO, params,
					new BlackholeHttpResponseHandler());

			requestCoachList();
			// Starts the waiting timer: one tick a second (CoachListHandler).
			handler.post(refreshTask);
		} else {
			// With no order id only a toast is shown: no requests are sent and no timer starts.
			AppTools.showToast(context, "未获取到订单相关信息");
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnRefresh:
			requestCoachList();
			break;

		case R.id.btnBack:
			showExitConfirm();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		// Removes the pending refresh task so the handler does not run it after the screen is
		// destroyed.
		handler.removeCallbacks(refreshTask);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key opens the exit confirm instead of finishing; the method returns false for
		// every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitConfirm();
		}
		return false;
	}
}
