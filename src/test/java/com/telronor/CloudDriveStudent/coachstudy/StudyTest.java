/*
 * Walks a student through signing up, booking a coach, ordering now, a live lesson, progress and
 * score, each test on a fresh server seed after reset(). Tests log in as seeded or newly created
 * students. They drive screens through clicks, typing, picker scrolls and broadcasts. They check
 * results both on screen and through direct API calls. The order-now screen depends on the local
 * hour, so localHour swaps the default time zone. tearDown then restores the zone captured when
 * the test instance was created and closes any popup left open.
 */
package com.telronor.CloudDriveStudent.coachstudy;

import static com.telronor.CloudDriveStudent.TestApp.*;
import static com.telronor.CloudDriveStudent.coachstudy.Cs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.activity.*;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.customView.ScrollerNumberPicker;
import com.telronor.CloudDriveStudent.fragment.IndexFragment;

/** Sign up, booking, ordering, the lesson, my progress, my score. */
@RunWith(RobolectricTestRunner.class)
public class StudyTest {
	/**
	 * JUnit creates a new instance for each test, so this holds the default zone as it was before
	 * that test changed it.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	@Before
	public void setUp() throws Exception {
		reset();
		freshServer();
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
		closePopup();
	}

	/** Makes the local hour of day this one, whatever the clock says. */
	private static void localHour(int hour) {
		// Reads the current UTC hour and picks a whole-hour GMT offset that turns it into the
		// wanted local hour.
		int utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		// Java's % keeps the sign, so adding 36 makes the value non-negative before shifting it
		// into -12..+11; for example, hour 12 at UTC 20 gives (-8 + 36) % 24 - 12 = -8, and 20 - 8
		// = 12.
		int offset = ((hour - utc) % 24 + 36) % 24 - 12;
		// %+03d gives a signed two-digit hour such as -08 or +02, so the zone id reads GMT-08:00;
		// minutes are left unchanged.
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
	}

	@Test
	public void signupWhileLoggedInShowsRulesNoticeAndTheResult() throws Exception {
		login(newStudent("13811110001"));
		// With a session, submit goes straight to sign-up; the logged-out test below gets the
		// phone step instead.
		SignupActivity signup = open(SignupActivity.class, intent(SignupActivity.class));
		waitFor(() -> text(signup, R.id.car_type_label).startsWith("1.填写报名信息"));
		// Choosing non-local residence shows the notice popup before any submit.
		click(signup, R.id.radio_non_local);
		assertTrue(popupText().contains("外地户籍学员须知") && popupText().contains("居住证"));
		click(signup, R.id.btn_submit);
		assertTrue(popupText().contains("请填写姓名"));
		type(signup, R.id.edit_name, "赵六");
		click(signup, R.id.btn_car_choice);
		// The car type list sits in a popup, so it is fetched through popupView and its first item
		// is chosen.
		ListView types = (ListView) popupView(R.id.post_list_popup_lv);
		types.performItemClick(types.getChildAt(0), 0, 0);
		assertEquals("C1手动档", text(signup, R.id.btn_choose_car_type));
		click(signup, R.id.btn_submit);
		waitForPopup("报名成功");
		// The server's flag of 1 confirms that the sign-up was stored, not only shown.
		assertEquals(1, call(ApiUrls.userInfo, "token", token()).getInt("flag"));
		clickPopup(R.id.popup_dialog_button1);
		started(RealnameActivity.class);
	}

