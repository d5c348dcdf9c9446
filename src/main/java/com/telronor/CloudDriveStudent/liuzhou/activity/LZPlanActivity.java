/*
 * Shows a student's teaching plan as a horizontally scrolling list of days, starting today.
 * initViews, initListeners and initData must run in that order, because the listeners attach to
 * views found in initViews. initData sets beginDate and calls reloadPlans, which derives endDate,
 * builds the day list and hands it to requestPlans. requestPlans posts the date range with the
 * bound coach's id and passes the same day list to its response handler. fillPlanItem copies one
 * fetched entry into one of a day's three slots, and a tap on the retry area reruns the whole
 * setup from today.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.activity.BaseActivity;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.common.DateUtil;
import com.telronor.CloudDriveStudent.http.HttpUtil;
import com.telronor.CloudDriveStudent.liuzhou.coach.ScheduleAdapter;
import com.telronor.CloudDriveStudent.model.DayPlan;
import com.telronor.CloudDriveStudent.model.SchedulePlan;

import java.util.ArrayList;

/*********************************** 学员端教学计划页面 **************************************/
public class LZPlanActivity extends BaseActivity {
	private Button finishButton;
	private Button retrainButton;
	private TextView titleTextView;
	
	private ImageView prevImageView;
	private ImageView nextImageView;
	TextView beginDateTextView;
	
	RecyclerView planRecyclerView;
	LinearLayoutManager layoutManager;

	/**
	 * Holds the day list built by DateUtil.buildDateRange for beginDate to endDate; each reload
	 * replaces it with a new list rather than clearing the old one.
	 */
	ArrayList planItems;
	ArrayList weekItems;
	ArrayList dayItems;

	ScheduleAdapter pickerPopup;
	
	String currentDate;
	/**
	 * beginDate is a yyyyMMdd string set to today in initData; endDate is derived from it in
	 * reloadPlans, and the two are sent as the requested range.
	 */
	String beginDate;
	String endDate;
	
	int currentIndex = 0;
	private int screenWidth = 0;
	private int screenHeight = 0;
	
	RelativeLayout retryLayout;
	RelativeLayout emptyLayout;
	
	@Override
	protected final void initViews() {
		setContentView(R.layout.z_t_plan_info_activity);
		
		// Screen size in pixels is read first because ScheduleAdapter, created at the end of this
		// method, takes width and height as constructor arguments.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		
		finishButton = (Button)findViewById(R.id.finish_button);
		retrainButton = (Button)findViewById(R.id.retrain_button);
		titleTextView = (TextView)findViewById(R.id.title_text);
		
		findViewById(R.id.plan_week_bar);
		prevImageView = (ImageView)findViewById(R.id.plan_prev_image);
		nextImageView = (ImageView)findViewById(R.id.plan_next_image);
		beginDateTextView = (TextView)findViewById(R.id.plan_begin_text);
		
		planRecyclerView = (RecyclerView)findViewById(R.id.plan_list_recycler_view);
		// The horizontal orientation makes the day columns scroll sideways; a RecyclerView lays
		// out no items until a layout manager is set.
		layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		planRecyclerView.setLayoutManager(layoutManager);
		
		emptyLayout = (RelativeLayout)findViewById(R.id.empty_layout);
		
		retryLayout = (RelativeLayout)findViewById(R.id.retry_layout);
		// ScheduleAdapter also receives retrainButton, so it can only be created after that view
		// has been found above.
		pickerPopup = new ScheduleAdapter(this, screenWidth, screenHeight, retrainButton);
	}

	@Override
	protected final void initListeners() {
		finishButton.setOnClickListener(this);
		
		retryLayout.setOnClickListener(this);
		// On retry, initViews inflates a fresh layout before this runs again, so this scroll
		// listener goes onto the new RecyclerView rather than stacking on the old one.
		planRecyclerView.addOnScrollListener(new PlanScrollListener(this));
		
		prevImageView.setOnClickListener(new PlanPrevClickListener(this));
		nextImageView.setOnClickListener(new PlanNextClickListener(this));
	}

