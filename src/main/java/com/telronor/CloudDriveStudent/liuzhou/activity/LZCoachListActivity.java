/*
 * Shows the coaches for the course package passed in the intent as a pull-to-refresh list loaded
 * from the coach-list endpoint. The search text, sort toggle and area code are fields that
 * loadCoaches reads each time it builds a request, so each control only changes a field and calls
 * refresh, which restarts at page 1. Replies go to CoachListResponseHandler, which is given this
 * activity. The area options are fetched once in initData into filterList. initData uses the views
 * found in initViews, so that must run first.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.activity.BaseActivity;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.http.HttpUtil;
import com.telronor.CloudDriveStudent.liuzhou.coach.CoachAdapter;
import com.telronor.CloudDriveStudent.model.CoursePackage;

import java.util.ArrayList;
import java.util.HashMap;

public class LZCoachListActivity extends BaseActivity {
	private Button backButton;
	private TextView titleText;
	private CoursePackage plan;
	
	RelativeLayout noNetLayout;
	RelativeLayout loadingView;
	RelativeLayout retryLayout;
	RelativeLayout searchLayout;
	private TextView emptyText;

	PullToRefreshListView listView;
	CoachAdapter coachAdapter;
	int pageNumber = 1; // 分页时的页码
	/**
	 * Only the value 1 lets loadMore send a request; any other value makes it just show footer
	 * style 3. refresh sets it back to 1.
	 */
	int loadMode = 1;

	ArrayList coachList = new ArrayList();
	String keyword = ""; // 关键字
	
	private int flag;
	
	RelativeLayout titleBar;
	LinearLayout filterPanel;
	private LinearLayout searchButton;
	private EditText searchEdit;
	private LinearLayout filterButton;
	private LinearLayout sortButton;
	/**
	 * The leading minus marks the current direction, and the sort button flips it. sortOrder stays
	 * empty, so requests carry an empty sort, until the first tap sends "star".
	 */
	private String sortKey = "-star";
	private String sortOrder = "";
	String areaCode = ""; // 片区编码
	TextView sortText;
	
	ArrayList filterList = new ArrayList(); // 片区筛选列表


	// 加载更多
	static void loadMore(LZCoachListActivity activity) {
		// Requests the next batch with the current pageNumber and switches the footer to style 1
		// while loadMode is 1; otherwise it only shows footer style 3 and sends nothing.
		if (activity.loadMode == 1) {
			activity.loadCoaches();
			activity.loadingView = AppTools.listFooter(activity.context, 1, activity.loadingView);
		} else {
			activity.loadingView = AppTools.listFooter(activity.context, 3, activity.loadingView);
		}
	}


	final void refresh() {
		// loadCoaches reads pageNumber while building the request, so the reset has to come before
		// that call.
		pageNumber = 1;
		loadCoaches();
		loadMode = 1;
		loadingView = AppTools.listFooter(context, 2, loadingView);
	}


	final void loadCoaches() {
		RequestParams params = new RequestParams();
		// Without a current city a fixed city code is sent; without a location long_lat is sent as
		// an empty string rather than left out.
		params.put("city_code", AppState.currentCity!=null ? AppState.currentCity.getCode() : "450100"); // 城市编码
		params.put("page_size", 10);
		params.put("page_number", pageNumber);
		params.put("filter", keyword);
		params.put("sort", sortOrder);
		params.put("area_code", areaCode);
		params.put("long_lat", AppState.location!=null? AppState.location.getLongitude()+","+AppState.location.getLatitude() : ""); // 用户当前位置, 经度+","+纬度
		// plan is set by initData from the intent and is dereferenced here, so a null plan throws
		// before any request goes out.
		AppTools.logInfo("LZCoachListActivity_params_plan.getId()", plan.getId()+"");
		params.put("set_meal_id", plan.getId()); // 课程套餐id
		AppTools.logInfo("LZCoachListActivity_params", params+"");
		HttpUtil.post(context, ApiUrls.COACH_LIST_URL, params, new CoachListResponseHandler(this));
	}

	

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_lzcoach_list);
		backButton = (Button) findViewById(R.id.title_back_button);
		titleText = (TextView) findViewById(R.id.title_text);
		listView = (PullToRefreshListView) findViewById(R.id.coach_listview);
		retryLayout = (RelativeLayout) findViewById(R.id.reload_layout);
		searchLayout = (RelativeLayout) findViewById(R.id.empty_layout);
		titleBar = (RelativeLayout) findViewById(R.id.title_layout);
		searchButton = (LinearLayout) findViewById(R.id.search_button);
		filterButton = (LinearLayout) findViewById(R.id.filter_button);
		sortButton = (LinearLayout) findViewById(R.id.sort_button);
		noNetLayout = (RelativeLayout) findViewById(R.id.network_layout);
		emptyText = (TextView) findViewById(R.id.empty_text);
		emptyText.setText("暂无教练");
		searchEdit = (EditText) findViewById(R.id.search_edit);
		filterPanel = (LinearLayout) findViewById(R.id.filter_panel);
		sortText = (TextView) findViewById(R.id.sort_text);

		// The footer starts in style 2; each style change stores the returned view back into
		// loadingView.
		loadingView = AppTools.listFooter(this, 2, loadingView);
		listView.b(loadingView);
	}

	

	@Override
	protected final void initListeners() {
		backButton.setOnClickListener(this);
		retryLayout.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		filterButton.setOnClickListener(this);
		sortButton.setOnClickListener(this);
		
		listView.setOnTouchListener(new com.telronor.CloudDriveStudent.liuzhou.activity.CoachListTouchListener(this));
		
		listView.a(new CoachRefreshListener(this));
		listView.a(new CoachLoadMoreListener(this));
		loadingView.setOnClickListener(new CoachListClickListener(this));
		
		searchEdit.addTextChangedListener(new CoachSearchWatcher(this));
	}

	

	@Override
	protected final void initData() {
		titleText.setText("教练列表");
		
		flag = this.getIntent().getIntExtra("flag", 0);
		plan = (CoursePackage) this.getIntent().getSerializableExtra("plan");
		AppTools.logInfo("LZCoachListActivity183", plan.toString());
		
		coachAdapter = new CoachAdapter(context);
		coachAdapter.bindPlan(plan, flag);
		coachAdapter.setItems(coachList);
		listView.a(coachAdapter);
		
		
		// 请求 区域列表
		HashMap map = new HashMap();
		// This first entry has the same empty code that areaCode starts with, so it stands for no
		// area filter.
		map.put("name", "全部");
		map.put("code", "");
		filterList.add(map);
		
		RequestParams params2 = new RequestParams();
		params2.put("city_code", AppState.currentCity!=null ? AppState.currentCity.getCode() : "450100"); // 城市编码
		// The area request and the first coach page from refresh below go out together; neither
		// waits for the other.
		HttpUtil.post(context, ApiUrls.AREA_LIST_URL, params2, new AreaListResponseHandler(this));
		
		refresh();
	}

	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_button:
			this.finish();
			break;
		case R.id.reload_layout:
			// Retries with the current page and filters, without resetting to page 1.
			loadCoaches();
			break;
		case R.id.search_button:
			// The keyword is read only when the button is tapped; an empty box sends an empty
			// filter.
			keyword = searchEdit.getText().toString();
			refresh();
			break;
		case R.id.sort_button:
			if (filterPanel.getVisibility() == View.VISIBLE) {
				filterPanel.setVisibility(View.GONE);
			}
			// Flips the direction, e.g. "-star" becomes "star" and the next tap makes it "-star"
			// again; opening the sort also hides the filter panel first.
			if (sortKey.startsWith("-")) {
				sortKey = sortKey.replace("-", "");
			} else {
				sortKey = "-" + sortKey;
			}
			sortOrder = sortKey;
			refresh();
			break;
		case R.id.filter_button:
			// Only toggles the panel's visibility; no request is made here.
			if (filterPanel.getVisibility() == View.VISIBLE) {
				filterPanel.setVisibility(View.GONE);
			} else {
				filterPanel.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	

	@Override
	protected void onResume() {
		super.onResume();
	}
}