	@Test
	public void signupWhileLoggedOutVerifiesThePhoneBySmsFirst() throws Exception {
		String phone = newStudent("13811110002");
		SignupActivity signup = open(SignupActivity.class, intent(SignupActivity.class));
		type(signup, R.id.edit_name, "钱七");
		type(signup, R.id.edit_phone, phone);
		click(signup, R.id.btn_submit);
		assertTrue(shown(signup, R.id.verify_phone_layout));
		// The hint masks the middle four digits, so 13811110002 shows as 138****0002.
		assertTrue(text(signup, R.id.hintText).contains("138****0002"));
		click(signup, R.id.btn_get_verifycode);
		// The same button first sends the code and then submits it, so the test waits for it to be
		// enabled again before typing.
		waitFor(() -> signup.findViewById(R.id.btn_get_verifycode).isEnabled());
		// A wrong code is tried first; the real one is read back with lastCode.
		type(signup, R.id.edit_verification, "000000");
		click(signup, R.id.btn_get_verifycode);
		waitForPopup("验证码错误");
		type(signup, R.id.edit_verification, lastCode(phone));
		click(signup, R.id.btn_get_verifycode);
		waitForPopup("报名成功");
		// Success also logs the student in with the verified phone and hides the verification
		// step.
		assertTrue(AppState.isLogin && phone.equals(AppState.UserSession.getPhone()));
		assertFalse(shown(signup, R.id.verify_phone_layout));
	}

	@Test
	public void bookingPicksTimeAndHoursSubmitsAndOffersTheOpenOrder() throws Exception {
		login("13800000001");
		MeetActivity meet = open(MeetActivity.class, intent(MeetActivity.class).putExtra("t_id", 1));
		click(meet, R.id.submit_button);
		assertTrue(popupText().contains("请选择学车时间"));
		pickTomorrowAndOneHour(meet);
		assertTrue(text(meet, R.id.date_text).endsWith("06:00"));
		assertEquals("1学时", text(meet, R.id.hours_text));
		click(meet, R.id.submit_button);
		Intent list = started(CoachListActivity.class);
		// The new order id goes to the coach list, and the server's order must carry coach 1 with
		// is_instant 0.
		int orderId = list.getIntExtra("orderId", 0);
		JSONObject order = order(orderId).getJSONArray("order").getJSONObject(0);
		assertEquals(1, order.getInt("coach_id"));
		assertEquals(0, order.getInt("is_instant"));
		ListView coaches = ((PullToRefreshListView) open(CoachListActivity.class, list).findViewById(R.id.plv))
				.getRefreshableView();
		waitFor(() -> coaches.getAdapter().getCount() > 1);
		View coach = coaches.getAdapter().getView(1, null, coaches);
		assertEquals("王教练", text(coach, R.id.coach_name));
		assertEquals("4.5", text(coach, R.id.score)); // rated 5 and 4

		// Opened without a coach, the booking screen finds the open order and offers it;
		// confirming opens the coach list for that same order.
		MeetActivity again = open(MeetActivity.class, intent(MeetActivity.class));
		waitForPopup("您还有尚未处理的订单");
		clickPopup(R.id.popup_dialog_button1);
		assertEquals(orderId, started(CoachListActivity.class).getIntExtra("orderId", 0));
	}

	@Test
	public void sparringBookingPicksTimeAndHoursAndSubmits() throws Exception {
		login("13800000001");
		SparringMeetActivity sparring = fromMine(R.id.rl_mine_sparring, SparringMeetActivity.class);
		click(sparring, R.id.layout_languageChosen);
		((ScrollerNumberPicker) sparring.findViewById(R.id.picker_couchLanguage)).scrollToIndex(201);
		click(sparring, R.id.button_confirmDateSelection);
		// The chosen time is checked only through the label ending in 06:00.
		assertTrue(text(sparring, R.id.text_LanguageChosen).endsWith("06:00"));
		click(sparring, R.id.layout_hoursLeft);
		// Confirming the hours panel unchanged yields the one-hour order checked below.
		click(sparring, R.id.button_confirmHoursSelection);
		click(sparring, R.id.button_submitMeet);
		int orderId = started(CoachListActivity.class).getIntExtra("orderId", 0);
		JSONObject order = order(orderId).getJSONArray("order").getJSONObject(0);
		assertEquals(1, order.getInt("hours"));
		assertEquals(0, order.getInt("is_instant"));
	}

