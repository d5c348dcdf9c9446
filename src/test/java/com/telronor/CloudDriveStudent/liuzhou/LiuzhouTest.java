/*
 * Drives each Liuzhou screen through one job against the test server, then checks the rules those
 * screens keep: the order of form checks, SMS verification, month paging and refusals without a
 * login. Setup puts the app into Liuzhou before every test. Server data is read back through call,
 * and each test makes its own students with student, so bookings and sign-ups do not collide.
 * Screens are opened with open, and waitFor polls until asynchronous replies have reached the
 * views. Lz supplies the steps that find list cells, popup buttons and views by their text.
 */
package com.telronor.CloudDriveStudent.liuzhou;

import static com.telronor.CloudDriveStudent.TestApp.*;
import static com.telronor.CloudDriveStudent.liuzhou.Lz.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.activity.LoginActivity;
import com.telronor.CloudDriveStudent.activity.RealnameActivity;
import com.telronor.CloudDriveStudent.activity.SignupActivity;
import com.telronor.CloudDriveStudent.activity.ToPayActivity;
import com.telronor.CloudDriveStudent.activity.WebBrowserActivity;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.liuzhou.activity.*;
import com.telronor.CloudDriveStudent.model.CoachProfile;
import com.telronor.CloudDriveStudent.model.CoursePackage;
import com.telronor.CloudDriveStudent.model.UserInfo;

