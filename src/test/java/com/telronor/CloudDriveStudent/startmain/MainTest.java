/*
 * Checks the main screen: tab switching hides and shows fragments, home entries open their screens
 * or the login, and the sign-up, pay, mine-tab, forced-logout and back-key paths each lead where
 * the account's state says. clean runs both before and after every test. It closes popups, resets,
 * and turns off the first-run guide so it does not cover the screen, and only the guide test
 * clears that setting. openMain starts a fresh MainActivity and stores it in main, which tab, home
 * and mine read, so it must run first and run again after each login.
 */
package com.telronor.CloudDriveStudent.startmain;

import static com.telronor.CloudDriveStudent.TestApp.*;
import static com.telronor.CloudDriveStudent.startmain.Sm.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.activity.*;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.fragment.IndexFragment;
import com.telronor.CloudDriveStudent.fragment.MineFragment;
import com.telronor.CloudDriveStudent.liuzhou.activity.LZMeetActivity;
import com.telronor.CloudDriveStudent.liuzhou.activity.LZMeetListActivity;
import com.telronor.CloudDriveStudent.liuzhou.activity.LZSignupListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The main screen's tabs, home, pay prompts, the mine tab, forced logout and prompts. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
	/**
	 * Always the activity from the latest openMain call.
	 */
	private MainActivity main;

	@Before
	@After
	public void clean() {
		closePopup();
		reset();
		// commit writes at once, so the activity started next already reads the guide as seen.
		app().getSharedPreferences("sp_root_setting", 0).edit().putBoolean("guide_main", false).commit();
	}

	private MainActivity openMain() {
		return main = show(MainActivity.class, intent(MainActivity.class));
	}

	private Fragment tab(int id) {
		return main.getSupportFragmentManager().findFragmentById(id);
	}

	private View home() {
		return tab(R.id.indexFragment).getView();
	}

	private View mine() {
		return tab(R.id.purseFragment).getView();
	}

	@Test
	public void tabsSwitchFragmentsAndTabThreeOpensTheOrdersAfterTheLoginCheck() throws Exception {
		openMain();
		assertTrue(tab(R.id.purseFragment) instanceof MineFragment);
		assertTrue(tab(R.id.purseFragment).isHidden());
		tap(main, R.id.tabRadioTwo);
		assertTrue(tab(R.id.indexFragment).isHidden());
		assertFalse(tab(R.id.purseFragment).isHidden());
		tap(main, R.id.tabRadioThree);
		started(LoginActivity.class);
		assertEquals(R.id.tabRadioTwo, ((RadioGroup) main.findViewById(R.id.tabRadioGroup)).getCheckedRadioButtonId());

		login(NANNING); // the city's pay type 1: the bill list
		// The main screen is opened again after login, so tab three takes its label and target
		// from the new account's city.
		tap(openMain(), R.id.tabRadioThree);
		assertEquals("订单", text(main, R.id.tabRadioThree));
		started(MyBillListActivity.class);
		login(LIUZHOU); // other pay types: the bookings (a coach is bound)
		tap(openMain(), R.id.tabRadioThree);
		assertEquals("预约订单", text(main, R.id.tabRadioThree));
		started(LZMeetListActivity.class);
	}

	@Test
	public void homeShowsTheServerBannersAndItsEntriesOpenTheirScreens() {
		openMain();
		ViewPager banners = (ViewPager) home().findViewById(R.id.vp_banner);
		assertEquals(2, ((ViewGroup) home().findViewById(R.id.indicator_layout)).getChildCount());
		assertEquals(4, banners.getAdapter().getCount());
		banners.getChildAt(0).performClick();
		assertTrue(started(WebBrowserActivity.class).getStringExtra("url").contains("type="));
		assertEquals("南宁", text(home(), R.id.tv_current_city));
		tap(home(), R.id.tv_current_city);
		// City selection is started with the action that tells the main screen to finish.
		assertEquals("com.yunjia.student.ACTION_FINISH_MAIN", started(SelectCityActivity.class).getAction());
		tap(home(), R.id.btn_msg);
		// Logged out, the message entry opens the login with the target screen's class name as its
		// action.
		assertEquals(MsgCenterActivity.class.getName(), started(LoginActivity.class).getAction());
		tap(home(), R.id.rl_entry_shares);
		started(SharesActivity.class);
		tap(home(), R.id.rl_ad_entry);
		started(AdListActivity.class);
		tap(home(), R.id.rl_entry_realname); // logged out: the city's packages
		assertTrue(started(LZSignupListActivity.class).getStringExtra("data").contains("C1普通班"));

		// The unread broadcast shows the notice dot and the read broadcast hides it. elapse(0)
		// runs the receivers in between.
		main.sendBroadcast(new Intent("com.yunjia.student.ACTION_HAS_UNREAD_MSG"));
		elapse(0);
		assertTrue(home().findViewById(R.id.v_notice).isShown());
		assertTrue(main.findViewById(R.id.loadingView).isShown());
		main.sendBroadcast(new Intent("com.yunjia.student.ACTION_MSG_READ"));
		elapse(0);
		assertFalse(home().findViewById(R.id.v_notice).isShown());
	}

	@Test
	public void signUpEntryFollowsTheStudentsSignUpState() throws Exception {
		signedUpUnpaid("13800007301"); // waiting for approval
		openMain();
		// The tip takes the service phone known when the status reply arrives: both replies race
		// at the first start, so the next status request (as on the next resume) carries it.
		IndexFragment.loadUserInfo();
		settle();
		assertTrue(AppState.signupTip.endsWith("0771-5550101")); // the city's service phone
		// While approval is pending, the entry prompts "审核当中", and confirming opens the real-name
		// screen.
		tap(home(), R.id.rl_entry_realname);
		assertTrue(popupText().contains("审核当中"));
		clickPopup(R.id.popup_dialog_button1);
		started(RealnameActivity.class);

		login(NANNING); // approved
		openMain();
		tap(home(), R.id.rl_entry_realname);
		assertTrue(popupText().contains("可以马上学车"));
		clickPopup(R.id.popup_dialog_button1);
		started(MeetActivity.class);
	}

	@Test
	public void firstRunHighlightGuideStepsThroughTheMarksOnce() {
		// Clearing the preferences removes the guide flag. elapse(1000) lets the delayed guide
		// appear, six clicks step through every mark, and a new main screen then shows no guide.
		app().getSharedPreferences("sp_root_setting", 0).edit().clear().commit();
		openMain();
		elapse(1000);
		View marks = main.findViewById(R.id.tipView);
		assertTrue(marks.isShown());
		for (int i = 0; i < 6; i++) {
			marks.performClick();
		}
		assertFalse(marks.isShown());
		openMain();
		elapse(1000);
		assertFalse(main.findViewById(R.id.tipView).isShown());
	}

	@Test
	public void unpaidPackagePromptsOpenToPayOnMainAndPayMoneyOnHome() throws Exception {
		signedUpUnpaid("13800007302");
		openMain();
		// A freshly signed-up account reports payStatus 0, which leads to the not-yet-paid prompt
		// and then the package payment.
		assertEquals(0, AppState.payStatus);
		IndexFragment.sRegisterStatus = 2; // approved at the school (the stand-in has no approval step)
		tap(main, R.id.tabRadioThree);
		started(LZMeetListActivity.class);
		assertTrue(popupText().contains("您还未支付"));
		clickPopup(R.id.popup_dialog_button1);
		assertTrue(started(ToPayActivity.class).getStringExtra("set_meal").contains("C1普通班"));

		// With cityType 2 and payStatus 2, the meet entry prompts about an unpaid amount.
		// Confirming opens the money payment with the order text, which includes "3800.00".
		AppState.cityType = 2;
		AppState.payStatus = 2; // part paid (the stand-in's payments stay unpaid)
		tap(home(), R.id.rl_entry_meet);
		started(LZMeetActivity.class);
		assertTrue(popupText().contains("您有未支付款项"));
		clickPopup(R.id.popup_dialog_button1);
		Intent pay = started(PayMoneyActivity.class);
		assertEquals(3, pay.getFlags());
		assertTrue(pay.getStringExtra("order").contains("3800.00"));
	}

	@Test
	public void mineTabShowsTheStudentAndItsEntriesAndPayOptions() throws Exception {
		tap(openMain(), R.id.tabRadioTwo);
		// Logged out, the mine tab shows "点击登录", and the purse entry goes through the login with
		// the purse class name as its action.
		assertEquals("点击登录", text(mine(), R.id.tv_mine_name));
		tap(mine(), R.id.rl_mine_purse);
		assertEquals(MyPurseActivity.class.getName(), started(LoginActivity.class).getAction());
		tap(mine(), R.id.rl_mine_setting);
		started(SettingCenterActivity.class);

		login(NANNING);
		// Switching away and back refreshes the mine tab after login, so it shows the student's
		// name.
		tap(main, R.id.tabRadioOne);
		tap(main, R.id.tabRadioTwo);
		assertEquals("张三", text(mine(), R.id.tv_mine_name));
		int[] entries = { R.id.rl_mine_header, R.id.rl_mine_phase, R.id.rl_mine_coach, R.id.rl_mine_purse,
				R.id.rl_mine_msg };
		Class<?>[] screens = { EditUserInfoActivity.class, MyPhaseActivity.class, MyCoachListActivity.class,
				MyPurseActivity.class, MsgCenterActivity.class };
		// Each entry is paired with the screen it must open, by position in the two arrays.
		for (int i = 0; i < entries.length; i++) {
			tap(mine(), entries[i]);
			started(screens[i]);
		}
		// An approved account with nothing due only gets the "nothing to pay" prompt.
		tap(mine(), R.id.rl_mine_pay);
		assertTrue(popupText().contains("没有需要支付"));

		signedUpUnpaid("13800007303");
		tap(openMain(), R.id.tabRadioTwo);
		tap(mine(), R.id.rl_mine_pay);
		assertTrue(popupText().contains("您还未支付"));
		clickPopup(R.id.popup_dialog_button1);
		started(ToPayActivity.class);
		// Setting payStatus to 2 switches the pay entry from the package payment to the money
		// payment.
		AppState.payStatus = 2;
		tap(mine(), R.id.rl_mine_pay);
		clickPopup(R.id.popup_dialog_button1);
		assertEquals(3, started(PayMoneyActivity.class).getFlags());
	}

	@Test
	public void forcedLogoutPromptsToLogInAndTheCongratulationOpensThePurse() throws Exception {
		login(NANNING);
		AppState.passwordToken = "新人优惠券已到账"; // LoginHandler's coupon_text
		View prompt = openMain().findViewById(R.id.promptLayout);
		// The prompt layout shows the passwordToken text. Its right button opens the purse and
		// hides the prompt.
		assertTrue(prompt.isShown());
		assertEquals("新人优惠券已到账", text(prompt, R.id.promptText));
		tap(main, R.id.rightButton);
		started(MyPurseActivity.class);
		assertFalse(prompt.isShown());

		user(NANNING); // logged in on another phone: GeTui pushes flag 11 to this one
		assertTrue(pushed(11, "{}", "com.yunjia.student.ACTION_PUSH_DOWN"));
		// The push does not finish the main screen. It shows the login dialog over it instead.
		assertFalse(main.isFinishing());
		View dialog = main.findViewById(R.id.dialogLayout);
		assertTrue(dialog.isShown());
		assertEquals("您还未登录，请先登录", text(dialog, R.id.promptText));
		started(LoginActivity.class); // tab three's login check
		tap(main, R.id.dialogButton);
		// The dialog's button starts the login with FLAG_ACTIVITY_NEW_TASK set.
		assertTrue((started(LoginActivity.class).getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		// The first back press only shows the "press again to exit" toast, and the second one
		// finishes the main screen.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
	}
}