	@Test
	public void bookingNeedsLoginAndTheSignupWhenTheCityAsks() throws Exception {
		// Logged out, even a complete pick sends submit to the login screen.
		MeetActivity meet = open(MeetActivity.class, intent(MeetActivity.class));
		pickTomorrowAndOneHour(meet);
		click(meet, R.id.submit_button);
		started(LoginActivity.class);
		login("13800000003");
		// These statics are set directly, so the next submit takes the sign-up-required path and
		// shows this tip.
		AppState.signupRequired = true;
		AppState.signupTip = "报名后即可预约教练学车";
		IndexFragment.sRegisterStatus = 0;
		click(meet, R.id.submit_button);
		assertTrue(popupText().contains("报名后即可预约教练学车"));
	}

	private static void pickTomorrowAndOneHour(MeetActivity meet) {
		click(meet, R.id.date_toggle_layout);
		((ScrollerNumberPicker) meet.findViewById(R.id.date_picker)).scrollToIndex(201);
		click(meet, R.id.date_confirm_button);
		click(meet, R.id.time_toggle_layout);
		// Opening and cancelling the hours panel keeps the default hours, which the booking test
		// reads as 1学时.
		click(meet, R.id.hours_panel_cancel_button);
	}

	@Test
	public void orderNowChecksTheOpenOrderBooksOrSubmitsHoursAndHonoursTheNightBan() throws Exception {
		login("13800000001");
		// An open order exists before the screen opens, so the screen asks about it at once.
		int open = newOrder();
		localHour(12);
		ToStudyActivity order = fromMine(R.id.rl_mine_study, ToStudyActivity.class);
		waitForPopup("您还有尚未处理的订单");
		clickPopup(R.id.popup_dialog_button1);
		assertEquals(open, started(CoachListActivity.class).getIntExtra("orderId", 0));
		waitFor(() -> shown(order, R.id.mainPanel));
		// While that order is open, this option opens booking for it rather than making a new
		// order.
		click(order, R.id.instantOrderLayout);
		assertEquals(open, started(MeetActivity.class).getIntExtra("o_id", 0));
		click(order, R.id.scheduledOrderLayout);
		assertTrue(shown(order, R.id.pickerPanel));
		// The picker's submit makes a new order, which the server stores with is_instant 1.
		click(order, R.id.submitButton);
		int submitted = started(CoachListActivity.class).getIntExtra("orderId", 0);
		assertEquals(1, order(submitted).getJSONArray("order").getJSONObject(0).getInt("is_instant"));
		// At local hour 3 the same option is refused with the time-slot message.
		localHour(3);
		click(order, R.id.scheduledOrderLayout);
		assertTrue(popupText().contains("当前时段不能提交马上学车订单"));
	}

	/** A paid lesson of the seeded student with coach 3, starting in ten minutes; its code. */
	private static String paidLessonSoon() throws Exception {
		// Uses if_timely 1, coach 3 and a start 600 s from now, unlike Cs.newOrder, which uses
		// if_timely 2 and no start time.
		int id = call(ApiUrls.SUBMIT_ORDER, "token", token(), "hours", "1", "if_timely", "1", "t_id", "3",
				"starttime", String.valueOf(System.currentTimeMillis() / 1000 + 600), "if_pickup", "1",
				"lon_and_lat", "22.817,108.366", "get_address", "民族大道").getInt("o_id");
		String code = order(id).getJSONArray("order").getJSONObject(0).getString("code");
		// Pays from a balance of 110 and requires status 1, so the lesson screen loads a paid
		// order.
		assertEquals(1, call(ApiUrls.BILL_PAY_URL, "token", token(), "order_code", code, "balance", "110")
				.getInt("status"));
		return code;
	}

