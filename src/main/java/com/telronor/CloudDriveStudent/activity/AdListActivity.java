/*
 * Shows a paged, pull-to-refresh list of ads for the current city. refresh clears the list and
 * adapter, resets paging and calls requestAds, which posts one page request whose reply goes to
 * AdListResponseHandler. The touch, refresh, load-more and footer listeners each get this
 * activity. loadMore is static and takes the activity, reading and writing its package-visible
 * fields. page, loadMode, adList and footerLayout are therefore state shared between this class
 * and those helpers.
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
import com.telronor.CloudDriveStudent.adpater.CourseAdapter;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.http.HttpUtil;

import java.util.ArrayList;

/**
 * @ClassName: AdListActivity
 * @Description: 广告列表界面
 */
public class AdListActivity extends BaseActivity {

	private Button backButton;

	private TextView titleText;

	private TextView emptyText;// 无内容的提示文字

	RelativeLayout emptyLayout, refreshLayout, loadingLayout;

	PullToRefreshListView listView;

	RelativeLayout footerLayout;

	CourseAdapter adapter;

	/**
	 * page is the 1-based page number sent as "p"; with loadMode 1, loadMore requests another
	 * page, while any other value makes it only switch the footer.
	 */
	int page = 1, loadMode = 1;

	ArrayList adList = new ArrayList();

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_ad_list);
		backButton = (Button) findViewById(R.id.ty_top_back);
		titleText = (TextView) findViewById(R.id.ty_top_title);
		emptyText = (TextView) findViewById(R.id.tv_empty);
		emptyText.setText("暂无活动");
		emptyLayout = (RelativeLayout) findViewById(R.id.rl_empty);

		refreshLayout = (RelativeLayout) findViewById(R.id.rl_refresh);
		loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
		listView = (PullToRefreshListView) findViewById(R.id.pulllist);
		// AppTools.listFooter takes a state number and the current footer and returns the footer
		// to keep; this class uses states 1, 2 and 3.
		footerLayout = AppTools.listFooter(context, 2, footerLayout);
		listView.b(footerLayout);
	}

	@Override
	protected final void initListeners() {
		backButton.setOnClickListener(this);
		refreshLayout.setOnClickListener(this);
		listView.setOnTouchListener(new AdListTouchListener(this));
		listView.a(new AdListRefreshListener(this));
		listView.a(new AdListLoadMoreListener(this));
		footerLayout.setOnClickListener(new AdListClickListener(this));
	}

	@Override
	protected final void initData() {
		titleText.setText("精彩活动");
		adapter = new CourseAdapter(context);
		adapter.setItems(adList);
		listView.a(adapter);
		refresh();
	}

	/**
	 * Empties adList and notifies the adapter first so old rows disappear, then requests page 1;
	 * the footer is set to state 2 after the request is sent.
	 */
	final void refresh() {
		adList.clear();
		adapter.notifyDataSetChanged();
		page = 1;// 页码重置为第一页
		loadMode = 1;
		requestAds();

		footerLayout = AppTools.listFooter(context, 2, footerLayout);
	}

	/**
	 * Each request asks for 10 rows of the current page with u_type 1 and the current city's code,
	 * falling back to a fixed code when no city is set.
	 */
	final void requestAds() {
		RequestParams rp = new RequestParams();
		rp.put("u_type", 1);
		rp.put("p", page);
		rp.put("r", 10);

		String cityCode = "450100";
		if (AppState.currentCity != null) {
			cityCode = AppState.currentCity.getCode();
		}

		rp.put("city_code", cityCode);

		String url = ApiUrls.adListUrl;
		HttpUtil.post(context, url, rp, new AdListResponseHandler(this));
	}

	// loadMode 为 1 时继续请求，并切换底部视图的状态
	static void loadMore(AdListActivity activity) {
		// With loadMode 1 the next page is requested and the footer set to state 1; otherwise
		// nothing is requested and the footer goes to state 3.
		if (activity.loadMode == 1) {
			activity.requestAds();
			activity.footerLayout = AppTools.listFooter(activity.context, 1, activity.footerLayout);
		} else {
			activity.footerLayout = AppTools.listFooter(activity.context, 3, activity.footerLayout);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ty_top_back:
			finish();
			break;

		case R.id.rl_refresh:// 刷新按钮
			refresh();
			break;

		default:
			break;
		}
	}

}
