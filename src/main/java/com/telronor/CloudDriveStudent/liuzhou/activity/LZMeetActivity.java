/*
 * Lets a logged-in student book lessons with their bound coach from a horizontally scrolling strip
 * of days. dayList is the shared state: each entry is a map of one day's date parts and epoch
 * millis, and the CalendarAdapter holds the same list object. showToday, loadNextPeriod and
 * loadPreviousPeriod each set beginDate, endDate and daysInMonth and then call loadSchedule with
 * action 1, 2 or 3, and the reply handler is built with that action. fillDays, given an action,
 * appends daysInMonth days, or prepends them for action 3, and files each returned TimeSlot under
 * its date. The month arrows scroll inside dayList when the target day is loaded and fetch another
 * period when it is not.
 */
package com.telronor.CloudDriveStudent.liuzhou.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.activity.BaseActivity;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.http.HttpUtil;
import com.telronor.CloudDriveStudent.liuzhou.coach.CalendarAdapter;
import com.telronor.CloudDriveStudent.model.TimeSlot;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class LZMeetActivity extends BaseActivity {
	private Button backButton;
	private TextView titleText;

	RelativeLayout noNetLayout;
	RelativeLayout retryLayout;
	RelativeLayout headerLayout;
	RelativeLayout titleBar;
	TextView emptyText;

	RecyclerView recyclerView;
	SwipeRefreshLayout swipeRefresh;
	
	CalendarAdapter calendarAdapter;
	
	boolean dataLoaded;
	ArrayList dayList = new ArrayList();
	LinearLayoutManager layoutManager;
	
	String currentDate;
	int year;
	int month;
	/**
	 * The count of day entries fillDays adds for the next reply; each of the three period methods
	 * recomputes it before loading.
	 */
	int daysInMonth = 0; // 本次要生成的天数
	private String beginDate; // 请求预约表单列表的 数据 开始日期
	private String endDate; // 请求预约表单列表的 数据 结束日期
	String lastDate;
	
	/**
	 * A scratch calendar shared by the period methods and the month arrows; each of them sets its
	 * time first before reading it.
	 */
	private Calendar calendar = Calendar.getInstance();
	
	TextView monthTitle; // 当前日历上方 显示的 年月 
	private ImageButton prevMonthButton; // 查看上一个月
	private ImageButton nextMonthButton; // 查看下一个月
	private Button submitButton;
	

	private void loadSchedule(final int actionType) {
		// With no login or no session nothing is sent and no feedback is shown. beginDate and
		// endDate must already be set by one of the period methods.
		if (AppState.isLogin && AppState.UserSession!=null) {
			RequestParams params = new RequestParams();
			params.put("coach_id", AppState.UserSession.getBindingCoachId());
			params.put("begin_date", beginDate);
			params.put("end_date", endDate);
			params.put("token", AppState.UserSession.getToken());
			// actionType goes into the handler, so the reply can be matched to the kind of load
			// that asked for it.
			HttpUtil.post(context, ApiUrls.MEET_SCHEDULE_URL, params, new MeetPlanResponseHandler(this, actionType));
		}
	}
	
	
	// 生成日期列表, 并把教学计划填入对应日期
	static void fillDays(LZMeetActivity activity, ArrayList list, int actionType) {
		// Each new day is one fixed 24-hour step from a neighbour. For actions other than 3 it
		// follows the current last entry; for 3 it precedes the current first entry, so the time
		// of day of the first entry carries through. Only when dayList starts empty does entry 0
		// use the current time. With 12 days from today, for example, the entries run now, now+1
		// day and so on up to now+11 days.
		for (int index = 0; index < activity.daysInMonth; index++) {
			long currentTimeMillis = System.currentTimeMillis();
			if (actionType != 3) {
				if (index > 0) {
					currentTimeMillis += 86400000L;
				}
				if (!activity.dayList.isEmpty()) {
					currentTimeMillis = (Long) ((HashMap) activity.dayList.get(activity.dayList.size() - 1)).get("millis") + 86400000L;
				}
			} else {
				if (index > 0) {
					currentTimeMillis -= 86400000L;
				}
				if (!activity.dayList.isEmpty()) {
					currentTimeMillis = (Long) ((HashMap) activity.dayList.get(0)).get("millis") - 86400000L;
				}
			}
			HashMap map = new HashMap();
			map.put("year", AppTools.formatDate(currentTimeMillis, "yyyy"));
			map.put("month", AppTools.formatDate(currentTimeMillis, "MM"));
			map.put("day", AppTools.formatDate(currentTimeMillis, "dd"));
			// Strips either 星期 or 周 from the weekday name and then prefixes 周, so both forms come
			// out as 周X.
			map.put("week", "周" + AppTools.formatDate(currentTimeMillis, "E").replace("星期", "").replace("周", ""));
			map.put("date", AppTools.formatDate(currentTimeMillis, "yyyyMMdd"));
			map.put("millis", currentTimeMillis);
			// Action 3 inserts at the front, so the earlier period is built backwards from the old
			// first day and dayList stays in date order.
			if (actionType != 3) {
				activity.dayList.add(map);
			} else {
				activity.dayList.add(0, map);
			}
		}
		// Each slot goes into the first day map whose yyyyMMdd date equals its date. Slots for
		// dates not in dayList are dropped, and a later slot with the same date and period
		// replaces an earlier one.
		for (TimeSlot plan : (ArrayList<TimeSlot>) list) {
			String date = plan.getDate();
			int timeSlot = plan.getPeriod();
			// Slots 2 and 3 have their own keys. Any other value, including 1, uses periodKeys[1].
			String defaultKey = TimeSlot.periodKeys[1];
			String key = timeSlot == 2 ? TimeSlot.periodKeys[2]
					: timeSlot == 3 ? TimeSlot.periodKeys[3] : defaultKey;
			for (int index = 0; index < activity.dayList.size(); index++) {
				if (((HashMap) activity.dayList.get(index)).get("date").equals(date)) {
					((HashMap) activity.dayList.get(index)).put(key, plan);
					break;
				}
			}
		}
	}
	
	
	final void showToday() {
		// Resets the range to run from today to the last day of this month, and fetches it as
		// action 1.
		long currentTime = System.currentTimeMillis();
		calendar.setTimeInMillis(currentTime); // 修改为当前手机日历
		beginDate = AppTools.formatDate(currentTime, "yyyyMMdd"); // 返回的 beginDate
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH) + 1;
		calendar.get(Calendar.DAY_OF_MONTH);
        // Counts the days from today to the month's last day, today included. In a 31-day month
        // on the 20th, that is 31 − 20 + 1 = 12 entries.
        daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - (calendar.get(Calendar.DAY_OF_MONTH)) + 1; // 剩下的天数
        
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		endDate = AppTools.formatDate(calendar.getTimeInMillis(), "yyyyMMdd"); // 返回的 endDate
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH) + 1;
		calendar.get(Calendar.DAY_OF_MONTH);
		
		// The title is formatted from today's time, because the calendar now points at the month
		// end; both fall in the same month.
		monthTitle.setText(AppTools.formatDate(currentTime, "yyyy年MM月"));
		
		loadSchedule(1); // 请求预约表单列表的 数据
	}
	
	
	
	final void loadNextPeriod() {
		// dayList must not be empty. The next period starts the day after the last loaded entry
		// and runs to the end of that day's month; fields 1, 2 and 5 are Calendar.YEAR, MONTH and
		// DAY_OF_MONTH. For example, a last entry of 31 Jan in a non-leap year gives 1 Feb to 28
		// Feb and 28 new days.
		long time1 = (Long) ((HashMap) this.dayList.get(this.dayList.size() - 1)).get("millis") + 86400000L;
		calendar.setTimeInMillis(time1);
		this.beginDate = AppTools.formatDate(time1, "yyyyMMdd");

        this.year = calendar.get(1);
        this.month = calendar.get(2) + 1;
        calendar.get(5);
        
        this.daysInMonth = calendar.getActualMaximum(5) - calendar.get(5) + 1;
        
        calendar.set(5, calendar.getActualMaximum(5));
        this.endDate = AppTools.formatDate(calendar.getTimeInMillis(), "yyyyMMdd");

        this.year = calendar.get(1);
        this.month = calendar.get(2) + 1;
        calendar.get(5);
        
        this.loadSchedule(2);
	}
	
	
	final void loadPreviousPeriod() {
        // dayList must not be empty. The earlier period ends the day before the first loaded
        // entry. For example, a first entry of 1 Mar in a non-leap year gives endDate 28 Feb,
        // daysInMonth 28 and beginDate 1 Feb.
        long timeMilis = ((Long)((HashMap)this.dayList.get(0)).get("millis")).longValue() - 86400000L;
        this.calendar.setTimeInMillis(timeMilis);
        this.endDate = AppTools.formatDate(timeMilis, "yyyyMMdd");

        this.year = this.calendar.get(1);
        this.month = this.calendar.get(2) + 1;
        this.calendar.get(5);
        // this.month is 1-based while Calendar.MONTH is 0-based, so set(2, month - 1) keeps
        // endDate's month. For January, month 12 of the prior year rolls over in the default
        // lenient calendar back to January. Either way the calendar stays in endDate's month.
        if (this.month == 1) {
            this.calendar.set(2, 12);
            this.calendar.set(1, this.year - 1);
        } else {
            this.calendar.set(2, this.month - 1);
        }
        // The previous range runs from day 1 of that month to the day before the first loaded day.
        this.calendar.set(5, 1);

        // The day number of endDate equals the count of days from the 1st up to it, which is how
        // many entries fillDays prepends.
        this.daysInMonth = Integer.parseInt(AppTools.formatDate(timeMilis, "dd"));
        this.beginDate = AppTools.formatDate(this.calendar.getTimeInMillis(), "yyyyMMdd");

        this.year = this.calendar.get(1);
        this.month = this.calendar.get(2) + 1;
        this.calendar.get(5);
        
        this.loadSchedule(3);
    }
	
	
	

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_lzmeet);
		backButton = (Button) findViewById(R.id.title_back_button);
		titleText = (TextView) findViewById(R.id.title_text);
		monthTitle = (TextView) findViewById(R.id.pager_title); // 日历上方 显示的 X年X月
		titleBar = (RelativeLayout) findViewById(R.id.title_layout);
		
		recyclerView = (RecyclerView) findViewById(R.id.rv_dates);
		retryLayout = (RelativeLayout) findViewById(R.id.reload_layout);
		noNetLayout = (RelativeLayout) findViewById(R.id.network_layout);
		emptyText = (TextView) findViewById(R.id.empty_text);
		headerLayout = (RelativeLayout) findViewById(R.id.empty_layout);
		
		prevMonthButton = (ImageButton) findViewById(R.id.prevMonthButton);
		nextMonthButton = (ImageButton) findViewById(R.id.nextMonthButton);
		submitButton = (Button) findViewById(R.id.submit_button);
		
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
	}

	

	@Override
	protected final void initListeners() {
		backButton.setOnClickListener(this);
		retryLayout.setOnClickListener(this);
		noNetLayout.setOnClickListener(this);
		prevMonthButton.setOnClickListener(this);
		nextMonthButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		
		swipeRefresh.setOnRefreshListener(new MeetRefreshListener(this));
		recyclerView.addOnScrollListener(new MeetScrollListener(this));
	}

	

	@Override
	protected final void initData() {
		titleText.setText("预约表单");
		
		// The adapter gets the same list object, so whatever fillDays changes in dayList is what
		// the strip displays.
		this.calendarAdapter = new CalendarAdapter(this.context);
		this.calendarAdapter.items = this.dayList;
		this.layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(this.layoutManager);
		recyclerView.setHasFixedSize(true);
		this.layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setAdapter(this.calendarAdapter);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		showToday();
	}

	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nextMonthButton: {
			// A value of -1 means no item is visible, for example before the first reply fills
			// dayList.
			int last = this.layoutManager.findLastVisibleItemPosition();
			if (last < 0) { return; }
			long lastTimeMillis = ((Long)((HashMap)this.dayList.get(last)).get("millis")).longValue();
			this.calendar.setTimeInMillis(lastTimeMillis);
			int tmpDay = this.calendar.get(5);
			int showYear = this.calendar.get(1);
			int showMonth = this.calendar.get(2) + 1;
			// The title names the month after the last visible day's month; December wraps to
			// January of the next year.
			if (showMonth == 12) {
				showYear += 1;
				showMonth = 1;
			} else {
				showMonth += 1;
			}
			// Days left in this month. On the 20th of a 31-day month that is 11, so the target is
			// last + 12. It scrolls only if dayList already has that index; otherwise the next
			// period is loaded.
			int countNextDays = this.calendar.getActualMaximum(5) - tmpDay;
			int dayListSize = this.dayList.size() - 1;
			
			if (dayListSize >= last + countNextDays + 1) {
				this.recyclerView.scrollToPosition(last + countNextDays + 1);
				this.monthTitle.setText((showYear + "年" + showMonth + "月"));
				return;
			}
			
			this.loadNextPeriod();
			return;
		}
		
		case R.id.prevMonthButton: {
			int first = this.layoutManager.findFirstVisibleItemPosition();
			if (first < 0) { return; }
			long firstTimeMillis = ((Long)((HashMap)this.dayList.get(first)).get("millis")).longValue();
			this.calendar.setTimeInMillis(firstTimeMillis);
			int tmpDay = this.calendar.get(5);
			int showYear2 = this.calendar.get(1);
			int showMonth2 = this.calendar.get(2) + 1;
			if (showMonth2 == 1) {
				showYear2 -= 1;
				showMonth2 = 12;
			} else {
				showMonth2 -= 1;
			}
			// The month is converted back to 0-based here, so the calendar sits on day 1 of the
			// previous month, whose length getActualMaximum then gives.
			this.calendar.set(showYear2, showMonth2 - 1, 1);
			// Steps back to day 1 of the previous month: its day count plus the days before the
			// current one. On the 5th after a 31-day month the target is first − 35. A negative
			// index loads the previous period instead.
			int countPreviousDays = this.calendar.getActualMaximum(5) + tmpDay - 1;
			if (first - countPreviousDays >= 0) {
				this.recyclerView.scrollToPosition(first - countPreviousDays);
				this.monthTitle.setText((showYear2 + "年" + showMonth2 + "月"));
				return;
			}
			this.loadPreviousPeriod();
			return;
		}
		
		case R.id.submit_button: {
			// Nothing is sent when no slot is selected; a popup says so instead.
			if (this.calendarAdapter.getSelectedIds().isEmpty()) {
				PopupHelper.showProgressPopup(this.context, this.titleBar, "您还没有预约任何课程", R.drawable.address_eror, 1000);
				return;
			}
			
			if (AppState.isLogin && AppState.UserSession!=null) {
				RequestParams params = new RequestParams();
				params.put("token", AppState.UserSession.getToken());
				// The adapter's selected ids go out as the single plans parameter, and the reply
				// is handled by BookingResultHandler.
				params.put("plans", this.calendarAdapter.getSelectedIds());
				HttpUtil.post(this.context, ApiUrls.MEET_SUBMIT_URL, params, new BookingResultHandler(this));
				return;
			}
			
			PopupHelper.showProgressPopup(this.context, this.titleBar, "请登录", R.drawable.address_eror, 1000);
			return;
		}
		
		case R.id.reload_layout: {
			// Both the retry view and the no-network view start again from today through
			// showToday.
			this.showToday();
			return;
		}
		
		case R.id.network_layout: {
			this.showToday();
			return;
		}
		case R.id.title_back_button: {
			this.finish();
			return;
		}
		}
	}

	

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
