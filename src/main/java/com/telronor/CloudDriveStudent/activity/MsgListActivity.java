/*
 * Shows one packet's messages as a paged list of ten per page, where the packet id and title come
 * from the launching intent. reload clears the list, resets paging to page 1 and requests again,
 * and loadMore requests only while loadMode is 1, otherwise just redrawing the footer. Every
 * request goes to MsgListResponseHandler with pageIndex as "p". Without a packet id no request is
 * made and the reload view is shown instead.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.adpater.BannerListAdapter;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.http.HttpUtil;
import com.telronor.CloudDriveStudent.model.Notice;

import java.util.ArrayList;

public class MsgListActivity extends BaseActivity {

	RelativeLayout reloadLayout;
	RelativeLayout emptyLayout;
	RelativeLayout contentLayout;
	RelativeLayout footerLayout;
	/**
	 * Page number sent as "p". It starts at 1, and reload sets it back to 1.
	 */
	int pageIndex = 1;
	/**
	 * While 1, loadMore issues a request. Any other value only sets the footer to state 3.
	 */
	int loadMode = 1;
	private Button backButton;
	private TextView titleText;
	private TextView emptyText;
	/**
	 * Read from the "id" extra. A value of 0 means no packet was given.
	 */
	private int packetId;
	ArrayList<Notice> messageList = new ArrayList<Notice>();
	PullToRefreshListView listView;
	BannerListAdapter adapter;

	// requests the next page while more can be loaded, otherwise only updates the footer
	static void loadMore(MsgListActivity activity) {
		if (activity.loadMode == 1) {
			activity.requestMessages();
			// The footer reference is passed back in, and the returned view is kept as the current
			// footer.
			activity.footerLayout = com.telronor.CloudDriveStudent.common.AppTools.listFooter(activity.context, 1, activity.footerLayout);
		} else {
			activity.footerLayout = com.telronor.CloudDriveStudent.common.AppTools.listFooter(activity.context, 3, activity.footerLayout);
		}
	}

	final void reload() {
		// The list is cleared and the adapter notified before the new request, so old rows
		// disappear at once.
		messageList.clear();
		adapter.notifyDataSetChanged();
		pageIndex = 1;
		loadMode = 1;
		requestMessages();
		footerLayout = com.telronor.CloudDriveStudent.common.AppTools.listFooter(context, 2, footerLayout);
	}

	final void requestMessages() {
		RequestParams params = new RequestParams();
		params.put("packet", packetId);
		params.put("unread", 0);
		params.put("p", pageIndex);
		// Asks for 10 items per page. unread is always sent as 0.
		params.put("r", 10);
		// The token is added only when both the login flag and the session are set. Otherwise the
		// request goes out without it.
		if (AppState.isLogin && AppState.UserSession != null) {
			params.put("token", AppState.UserSession.getToken());
		}
		HttpUtil.post(context, ApiUrls.msgList, params, new MsgListResponseHandler(this));
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_msg_list);
		backButton = (Button) findViewById(R.id.back_button);
		titleText = (TextView) findViewById(R.id.title_text);
		emptyText = (TextView) findViewById(R.id.empty_text);
		emptyText.setText("暂无消息");
		emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
		reloadLayout = (RelativeLayout) findViewById(R.id.category_reload_view);
		contentLayout = (RelativeLayout) findViewById(R.id.category_content_layout);
		listView = (PullToRefreshListView) findViewById(R.id.message_list_view);
		// The footer is created and stored before it is attached, so later listFooter calls
		// receive this same view.
		footerLayout = com.telronor.CloudDriveStudent.common.AppTools.listFooter(context, 2, footerLayout);
		listView.b(footerLayout);

	}

	@Override
	protected final void initListeners() {
		backButton.setOnClickListener(this);
		listView.setOnTouchListener(new MsgListTouchListener(this));
		listView.a(new MsgListRefreshListener(this));
		listView.a(new MsgListLoadMoreListener(this));
		// Footer taps go to MsgListRetryClickListener rather than onClick.
		footerLayout.setOnClickListener(new MsgListRetryClickListener(this));
		listView.a(new MsgListItemClickListener(this));
		reloadLayout.setOnClickListener(this);
	}

	@Override
	protected final void initData() {
		adapter = new BannerListAdapter(context);
		// The adapter is given the same messageList that reload clears and notifies about.
		adapter.setItems(messageList);
		listView.a(adapter);
		Intent intent = getIntent();
		packetId = intent.getIntExtra("id", 0);
		titleText.setText(intent.getStringExtra("title"));
		// For example, an intent without "id" gives 0, so no request is sent and only the reload
		// view shows. Tapping it calls reload with packet 0.
		if (packetId != 0) {
			reload();
		} else {
			emptyLayout.setVisibility(View.GONE);
			reloadLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.category_reload_view:
			reload();
			break;
		}
	}
}