	@Test
	public void lessonStartsRunsAddsHoursAndEndsInTheRating() throws Exception {
		login("13800000001");
		String code = paidLessonSoon();
		StudyPageActivity lesson = open(StudyPageActivity.class, intent(StudyPageActivity.class)
				.putExtra("o_id", code));
		waitFor(() -> "刘教练".equals(text(lesson, R.id.studyCoachNameTextView)));
		assertEquals("1学时", text(lesson, R.id.hourCountTextView));
		assertTrue(shown(lesson, R.id.buttonLayout));
		click(lesson, R.id.rightButton);
		waitFor(() -> "准备开始".equals(text(lesson, R.id.rightButton)));
		assertEquals("等待教练开始", text(lesson, R.id.state_hint_textview));
		// One payload serves the begin, add-hours and class-over broadcasts: order code, num 1,
		// coach 3 and the numeric order id read from ORDER_DETAIL.
		String data = new JSONObject().put("order_code", code).put("num", 1).put("t_id", 3)
				.put("o_id", call(ApiUrls.ORDER_DETAIL, "token", token(), "order_code", code)
						.getJSONArray("order").getJSONObject(0).getInt("id")).toString();
		lesson.sendBroadcast(new Intent("com.yunjia.student.ACTION_BEGIN_STUDY").putExtra("data", data));
		idle(2000);
		assertEquals("正在学车", text(lesson, R.id.title_textview));
		// After 2 s of running, the timer must have moved off 00:00:00.
		assertFalse("00:00:00".equals(text(lesson, R.id.timeTextView)));
		// An add-hours request shows a dialog naming the coach with agree and refuse buttons;
		// agreeing opens the bill with type 1 and the order code.
		lesson.sendBroadcast(new Intent("com.yunjia.student.ACTION_ADD_COURSE").putExtra("data", data));
		idle(0);
		assertTrue(popupText().contains("刘教练"));
		assertEquals("同意", text(popupView(), R.id.popup_dialog_button1));
		assertEquals("拒绝", text(popupView(), R.id.popup_dialog_button2));
		clickPopup(R.id.popup_dialog_button1);
		Intent bill = started(PayBillActivity.class);
		assertEquals(1, bill.getIntExtra("type", 0));
		assertEquals(code, bill.getStringExtra("o_id"));
		// Class over takes two popup steps: confirm the first, then wait for the rating button,
		// which opens the rating screen.
		lesson.sendBroadcast(new Intent("com.yunjia.student.ACTION_CLASS_OVER").putExtra("data", data));
		idle(0);
		clickPopup(R.id.popup_dialog_button1);
		waitFor(() -> popupView(R.id.study_appraise_btn) != null);
		clickPopup(R.id.study_appraise_btn);
		assertEquals(code, started(AppriseCouchActivity.class).getStringExtra("o_id"));
		// After class over, the server's first lesson must have lesson_state 2.
		assertEquals(2, call(ApiUrls.ORDER_DETAIL, "token", token(), "order_code", code)
				.getJSONArray("lessonList").getJSONObject(0).getInt("lesson_state"));
	}

	@Test
	public void lessonCancelGoesToTheServiceWhenLockedElseToCancelling() throws Exception {
		login("13800000001");
		StudyPageActivity soon = show(StudyPageActivity.class, intent(StudyPageActivity.class)
				.putExtra("o_id", paidLessonSoon())); // all its replies: the cancel text has no sign of its own
		waitFor(() -> "刘教练".equals(text(soon, R.id.studyCoachNameTextView)));
		// For the lesson starting soon, cancel warns of a one-hour charge, and confirming dials
		// the service number instead of cancelling.
		idle(1000);
		click(soon, R.id.edit_button);
		assertTrue(popupText().contains("取消订单将扣除一学时费用"));
		clickPopup(R.id.popup_dialog_button1);
		assertEquals("tel:000-0000000", next().getData().toString());

		StudyPageActivity later = open(StudyPageActivity.class, intent(StudyPageActivity.class)
				.putExtra("o_id", "L202400002"));
		waitFor(() -> "王教练".equals(text(later, R.id.studyCoachNameTextView)));
		// The seeded order L202400002 instead opens the cancel screen, with its code as
		// 'orderCode'.
		click(later, R.id.edit_button);
		assertEquals("L202400002", started(CancelOrderActivity.class).getStringExtra("orderCode"));

		// Without an 'o_id' extra the screen shows its error layout.
		StudyPageActivity none = open(StudyPageActivity.class, intent(StudyPageActivity.class));
		assertTrue(shown(none, R.id.errorLayout));
	}

