/*
 * Shows the logged-in student's booking records with their bound coach's card on top, plus buttons
 * to dial the coach, send a message or open the booking calendar in LZMeetActivity. initData asks
 * once for the coach profile, and the record list is reloaded by refresh on every onResume, so it
 * is requested again after returning from the calendar. Paging moves no offset: loadMeetings
 * always asks from begin_time 0, and loadMore instead raises the static pageSize by 10, so each
 * reply covers every row so far. Replies go to MeetListResponseHandler and
 * MeetCoachInfoResponseHandler, which are given this activity.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import android.content.Intent;
import android.net.Uri;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.activity.BaseActivity;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.customView.CircleImageView;
import com.telronor.CloudDriveStudent.http.HttpUtil;
import com.telronor.CloudDriveStudent.liuzhou.coach.CourseAdapter;
import com.telronor.CloudDriveStudent.model.CoachProfile;

import java.util.ArrayList;

public class LZMeetListActivity extends BaseActivity {
	private Button backButton;
	private TextView titleText;
	/**
	 * The call and message buttons do nothing while this is null.
	 */
	CoachProfile coach;

	RelativeLayout emptyLayout;
	RelativeLayout retryLayout;
	PullToRefreshListView listView;
	/**
	 * Only the value 1 lets loadMore send a request; any other value makes it just show footer
	 * style 3.
	 */
	int loadMode = 1;

	String compareKey = "lt";
	ArrayList meetList = new ArrayList();
	CourseAdapter listAdapter;
	long lastTime = System.currentTimeMillis();

	private RelativeLayout titleBar;
	CircleImageView avatarView;
	TextView coachNameText;
	TextView coachPhoneText;
	TextView coachCountText;

	private Button scheduleButton;
	private Button messageButton;
	private Button callButton;
	RelativeLayout coachInfoLayout;
	RelativeLayout headerLayout;
	
	/**
	 * Because it is static, the enlarged count is shared by every instance of this activity and
	 * lasts as long as the process does.
	 */
	static int pageSize = 10;
	
	final void loadMeetings(boolean preferCache) {		
		// Without a login or a session, a 请登录 popup appears and nothing is sent.
		if (AppState.isLogin && AppState.UserSession!=null) {
			RequestParams params = new RequestParams();
			params.put("token", AppState.UserSession.getToken());
			params.put("count", pageSize);
			params.put("compare", this.compareKey);
			params.put("begin_time", 0);
			HttpUtil.post(context, ApiUrls.MEET_LIST_URL, params, new MeetListResponseHandler(this, true));
		}else{
			PopupHelper.showProgressPopup(this.context, this.titleBar, "请登录", R.drawable.address_backicon, 1000);
		}
	}
	
	
	static void onTimeReceived(LZMeetListActivity activity, long time) {}
	
	
	// 加载更多
	static void loadMore(LZMeetListActivity activity) {
		if (activity.loadMode == 1) {
			// The size grows before loadMeetings reads it. Starting from 10, the first load-more
			// asks for 20 rows and the second for 30, each from begin_time 0.
			pageSize += 10;
			activity.headerLayout = AppTools.listFooter(activity.context, 1, activity.headerLayout);
			activity.loadMeetings(true);
		} else {
			activity.headerLayout = AppTools.listFooter(activity.context, 3, activity.headerLayout);
		}
	}
	
	
	final void refresh() {
		long currentTime = System.currentTimeMillis();
		// Resets the comparison to lt and the footer to style 2, then reloads with whatever
		// pageSize has reached.
		this.compareKey = "lt";
		this.headerLayout = AppTools.listFooter(this.context, 2, this.headerLayout);
		this.loadMeetings(true);
	}
	

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_lzmeet_list);
		backButton = (Button) findViewById(R.id.title_back_button);
		titleText = (TextView) findViewById(R.id.title_text);
		listView = (PullToRefreshListView) findViewById(R.id.meet_listview);
		retryLayout = (RelativeLayout) findViewById(R.id.reload_layout);
		emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
		titleBar = (RelativeLayout) findViewById(R.id.title_layout);
		avatarView = (CircleImageView) findViewById(R.id.coach_avatar);
		coachNameText = (TextView) findViewById(R.id.coach_name);
		coachPhoneText = (TextView) findViewById(R.id.coach_phone);
		coachCountText = (TextView) findViewById(R.id.coach_count);
		scheduleButton = (Button) findViewById(R.id.schedule_button);
		callButton = (Button) findViewById(R.id.call_button);
		messageButton = (Button) findViewById(R.id.message_button);
		coachInfoLayout = (RelativeLayout) findViewById(R.id.network_layout);
		
		TextView emptyText = (TextView) findViewById(R.id.empty_text);
		emptyText.setText("暂无预约记录");

		// 加载视图
		headerLayout = AppTools.listFooter(this, 2, headerLayout);
		listView.b(headerLayout);
	}

	

	@Override
	protected final void initListeners() {
		backButton.setOnClickListener(this);
		retryLayout.setOnClickListener(this);
		scheduleButton.setOnClickListener(this);
		callButton.setOnClickListener(this);
		messageButton.setOnClickListener(this);
		
		listView.setOnTouchListener(new MeetListTouchListener(this));
		listView.a(new MeetListPullRefreshListener(this));
		listView.a(new MeetListLoadMoreListener(this));
		
		// Footer taps are handled by MeetListRetryClickListener rather than by onClick.
		headerLayout.setOnClickListener(new MeetListRetryClickListener(this));
	}

	

	@Override
	protected final void initData() {
		titleText.setText("预约记录");
		
		listAdapter = new CourseAdapter(this.context);
		listAdapter.setItems(this.meetList);
		listView.a(listAdapter);
		
		// 请求教练信息
		if (AppState.isLogin && AppState.UserSession!=null) {
			RequestParams params = new RequestParams();
			// The coach profile is requested once per creation, by the user's bound coach id;
			// without a login this step is skipped silently.
			params.put("t_id", AppState.UserSession.getBindingCoachId());
			AppTools.logInfo("LZMeetListActivity", "getCoach:params = "+params.toString());
			HttpUtil.post(context, ApiUrls.COACH_INFO_URL, params, new MeetCoachInfoResponseHandler(this));
		}
	}

	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_button: {
			this.finish();
			return;
		}
		
		case R.id.reload_layout: {
			this.loadMeetings(true);
			return;
		}

		case R.id.call_button: { // 打电话
			if (coach != null) {
				Intent intent = new Intent("android.intent.action.DIAL");
				// The call string resource must contain %*, which is replaced by the coach's phone
				// number; ACTION_DIAL only opens the dialer with that number filled in.
				intent.setData(Uri.parse(this.getString(R.string.call).replace("%*", coach.getPhone())));
				this.startActivity(intent);
			}
			return;
		}

		case R.id.message_button: { // 发消息
			if (coach != null) {
				final Intent intent = new Intent(this.context, LZSendMsgActivity.class);
				// Passes the coach's teacher id to LZSendMsgActivity under the coach_id key.
				intent.putExtra("coach_id", coach.getTeacherId());
				this.startActivity(intent);
			}
			return;
		}

		case R.id.schedule_button: { // 日程/自选
			startActivity(new Intent(context, LZMeetActivity.class));
			return;
		}
			
		}
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		// This also runs on first show, so the first record load comes from here and not from
		// initData.
		refresh(); // 加载预约记录列表
	}
}
