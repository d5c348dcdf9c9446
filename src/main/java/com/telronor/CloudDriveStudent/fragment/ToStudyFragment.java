/*
 * Shows the student's upcoming lessons in a pull-to-refresh list with a countdown header to the
 * next lesson start. createView builds the views, initListeners wires them, and initData registers
 * the call receiver and the adapter. onResume, pull-down and a tap on the error layout all call
 * refresh, which clears the list and requests page 1. ToStudyResponseHandler appends pages,
 * updates hasMore and systemTime, and calls startCountdown. startCountdown drives the
 * CountdownTicker/CountdownHandler loop, which decrements countdownSeconds once a second and
 * refreshes again when it passes zero.
 */
package com.telronor.CloudDriveStudent.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Handler;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.adpater.ReservationListAdapter;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.model.CoachLesson;
import com.telronor.CloudDriveStudent.http.HttpUtil;

import java.util.ArrayList;

/**
 * 我的约车待上车
 *
 */
public class ToStudyFragment extends BaseFragment {

	/**根视图*/
	View rootView;
	/**ListView*/
	PullToRefreshListView pullListView;
	/**异常提示区域*/
	RelativeLayout errorLayout;
	/**刷新区域*/
	RelativeLayout loadingLayout;
	/**倒计时*/
	TextView countdownView;
	/**空提示*/
	private TextView emptyTextView;
	/**空视图*/
	RelativeLayout emptyLayout;
	/**尾布局*/
	RelativeLayout footerLayout;
	/**列表适配器*/
	ReservationListAdapter adapter;
	/**每页数量*/
	private int pageSize = 10;
	/**页码*/
	int pageIndex = 1;
	/**还有没有更多*/
	int hasMore = 1;
	/**订单*/
	ArrayList orders = new ArrayList();
	/**系统时间*/
	long systemTime = System.currentTimeMillis();
	/**倒计时秒*/
	long countdownSeconds;
	/**
	 * Created without a Looper argument, so it binds to the looper of the thread that constructs
	 * the fragment; tick messages update countdownView on that thread.
	 */
	Handler handler = new CountdownHandler(this);
	/**
	 * The same runnable instance is posted and removed everywhere, which is what lets
	 * removeCallbacks(tickRunnable) stop the repeating loop.
	 */
	Runnable tickRunnable = new CountdownTicker(this);

	@Override
	public final View createView() {
		// 初始化各种对象
		rootView = layoutInflater.inflate(R.layout.to_study_tab, null);
		// 初始化列表
		pullListView = (PullToRefreshListView)rootView.findViewById(R.id.pull_refresh_list);
		// 初始化各种异常布局
		errorLayout = (RelativeLayout)rootView.findViewById(R.id.abnormal_layout);
		loadingLayout = (RelativeLayout)rootView.findViewById(R.id.loading_gird);
		emptyTextView = (TextView)rootView.findViewById(R.id.empty_text);
		emptyLayout = (RelativeLayout)rootView.findViewById(R.id.empty_layout);
		emptyTextView.setText("暂时没有订单哦");
		pullListView.c(true);
		// 底部提示条
		footerLayout = AppTools.listFooter(getActivity(), 2, footerLayout);
		pullListView.b(footerLayout);
		// 顶部倒计时
		View headerCountdown = LayoutInflater.from(getActivity()).inflate(R.layout.count_down_layout, null);
		countdownView = (TextView)headerCountdown.findViewById(R.id.count_down_text);
		// The countdown row is added as a list header. This shifts item positions, which is why
		// ToStudyItemClickListener skips the first two.
		pullListView.c(headerCountdown);
		return rootView;
	}

	@Override
	public final void initListeners() {
		// 监听异常界面的点击
		errorLayout.setOnClickListener(this);
		// 监听下拉触摸
		pullListView.setOnTouchListener(new ToStudyTouchListener(this));
		// 监听刷新
		pullListView.a(new ToStudyRefreshListener(this));
		// 监听加载更多
		pullListView.a(new ToStudyLoadMoreListener(this));
		// 监听脚部点击
		footerLayout.setOnClickListener(new ToStudyRetryClickListener(this));
		// 监听列表点击
		pullListView.a(new ToStudyItemClickListener(this));
	}