	@Test
	public void progressShowsStepsAndConfirmsTheLicence() throws Exception {
		login("13800000002");
		MyPhaseActivity phase = open(MyPhaseActivity.class, intent(MyPhaseActivity.class));
		// This student starts at the licence step: the button reads 已领证 and the status 已审核.
		waitFor(() -> "已领证".equals(text(phase, R.id.action_button)) && shown(phase, R.id.action_button));
		assertEquals("已审核", text(phase, R.id.status_text));
		click(phase, R.id.action_button);
		assertTrue(popupText().contains("您确定领证了么？"));
		clickPopup(R.id.popup_dialog_button1);
		waitForPopup("领证成功");
		// Closing the success popup with its back button switches the action button to rating.
		clickPopup(R.id.back_button);
		waitFor(() -> "评价".equals(text(phase, R.id.action_button)));
		assertFalse(text(phase, R.id.step6_text).isEmpty());
		click(phase, R.id.action_button); // the school's rating: back on the progress, it shows
		// The rating screen is started for a result, so its request intent is taken and the screen
		// is built from it.
		Intent rate = shadowOf(phase).getNextStartedActivityForResult().intent;
		MyCommentActvity comment = show(MyCommentActvity.class, rate);
		((RatingBar) comment.findViewById(R.id.ratingbar)).setRating(5);
		type(comment, R.id.comment_content, "驾校很好");
		click(comment, R.id.submit);
		waitFor(comment::isFinishing);
		// receiveResult hands the rating screen's result code and intent to the progress screen's
		// onActivityResult for that request, after which the comment shows there.
		shadowOf(phase).receiveResult(rate, shadowOf(comment).getResultCode(), shadowOf(comment).getResultIntent());
		waitFor(() -> shown(phase, R.id.comment_layout));
		assertEquals("驾校很好", text(phase, R.id.comment_text));
	}

	@Test
	public void progressOfAnUnpaidSignupOffersPayment() throws Exception {
		login(newStudent("13811110003"));
		// Signs up by API with plan 1 but never pays, so progress shows 待审核 and a pay button.
		call(ApiUrls.signupUrl, "token", token(), "realname", "孙八", "phone", "13811110003",
				"apply_car", "1", "census_register_types", "1", "pay_plan_id", "1");
		MyPhaseActivity phase = open(MyPhaseActivity.class, intent(MyPhaseActivity.class));
		waitFor(() -> shown(phase, R.id.pay_button));
		assertEquals("待审核", text(phase, R.id.status_text));
		assertEquals("去支付", text(phase, R.id.pay_button));
		click(phase, R.id.pay_button);
		assertTrue(started(ToPayActivity.class).hasExtra("set_meal"));
	}

	@Test
	public void scoreShowsTheTotalTheRecordsAndTheRules() throws Exception {
		login("13800000001");
		MyScoreActivity score = open(MyScoreActivity.class, intent(MyScoreActivity.class));
		ListView list = ((PullToRefreshListView) score.findViewById(R.id.score_list)).getRefreshableView();
		// The total of 120 and the rows load separately, so each is awaited on its own.
		waitFor(() -> "120".equals(text(score, R.id.header_text)));
		waitFor(() -> list.getAdapter().getCount() >= 2 + 2);
		// Each row's texts are joined into one string, so a sign can be found as '|+20|'.
		String signs = "";
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			signs += texts(list.getAdapter().getView(i, null, list));
		}
		assertTrue(signs.contains("评价教练|") && signs.contains("|+20|")); // a gain: the reward for rating a coach
		// No row may show a deduction.
		assertFalse(signs.contains("|-"));
		click(score, R.id.rule_button);
		assertEquals(ApiUrls.SCORE_RULE_URL, started(WebBrowserActivity.class).getStringExtra("url"));
	}
}