	@Override
	protected final void initData() {
		titleTextView.setText("教学计划");
		// The plan starts today.
		beginDate = com.telronor.CloudDriveStudent.common.AppTools.formatDate(System.currentTimeMillis(), "yyyyMMdd");
		// reloadPlans reads beginDate, so it must be assigned before this call.
		reloadPlans();
	}
	
	/**
	 * Empties fetchedPlans before anything else, so a request that is never sent leaves no stale
	 * plans from an earlier range. The day list passed in goes to CourseUpdateHandler together
	 * with this activity.
	 */
	public final void requestPlans(ArrayList weekList) {
		fetchedPlans = new ArrayList<SchedulePlan>();
		// Both checks guard the session reads below; when either fails nothing is posted and no
		// message is shown.
		if ((AppState.isLogin) && (AppState.UserSession != null)) {
			RequestParams params = new RequestParams();
			params.put("coach_id", AppState.UserSession.getBindingCoachId());
			params.put("begin_date", beginDate);
			params.put("end_date", endDate);
			// logged before the token is added so the token stays out of the log
			com.telronor.CloudDriveStudent.common.AppTools.logInfo("LZPlanActivity", "教学计划:params=" + params.toString());
			params.put("token", AppState.UserSession.getToken());
			
			HttpUtil.post(context, ApiUrls.teachPlanUrl, params, new CourseUpdateHandler(this, weekList));
		}
	}
	
	// copies the fetched plan at codeIndex into time slot "type" (1-3) of the day at weekIndex
	public final void fillPlanItem(ArrayList weekList, int type, int weekIndex, int codeIndex) {
		// Any type other than 1, 2 or 3 changes nothing. Both indexes must be in range for
		// weekList and fetchedPlans, or get throws IndexOutOfBoundsException. A slot written twice
		// keeps the last plan copied into it.
		if (type == 1) {
			((DayPlan)weekList.get(weekIndex)).setCourse1(((SchedulePlan)fetchedPlans.get(codeIndex)).getCourse());
			((DayPlan)weekList.get(weekIndex)).setBeginTime1(((SchedulePlan)fetchedPlans.get(codeIndex)).getBeginTime());
			((DayPlan)weekList.get(weekIndex)).setBookedCount1(((SchedulePlan)fetchedPlans.get(codeIndex)).getBookingNumber());
			((DayPlan)weekList.get(weekIndex)).setEndTime1(((SchedulePlan)fetchedPlans.get(codeIndex)).getEndTime());
			((DayPlan)weekList.get(weekIndex)).setId1(((SchedulePlan)fetchedPlans.get(codeIndex)).getId());
			((DayPlan)weekList.get(weekIndex)).setPrice1(((SchedulePlan)fetchedPlans.get(codeIndex)).getPrice());
			((DayPlan)weekList.get(weekIndex)).setDiscountPrice1(((SchedulePlan)fetchedPlans.get(codeIndex)).getDiscountPrice());
			((DayPlan)weekList.get(weekIndex)).setTotalNumber1(((SchedulePlan)fetchedPlans.get(codeIndex)).getTotalNumber());
			((DayPlan)weekList.get(weekIndex)).setRemark1(((SchedulePlan)fetchedPlans.get(codeIndex)).getRemark());
			((DayPlan)weekList.get(weekIndex)).setDate1(((SchedulePlan)fetchedPlans.get(codeIndex)).getDate());
			((DayPlan)weekList.get(weekIndex)).setPeriod1(((SchedulePlan)fetchedPlans.get(codeIndex)).getPeriod());
		} else if (type == 2) {
			((DayPlan)weekList.get(weekIndex)).setCourse2(((SchedulePlan)fetchedPlans.get(codeIndex)).getCourse());
			((DayPlan)weekList.get(weekIndex)).setBeginTime2(((SchedulePlan)fetchedPlans.get(codeIndex)).getBeginTime());
			((DayPlan)weekList.get(weekIndex)).setBookedCount2(((SchedulePlan)fetchedPlans.get(codeIndex)).getBookingNumber());
			((DayPlan)weekList.get(weekIndex)).setEndTime2(((SchedulePlan)fetchedPlans.get(codeIndex)).getEndTime());
			((DayPlan)weekList.get(weekIndex)).setId2(((SchedulePlan)fetchedPlans.get(codeIndex)).getId());
			((DayPlan)weekList.get(weekIndex)).setPrice2(((SchedulePlan)fetchedPlans.get(codeIndex)).getPrice());
			((DayPlan)weekList.get(weekIndex)).setDiscountPrice2(((SchedulePlan)fetchedPlans.get(codeIndex)).getDiscountPrice());
			((DayPlan)weekList.get(weekIndex)).setTotalNumber2(((SchedulePlan)fetchedPlans.get(codeIndex)).getTotalNumber());
			((DayPlan)weekList.get(weekIndex)).setRemark2(((SchedulePlan)fetchedPlans.get(codeIndex)).getRemark());
			((DayPlan)weekList.get(weekIndex)).setDate2(((SchedulePlan)fetchedPlans.get(codeIndex)).getDate());
			((DayPlan)weekList.get(weekIndex)).setPeriod2(((SchedulePlan)fetchedPlans.get(codeIndex)).getPeriod());
		} else if (type == 3) {
			((DayPlan)weekList.get(weekIndex)).setCourse3(((SchedulePlan)fetchedPlans.get(codeIndex)).getCourse());
			((DayPlan)weekList.get(weekIndex)).setBeginTime3(((SchedulePlan)fetchedPlans.get(codeIndex)).getBeginTime());
			((DayPlan)weekList.get(weekIndex)).setBookedCount3(((SchedulePlan)fetchedPlans.get(codeIndex)).getBookingNumber());
			((DayPlan)weekList.get(weekIndex)).setEndTime3(((SchedulePlan)fetchedPlans.get(codeIndex)).getEndTime());
			((DayPlan)weekList.get(weekIndex)).setId3(((SchedulePlan)fetchedPlans.get(codeIndex)).getId());
			((DayPlan)weekList.get(weekIndex)).setPrice3(((SchedulePlan)fetchedPlans.get(codeIndex)).getPrice());
			((DayPlan)weekList.get(weekIndex)).setDiscountPrice3(((SchedulePlan)fetchedPlans.get(codeIndex)).getDiscountPrice());
			((DayPlan)weekList.get(weekIndex)).setTotalNumber3(((SchedulePlan)fetchedPlans.get(codeIndex)).getTotalNumber());
			((DayPlan)weekList.get(weekIndex)).setRemark3(((SchedulePlan)fetchedPlans.get(codeIndex)).getRemark());
			((DayPlan)weekList.get(weekIndex)).setDate3(((SchedulePlan)fetchedPlans.get(codeIndex)).getDate());
			((DayPlan)weekList.get(weekIndex)).setPeriod3(((SchedulePlan)fetchedPlans.get(codeIndex)).getPeriod());
		} 
	}
	