/** The Liuzhou screens, one test per job, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class LiuzhouTest {

	@Before
	public void setUp() {
		// Every test starts in city 450200 with cityType 2. Those are the values the Liuzhou
		// screens and the server calls below rely on.
		resetToLiuzhou();
	}

	/** Package 11 (coach mode, priced) or 12. */
	private static CoursePackage plan(int id) throws Exception {
		// Reads the live plan list of city 450200 on each call, so the package carries whatever
		// the server holds. If the id is missing, the AssertionError names it.
		for (CoursePackage p : CoursePackage.parseList(call(ApiUrls.planListUrl, "city_code", "450200")
				.getJSONArray("plans"))) {
			if (p.getId() == id) {
				return p;
			}
		}
		throw new AssertionError(id);
	}

	private static View row(Activity a, int listId, int index) {
		ListView list = ((PullToRefreshListView) a.findViewById(listId)).getRefreshableView();
		// getChildAt counts header views too, so the index is shifted past them. Only rows already
		// laid out can be reached.
		return list.getChildAt(index + list.getHeaderViewsCount());
	}

	private static String screen(Activity a) {
		// Idles briefly first, so views updated by a just-finished reply are included in the text.
		idle(20);
		return describe(a);
	}

	/** The coach's slots from tomorrow on. */
	private static JSONArray slots(int coachId, int days) throws Exception {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, 1);
		// The range starts tomorrow in yyyyMMdd form and ends days-1 later. With days 1, begin and
		// end are the same day; with days 2, the range ends the day after tomorrow.
		String begin = String.format("%tY%<tm%<td", day);
		day.add(Calendar.DAY_OF_MONTH, days - 1);
		return call(ApiUrls.teachPlanUrl, "coach_id", "" + coachId, "begin_date", begin, "end_date",
				String.format("%tY%<tm%<td", day), "token", AppState.UserSession.getToken()).getJSONArray("plans");
	}

	/** Job 1: the packages the home screen passes in, their detail page, and picking one. */
	@Test
	public void signupListShowsPackagesAndOpensTheirCoaches() throws Exception {
		// The city config is passed as the data extra, as the home screen does, so this list shows
		// packages without fetching them.
		String data = call(ApiUrls.cityConfig, "city_code", "450200").toString();
		LZSignupListActivity list = open(LZSignupListActivity.class,
				intent(LZSignupListActivity.class).putExtra("data", data));
		String shown = screen(list);
		assertTrue(shown, shown.contains("柳州C1标准班") && shown.contains("柳州C2快班"));
		assertTrue(shown(list, R.id.layout_top));

		// The description opens the package's web page for id 11. A click on the row itself opens
		// the coach list with that package.
		row(list, R.id.lst_lz_coach, 0).findViewById(R.id.description).performClick();
		assertTrue(started(WebBrowserActivity.class).getStringExtra("url").endsWith("id=11"));
		assertTrue(row(list, R.id.lst_lz_coach, 0).performClick());
		assertEquals(11, ((CoursePackage) started(LZCoachListActivity.class).getSerializableExtra("plan")).getId());
		// The login button opens LoginActivity.
		click(list, R.id.btn_lz_landon);
		started(LoginActivity.class);
	}

	/** Job 2: the coaches of a package, searched, filtered by area, opened and signed up with. */
	@Test
	public void coachListSearchesFiltersAndOpensACoach() throws Exception {
		LZCoachListActivity list = open(LZCoachListActivity.class, intent(LZCoachListActivity.class)
				.putExtra("flag", 1).putExtra("plan", plan(12)));
		// Both coaches must be listed before searching, so the later absence of one is caused by
		// the search.
		waitFor(() -> screen(list).contains("黄教练") && screen(list).contains("梁教练"));

		type(list, R.id.search_edit, "梁");
		click(list, R.id.search_button);
		waitFor(() -> !screen(list).contains("黄教练") && screen(list).contains("梁教练"));
		// Clearing the text brings every coach back without pressing search again.
		type(list, R.id.search_edit, "");
		waitFor(() -> screen(list).contains("黄教练"));

		click(list, R.id.filter_button);
		// Choosing an area keeps only that area's coach and closes the filter panel.
		assertTrue(find(list.findViewById(R.id.filter_panel), "城中区").performClick());
		waitFor(() -> screen(list).contains("黄教练") && !screen(list).contains("梁教练"));
		assertFalse(shown(list, R.id.filter_panel));

		assertTrue(row(list, R.id.coach_listview, 0).performClick());
		assertEquals("黄教练", ((CoachProfile) started(LZCoachDetailActivity.class)
				.getSerializableExtra("coach")).getUserName());
		// The first row after filtering is coach 11, and its sign-up button passes that id to the
		// form.
		assertTrue(row(list, R.id.coach_listview, 0).findViewById(R.id.signup_button).performClick());
		assertEquals(11, started(LZSignupActivity.class).getIntExtra("coach_id", 0));
	}

	/** Job 3: the coach's profile, level, rating and comments; sign up with the coach. */
	@Test
	public void coachDetailShowsProfileAndComments() throws Exception {
		// The first coach of package 11 from the server, passed in as the detail screen would
		// receive it.
		CoachProfile coach = (CoachProfile) CoachProfile.fromJsonArray(call(ApiUrls.COACH_LIST_URL,
				"city_code", "450200", "set_meal_id", "11").getJSONArray("list")).get(0);
		LZCoachDetailActivity detail = open(LZCoachDetailActivity.class, intent(LZCoachDetailActivity.class)
				.putExtra("coach", coach).putExtra("plan", plan(11)).putExtra("flag", 1));
		assertEquals("黄教练", text(detail, R.id.name_text));
		assertEquals("高级教练", text(detail, R.id.level_text));
		waitFor(() -> screen(detail).contains("教得很好"));

		// The quick sign-up button starts the form with this coach and finishes the detail screen.
		click(detail, R.id.fast_button);
		assertEquals(11, started(LZSignupActivity.class).getIntExtra("coach_id", 0));
		assertTrue(detail.isFinishing());
	}

	/** Fills the form up to the verify step: name, phone and the first area. */
	private static LZSignupActivity signupForm(String phone) throws Exception {
		LZSignupActivity form = open(LZSignupActivity.class, intent(LZSignupActivity.class)
				.putExtra("plan", plan(11)).putExtra("coach_id", 11));
		ListView[] areas = new ListView[1];
		// The areas arrive asynchronously, so the area row is clicked again on each poll until the
		// popup list holds all three.
		waitFor(() -> {
			click(form, R.id.layout_signup_area);
			areas[0] = (ListView) PopupHelper.currentPopup.getContentView().findViewById(R.id.post_list_popup_lv);
			return areas[0].getAdapter().getCount() == 3;
		});
		areas[0].performItemClick(null, 0, 0);
		assertEquals("城中区", text(form, R.id.tv_area));
		type(form, R.id.et_signup_realname, "柳州学员");
		type(form, R.id.et_signup_phone, phone);
		// The header button checks the form and, when it passes, shows the verify step. The first
		// click on the verify button asks for an SMS code; the wait ends when the server has
		// recorded one and the button is enabled again.
		click(form, R.id.btn_top_header);
		assertTrue(shown(form, R.id.layout_lz_verify));
		click(form, R.id.btn_signup_verify);
		waitFor(() -> lastCode(phone) != null && form.findViewById(R.id.btn_signup_verify).isEnabled());
		return form;
	}

	/** Job 4: sign-up while logged out: SMS verification, submit, then pay via ToPayActivity. */
	@Test
	public void signupVerifiesThePhoneSubmitsAndGoesToPay() throws Exception {
		String phone = newPhone();
		LZSignupActivity form = signupForm(phone);
		// The tip shows the phone's last four digits: substring(7) of an eleven-digit number.
		assertTrue(text(form, R.id.txt_lz_verify_tip).contains(phone.substring(7)));
		type(form, R.id.et_signup_verify_code, lastCode(phone));
		// The second click on the same button now submits the code.
		click(form, R.id.btn_signup_verify);
		waitFor(() -> popupText().contains("去支付"));
		assertTrue(popupText().contains("报名成功"));
		assertFalse(shown(form, R.id.layout_lz_verify));
		// A successful sign-up leaves a logged-in session. The server then reports flag 1 and
		// coach 11 for that token.
		String token = AppState.UserSession.getToken();
		assertEquals(1, call(ApiUrls.userInfo, "token", token).getInt("flag"));
		assertEquals(11, call(ApiUrls.MY_COACH_INFO, "token", token).getJSONObject("teacher").getInt("id"));

		clickPopup("去支付");
		Intent[] pay = new Intent[1];
		// next() removes the intent it returns, so the first non-null result is kept in the array
		// instead of being fetched again.
		waitFor(() -> pay[0] != null || (pay[0] = next()) != null);
		assertEquals(ToPayActivity.class.getName(), pay[0].getComponent().getClassName());
		assertTrue(pay[0].getStringExtra("set_meal").contains("柳州C1标准班"));
	}

	/** Job 5: the coach's days with their slots; a slot selected and booked. */
	@Test
	public void calendarBooksTheSelectedSlot() throws Exception {
		// A fresh student bound to coach 11 and logged in, so the calendar shows that coach's
		// days.
		student(11);
		LZMeetActivity meet = open(LZMeetActivity.class, intent(LZMeetActivity.class));
		View morning = waitForDays(meet, 2);
		// "+" marks a free slot in the second loaded day; tapping it turns the mark to "√", which
		// selects it.
		assertEquals("+", ((TextView) morning).getText().toString());
		assertTrue(morning.performClick());
		assertEquals("√", ((TextView) cell(meet, R.id.rv_dates, 1, R.id.plan_title_text)).getText().toString());
		click(meet, R.id.submit_button);
		waitFor(() -> popupText().contains("预约成功"));

		// The booking reached the server: tomorrow's first slot is now booked.
		assertEquals(1, slots(11, 1).getJSONObject(0).getInt("booked"));
	}

	/** Waits for the calendar, loading the next month when fewer than n days are left in this one. */
	private static View waitForDays(LZMeetActivity meet, int n) {
		RecyclerView days = (RecyclerView) meet.findViewById(R.id.rv_dates);
		waitFor(() -> days.getAdapter().getItemCount() > 0);
		// If fewer than n days are loaded, for example only one when today ends the month, the
		// next month is loaded so the wanted cell exists.
		if (days.getAdapter().getItemCount() < n) {
			idle(20);
			click(meet, R.id.nextMonthButton);
			waitFor(() -> days.getAdapter().getItemCount() >= n);
		}
		return cell(meet, R.id.rv_dates, n - 1, R.id.plan_title_text);
	}

	/** Job 6: the coach card and the bookings; call, message, calendar; cancel a booking. */
	@Test
	public void bookingsShowTheCoachAndCancelABooking() throws Exception {
		UserInfo me = student(11);
		// The sixth slot of the two days from tomorrow, booked straight through the API so the
		// list has one booking to show and cancel.
		JSONObject slot = slots(11, 2).getJSONObject(5);
		call(ApiUrls.MEET_SUBMIT_URL, "token", me.getToken(), "plans", "" + slot.getInt("id"));
		LZMeetListActivity list = open(LZMeetListActivity.class, intent(LZMeetListActivity.class));
		waitFor(() -> screen(list).contains("未开始") && text(list, R.id.coach_name).equals("黄教练"));
		assertTrue(screen(list).contains(slot.getString("course")));

		click(list, R.id.call_button);
		// The call button dials the coach's number. Message and calendar open the matching screens
		// for coach 11.
		assertEquals("tel:13900000011", next().getData().toString());
		click(list, R.id.message_button);
		assertEquals(11, started(LZSendMsgActivity.class).getIntExtra("coach_id", 0));
		click(list, R.id.schedule_button);
		started(LZMeetActivity.class);

		assertTrue(row(list, R.id.meet_listview, 0).findViewById(R.id.cancel_button).performClick());
		LZCancelMeetActivity cancel = open(LZCancelMeetActivity.class, started(LZCancelMeetActivity.class));
		assertTrue(text(cancel, R.id.time_text).contains("黄教练"));
		type(cancel, R.id.reason_edit, "临时有事");
		click(cancel, R.id.submit_button);
		waitFor(() -> popupText().contains("取消成功"));
		// After cancelling, the newest booking has status 0. The slot's booking_number is back to
		// the value read before booking, so the cancel freed the place.
		JSONObject booking = call(ApiUrls.MEET_LIST_URL, "token", me.getToken(), "count", "10").getJSONArray("list")
				.getJSONObject(0);
		assertEquals(0, booking.getInt("status"));
		assertEquals(slot.getInt("booking_number"), slots(11, 2).getJSONObject(5).getInt("booking_number"));
		// The screen closes on its own after a delay, so the test idles past it before checking.
		idle(1600);
		assertTrue(cancel.isFinishing());
	}

	/** Job 7: a message to the coach, with the contact texts. */
	@Test
	public void messageIsSentToTheCoach() throws Exception {
		student(11);
		LZSendMsgActivity msg = open(LZSendMsgActivity.class, intent(LZSendMsgActivity.class).putExtra("coach_id", 11));
		// The contact text arrives from the server, so its appearance shows the screen has loaded.
		waitFor(() -> text(msg, R.id.infomation_title1).equals("留言将在一个工作日内转达教练"));
		type(msg, R.id.content_edit_text, "明天能否提前半小时？");
		click(msg, R.id.send_button);
		waitFor(() -> popupText().contains("留言成功"));
		idle(1600);
		assertTrue(msg.isFinishing());
	}

	/** Job 8: the week's slots with counts and courses; a free slot selected before its hour. */
	@Test
	public void weeklyPlanShowsSlotsAndSelects() throws Exception {
		student(12);
		LZPlanActivity plan = fromMine(R.id.rl_mine_plan, LZPlanActivity.class);
		RecyclerView days = (RecyclerView) plan.findViewById(R.id.plan_list_recycler_view);
		// The plan shows one week: seven day rows.
		waitFor(() -> days.getAdapter() != null && days.getAdapter().getItemCount() == 7);
		assertEquals("科目二", ((TextView) cell(plan, R.id.plan_list_recycler_view, 1, R.id.first_names_text)).getText());
		assertTrue(((TextView) cell(plan, R.id.plan_list_recycler_view, 1, R.id.second_count_text)).getText().toString().endsWith("人"));
		View evening = cell(plan, R.id.plan_list_recycler_view, 1, R.id.third_toggle_icon);
		assertEquals(View.VISIBLE, evening.getVisibility());

		// Retraining with nothing selected is refused. Once the evening slot of the second day is
		// selected, retraining shows no popup.
		click(plan, R.id.retrain_button);
		assertTrue(popupText().contains("您未选择任何时段"));
		PopupHelper.dismissPopup();
		assertTrue(evening.performClick());
		click(plan, R.id.retrain_button);
		assertEquals("", popupText());
	}

	/** Without packages passed in, the list fetches them; a package without coach mode opens the
	 * Liuzhou form only when the city's sign-up flag is 1. */
	@Test
	public void packagesAreFetchedAndRoutedByMode() throws Exception {
		// No data extra, so the list fetches the packages itself.
		LZSignupListActivity list = open(LZSignupListActivity.class, intent(LZSignupListActivity.class));
		waitFor(() -> screen(list).contains("柳州C2快班"));
		// secondarySignupFlag is static, so it is saved here and restored in finally, even when an
		// assertion fails.
		int flag = AppState.secondarySignupFlag;
		try {
			AppState.secondarySignupFlag = 1;
			// With the flag at 1, package 12 opens the Liuzhou form; with 0, tapping the row opens
			// the general SignupActivity.
			row(list, R.id.lst_lz_coach, 1).findViewById(R.id.signup_button).performClick();
			assertEquals(12, ((CoursePackage) started(LZSignupActivity.class).getSerializableExtra("plan")).getId());
			AppState.secondarySignupFlag = 0;
			row(list, R.id.lst_lz_coach, 1).performClick();
			started(SignupActivity.class);
		} finally {
			AppState.secondarySignupFlag = flag;
		}
	}

	/** The process text and the non-local rules come from the city; the form's checks stop at the
	 * first mistake; a wrong SMS code is refused by the server. */
	@Test
	public void signupFormRefusesMistakes() throws Exception {
		LZSignupActivity form = open(LZSignupActivity.class, intent(LZSignupActivity.class).putExtra("plan", plan(11)));
		waitFor(() -> text(form, R.id.layout_signup_process).contains("选择套餐")
				|| shown(form, R.id.layout_loadcity_reload));
		// If the city request failed, the reload view appears, and the test reloads as a user
		// would.
		if (shown(form, R.id.layout_loadcity_reload)) { // a failed request: reload, as a user would
			click(form, R.id.layout_loadcity_reload);
			waitFor(() -> text(form, R.id.layout_signup_process).contains("选择套餐"));
		}
		click(form, R.id.tv_signup_flow_display);
		assertTrue(shown(form, R.id.layout_signup_process));
		((RadioGroup) form.findViewById(R.id.radiogrp_signup)).check(R.id.rdbtn_signup_nonlocal);
		assertTrue(popupText().contains("外地户籍学员须持有本市居住证"));
		clickPopup("确认");
		// The checks run name, phone, area and stop at the first mistake. A ten-digit number fails
		// the phone check, and the verify step stays hidden while any check fails.
		click(form, R.id.btn_top_header);
		assertTrue(popupText().contains("请填写姓名"));
		type(form, R.id.et_signup_realname, "柳州学员");
		type(form, R.id.et_signup_phone, "2380000000");
		click(form, R.id.btn_top_header);
		assertTrue(popupText().contains("请填写正确的手机号码"));
		type(form, R.id.et_signup_phone, newPhone());
		click(form, R.id.btn_top_header);
		assertTrue(popupText().contains("请选择学车区域"));
		assertFalse(shown(form, R.id.layout_lz_verify));

		LZSignupActivity again = signupForm(newPhone());
		// The server refuses a wrong code, and the user stays logged out.
		type(again, R.id.et_signup_verify_code, "000000");
		click(again, R.id.btn_signup_verify);
		waitFor(() -> popupText().contains("验证码错误"));
		assertFalse(AppState.isLogin);
	}

	/** A student who has signed up already gets the review state instead of a second sign-up. */
	@Test
	public void signedUpStudentSeesTheReviewState() throws Exception {
		String phone = student(11).getPhone();
		// The student's phone is reused after logging out. Signing up again with it gives the
		// review message instead of a second sign-up.
		logout();
		LZSignupActivity form = signupForm(phone);
		type(form, R.id.et_signup_verify_code, lastCode(phone));
		click(form, R.id.btn_signup_verify);
		waitFor(() -> popupText().contains("您的报名信息正审核当中"));
		// The popup button opens RealnameActivity and finishes the form.
		clickPopup("查看认证地点");
		started(RealnameActivity.class);
		assertTrue(form.isFinishing());
	}

	/** Submitting nothing is refused; next month loads the following month, previous month the
	 * days before the first loaded one, from the 1st of their month. */
	@Test
	public void calendarChangesMonthAndRefusesAnEmptyBooking() throws Exception {
		student(11);
		LZMeetActivity meet = open(LZMeetActivity.class, intent(LZMeetActivity.class));
		waitForDays(meet, 1);
		// Submitting with no slot chosen is refused.
		click(meet, R.id.submit_button);
		assertTrue(popupText().contains("您还没有预约任何课程"));

		RecyclerView days = (RecyclerView) meet.findViewById(R.id.rv_dates);
		int loaded = days.getAdapter().getItemCount();
		Calendar month = Calendar.getInstance();
		// Calendar.add rolls the year too, so the expected title is right when today is in
		// December.
		month.add(Calendar.MONTH, 1);
		click(meet, R.id.nextMonthButton);
		waitFor(() -> days.getAdapter().getItemCount() > loaded);
		assertEquals(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月", text(meet, R.id.pager_title));

		Calendar before = Calendar.getInstance();
		// Previous month adds days from the 1st of yesterday's month through yesterday. If today
		// is the 10th, that is the 1st to the 9th, 9 days. If today is the 1st, it is the whole
		// previous month, for example 30 days.
		before.add(Calendar.DAY_OF_MONTH, -1);
		int shown = days.getAdapter().getItemCount();
		idle(20);
		click(meet, R.id.prevMonthButton);
		waitFor(() -> days.getAdapter().getItemCount() == shown + before.get(Calendar.DAY_OF_MONTH));
		assertEquals(before.get(Calendar.YEAR) + "年" + (before.get(Calendar.MONTH) + 1) + "月", text(meet, R.id.pager_title));
		// The first cell is now the 1st of that month.
		assertEquals("01", ((TextView) cell(meet, R.id.rv_dates, 0, R.id.date_time_text)).getText());
	}

	/** An empty reason or message is refused, and nothing is sent without a login. */
	@Test
	public void emptyReasonOrMessageAndNoLoginAreRefused() throws Exception {
		// No one is logged in here. The empty-reason check runs before the login check, so the
		// same button first asks for a reason and then for a login.
		LZCancelMeetActivity cancel = open(LZCancelMeetActivity.class, intent(LZCancelMeetActivity.class));
		click(cancel, R.id.submit_button);
		assertTrue(popupText().contains("请填写您取消的原因"));
		type(cancel, R.id.reason_edit, "临时有事");
		click(cancel, R.id.submit_button);
		assertTrue(popupText().contains("请登录"));

		LZSendMsgActivity msg = open(LZSendMsgActivity.class, intent(LZSendMsgActivity.class).putExtra("coach_id", 11));
		click(msg, R.id.send_button);
		assertTrue(popupText().contains("请输入您要留言的内容"));
		type(msg, R.id.content_edit_text, "你好");
		click(msg, R.id.send_button);
		assertTrue(popupText().contains("请登录"));
		// A refused message leaves the screen open.
		assertFalse(msg.isFinishing());
	}
}
