/*
 * Shows the message center as five fixed category rows (activities, coupons and points, system,
 * learning news, orders), each made of a drawable id and a title. Every resume, and every tap on
 * the reload view, posts an unread-message request whose reply goes to MsgCenterResponseHandler. A
 * receiver for the unread-message broadcast lives from initData until onDestroy. The back button
 * and the back key both start MainActivity before finishing when the launch intent's flags equal 1
 * and MainActivity is not already open.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.adpater.MessageListAdapter;
import com.telronor.CloudDriveStudent.common.ActivityStack;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.http.HttpUtil;
import com.telronor.CloudDriveStudent.model.Notice;

import java.util.ArrayList;
import java.util.Collections;

public class MsgCenterActivity extends BaseActivity {
	PullToRefreshListView messageList;
	private Button backButton;
	private TextView titleText;
	private RelativeLayout refreshLayout;
	private RelativeLayout emptyLayout;
	MessageListAdapter adapter;
	/**
	 * Built once in initData and handed to the adapter. The list order is the row order.
	 */
	ArrayList<Notice> categories = new ArrayList<Notice>();
	private BroadcastReceiver unreadReceiver = new UnreadMsgReceiver(this);

	final void loadUnreadMessages() {
		// Does nothing without a session, so a logged-out user gets no unread-count request.
		if (AppState.UserSession != null) {
			RequestParams params = new RequestParams();
			params.put("token", AppState.UserSession.getToken());
			HttpUtil.post(context, ApiUrls.unreadMsg, params, new MsgCenterResponseHandler(this));
		}
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_msg_center);
		backButton = (Button) findViewById(R.id.back_button);
		titleText = (TextView) findViewById(R.id.title_text);
		refreshLayout = (RelativeLayout) findViewById(R.id.category_reload_view);
		emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
		messageList = (PullToRefreshListView) findViewById(R.id.message_list_view);
		messageList.c(true);
	}

	@Override
	protected final void initListeners() {
		backButton.setOnClickListener(this);
		refreshLayout.setOnClickListener(this);
		messageList.setOnTouchListener(new MsgCenterTouchListener(this));
		messageList.a(new MsgCenterRefreshListener(this));
		messageList.a(new MsgCenterItemClickListener(this));
	}

	@Override
	protected final void initData() {
		IntentFilter intentFilter = new IntentFilter("com.yunjia.student.ACTION_HAS_UNREAD_MSG");
		registerReceiver(unreadReceiver, intentFilter);
		titleText.setText("消息中心");
		adapter = new MessageListAdapter(context);

		Notice featSelect = new Notice();
		// noticeId holds a drawable resource id here, and the title is fixed text.
		featSelect.setNoticeId(R.drawable.icon_48a);
		featSelect.setTitle("精彩活动");

		Notice couponSelect = new Notice();
		couponSelect.setNoticeId(R.drawable.icon_48b);
		couponSelect.setTitle("学车券、积分");

		Notice systemSelect = new Notice();
		systemSelect.setNoticeId(R.drawable.icon_48c);
		systemSelect.setTitle("系统消息");

		Notice dynamicSelect = new Notice();
		dynamicSelect.setNoticeId(R.drawable.icon_48d);
		dynamicSelect.setTitle("学车动态");

		Notice orderSelect = new Notice();
		orderSelect.setNoticeId(R.drawable.icon_48_d);
		orderSelect.setTitle("订单消息");
		Collections.addAll(categories, new Notice[] { featSelect, couponSelect, systemSelect, dynamicSelect, orderSelect });
		adapter.setItems(categories);
		messageList.a(adapter);
		// The five rows are always present, so both the empty view and the reload view start
		// hidden.
		emptyLayout.setVisibility(View.GONE);
		refreshLayout.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_button:
			// The whole flag value must equal 1, so an intent with any other bit set skips
			// restarting MainActivity.
			if (getIntent().getFlags() == 1 && !ActivityStack.isOpen(MainActivity.class.getName())) {
				startActivity(new Intent(context, MainActivity.class));
			}
			finish();
			break;
		case R.id.category_reload_view:
			loadUnreadMessages();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(unreadReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Same rule as the back button, applied to the hardware back key before the key event
			// is passed on.
			if (getIntent().getFlags() == 1 && !ActivityStack.isOpen(MainActivity.class.getName())) {
				startActivity(new Intent(context, MainActivity.class));
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The unread request is repeated on every return to the screen, which refreshes the rows'
		// unread state.
		loadUnreadMessages();
	}

}