	/**
	 * Builds the year from the first four characters and the month from characters five and six,
	 * so yyyyMMdd becomes yyyy年MM月. Null or any length other than eight returns a single space.
	 * index is not used.
	 */
	public static String formatYearMonth(String date, int index) {
		if (null == date || date.length() != 8) {
			return " ";
		}
		return date.substring(0, 4) + "年" + date.substring(4, 6) + "月";
	}
	
	/**
	 * SchedulePlan entries that fillPlanItem reads by position; requestPlans swaps in a new empty
	 * list before each request.
	 */
	ArrayList fetchedPlans;
	
	public final void reloadPlans() {
		planItems = new ArrayList();
		// endDate is beginDate moved forward by AppState.planDays days; for example, a planDays of
		// 7 puts endDate seven days after today.
		endDate = DateUtil.addDays(beginDate, AppState.planDays);
		planItems = DateUtil.buildDateRange(beginDate, endDate);
		// The same list object built here goes to the request, so plans filled in by slot land on
		// these day entries.
		requestPlans(planItems);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.finish_button:
				finish();
				break;
			case R.id.retry_layout:
				// Reruns setup in the required order: the layout is inflated and views are found
				// first, listeners are attached to those new views, and data is reloaded with
				// beginDate reset to today.
				initViews();
				initListeners();
				initData();
				break;
			default:
				break;
		}
	}
}