	/**
	 * The receiver registered here is unregistered in onDestroy, so this method must run once per
	 * onDestroy.
	 */
	@Override
	public final void initData() {
		// 注册接收者
		context.registerReceiver(phoneCallReceiver, new IntentFilter("com.yunjia.student.ACTION_TOSTUTY_BL_PHONECALL"));
		// 设置适配器
		adapter = new ReservationListAdapter(context);
		// The adapter is given the fragment's own orders list. Later clear and addAll calls on
		// orders appear once notifyDataSetChanged is called.
		adapter.setItems(orders);
		// 设置状态
		adapter.setMode(1);
		pullListView.a(adapter);
	}

	@Override
	public void onClick(View v) {
		// 点击异常界面
		if (v.getId() == R.id.abnormal_layout) {
			// 刷新
			refresh();
		}
	}

	/**
	 * Reloads on every resume. This depends on createView and initData having already set
	 * countdownView, footerLayout and adapter, otherwise refresh throws a NullPointerException.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// 刷新
		refresh();
	}

	/**
	 * Resets paging to page 1 and hasMore to 1, stops the ticker, blanks the countdown and empties
	 * the visible list before the new request is sent. The response handler clears orders again
	 * once page 1 succeeds.
	 */
	final void refresh() {
		// 还原初始状态值
		orders.clear();
		adapter.notifyDataSetChanged();
		pageIndex = 1;
		hasMore = 1;
		// 停止计时器
		handler.removeCallbacks(tickRunnable);
		countdownView.setText("");
		// 重新请求列表
		requestList();
		// 还原底部提示条
		footerLayout = AppTools.listFooter(context, 2, footerLayout);
	}
	/**
	 * Finds the first order, from numberIndex on, whose start lies after systemTime and counts
	 * down to it. For example, with systemTime 1000000 ms and starts at 900000 and 1060000, the
	 * first gives -100 s and is skipped. The second gives 60 s, breaks the loop and starts the
	 * ticker.
	 */
	final void startCountdown(int numberIndex) {
		// 找到第一个还没开始的订单，计算现在时间到它开始的时间
		for (; numberIndex < orders.size() ; numberIndex++) {
			// 如果当前元素已经开始，则取下一个元素
			CoachLesson order = (CoachLesson)orders.get(numberIndex);
			// Both values are milliseconds. Integer division truncates, so 1500 ms remaining gives
			// 1 second.
			countdownSeconds = (order.getStudyStartTime() - systemTime)/1000;
			// 如果到了最后一个元素
			if (numberIndex == orders.size() - 1) {
				// When even the last order has started, zeros are shown and the method returns
				// without starting the ticker.
				if (countdownSeconds <= 0) {
					// 停止计时
					countdownView.setText("00:00:00");
					return;
				}
			}
			// 如果开始时间在系统时间之后
			if (countdownSeconds > 0) {
				break;
			}
		}
		// 如果这个时间没过，则开始倒计时
		if (countdownSeconds > 0) {
			// Removing before posting keeps a single loop when this is called once per loaded
			// page. Two posted copies would count down twice per second.
			handler.removeCallbacks(tickRunnable);
			handler.post(tickRunnable);
		}
	}
	/**
	 * 加载列表
	 */
	final void requestList() {
		// The token is added only for a logged-in user with a session. Every request sends
		// pageSize rows, the current pageIndex and AppState.currentLessonState.
		RequestParams params = new RequestParams();
		// 如果已经登录
		if (AppState.isLogin && AppState.UserSession != null) {
			// 请求的参数
			params.put("token", AppState.UserSession.getToken());
		}
		// 每页数量
		params.put("row", pageSize);
		// 页码
		params.put("page", pageIndex);
		// 订单状态
		params.put("lesson_state", AppState.currentLessonState);
		// 请求数据
		HttpUtil.post(context, ApiUrls.orderListUrl, params, new ToStudyResponseHandler(this));
	}

	/**
	 * Built when the fragment is constructed, so it already exists when initData registers it.
	 */
	private BroadcastReceiver phoneCallReceiver = new ToStudyCallReceiver(this);


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the ticker and unregisters the receiver so neither calls into this fragment after
		// it is destroyed.
		handler.removeCallbacks(tickRunnable);
		context.unregisterReceiver(phoneCallReceiver);
	}

}
