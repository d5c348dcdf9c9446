/*
 * Exercises the account screens end to end against the shared server. Each test starts from
 * reset() and drives screens with TestApp's helpers. It then checks both the screen and the
 * server, usually by logging in again through passwordWorks or call. Screens an action starts are
 * taken from Robolectric's started-activity queue and opened by hand, because Robolectric does not
 * start them itself.
 */
package com.telronor.CloudDriveStudent.account;

import static com.telronor.CloudDriveStudent.TestApp.*;
import static com.telronor.CloudDriveStudent.account.Acc.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.activity.*;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.model.Region;

/** Login, register, passwords, profile, settings, about, feedback, service, real-name sites. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Before
	public void setUp() {
		// Tests share one JVM and the app's static state, so every test starts from the same
		// logged-out state and shared server.
		reset();
	}

	private static ListView listPopup() {
		// Reads the list inside the PopupHelper popup the last click showed. Items are then picked
		// with performItemClick at a position.
		return (ListView) PopupHelper.currentPopup.getContentView().findViewById(R.id.post_list_popup_lv);
	}

	@Test
	public void passwordLogin() {
		LoginActivity empty = loginScreen();
		// An empty phone is rejected before any request, so the popup is checked at once, without
		// settling.
		type(empty, R.id.phone_edit, "");
		click(empty, R.id.login_button);
		assertTrue(lastPopupText().contains("请填写手机号"));
		// With the wrong password, login() returns on the error popup and the app stays logged
		// out.
		login(SEEDED, "000000");
		assertTrue(lastPopupText().contains("手机号或密码错误") && !AppState.isLogin);
		LoginActivity login = login(SEEDED, "123456");
		assertEquals(SEEDED, AppState.UserSession.getPhone());
		assertTrue(AppState.isLogin && lastPopupText().contains("登录成功"));
		// A successful login also stores the login flag in the login preferences.
		assertTrue(login.getSharedPreferences("sp_root_login", 0).getBoolean("sp_islogined", false));
	}

	@Test
	public void smsLoginOpensTheNamedScreen() {
		// Opening feedback while logged out starts the SMS login screen. After the login, that
		// screen goes on to feedback.
		click(open(SettingCenterActivity.class), R.id.feedbackLayout);
		LoginActivity login = open(LoginActivity.class, started(LoginActivity.class));
		assertEquals("快速登录", text(login, R.id.title_view));
		smsLogin(login, "13800000002");
		// The hint masks the middle four digits, so 13800000002 shows as 138****0002.
		assertTrue(text(login, R.id.hint_view).contains("138****0002"));
		started(FeedbackActivity.class);
		idle(1000);
		assertEquals("60秒", text(login, R.id.send_code_button));
	}

	@Test
	public void firstLoginSetsAPassword() throws Exception {
		String phone = "13900000021";
		// An unknown phone logging in by SMS is registered and sent on to set a password.
		smsLogin(open(LoginActivity.class), phone);
		SettingPwdActivity set = open(SettingPwdActivity.class, started(SettingPwdActivity.class));
		assertEquals(phone, text(set, R.id.accountText));
		// The SettingPwdActivity opened first is the one filled in below. The one the settings
		// screen starts is checked only through its intent.
		SettingCenterActivity settings = open(SettingCenterActivity.class); // the same screen from the settings
		assertEquals("设置密码", text(settings, R.id.pwdText));
		click(settings, R.id.resetPwdLayout);
		assertEquals(1, started(SettingPwdActivity.class).getFlags());
		type(set, R.id.newPwdEdit, "654321");
		type(set, R.id.confirmPwdEdit, "654321");
		click(set, R.id.confirmButton);
		waitFor(() -> lastPopupText().contains("修改成功"));
		// Checked on the server: the new password logs in.
		assertTrue(passwordWorks(phone, "654321"));
	}

	@Test
	public void switchModeAndTerms() {
		LoginActivity login = loginScreen();
		assertEquals("密码登录", text(login, R.id.title_view));
		type(login, R.id.phone_edit, SEEDED);
		// Switching mode starts a new LoginActivity that carries the phone already typed.
		click(login, R.id.other_operation_button);
		LoginActivity sms = open(LoginActivity.class, started(LoginActivity.class));
		assertEquals(SEEDED, text(sms, R.id.phone_edit));
		// In SMS mode the send button shows while the code layout stays hidden.
		assertTrue(shown(sms, R.id.send_code_button) && !shown(sms, R.id.code_layout));
		click(sms, R.id.terms_view);
		assertEquals(ApiUrls.TERMS_OF_USE, open(WebBrowserActivity.class, started(WebBrowserActivity.class))
				.getIntent().getStringExtra("url"));
	}

	@Test
	public void registerLogsIn() throws Exception {
		String phone = "13900000031";
		// fromMine reaches the register screen from the mine tab while logged out.
		RegisterActivity reg = fromMine(R.id.rl_mine_register, RegisterActivity.class);
		assertEquals("快速注册", text(reg, R.id.title));
		type(reg, R.id.phone, phone);
		click(reg, R.id.send_code);
		type(reg, R.id.code, code(reg, R.id.send_code, phone));
		type(reg, R.id.password, "123456");
		type(reg, R.id.repassword, "123456");
		click(reg, R.id.commit);
		// Registering logs the student in. passwordWorks below confirms the server stored the
		// password.
		waitFor(() -> AppState.isLogin);
		assertEquals(phone, AppState.UserSession.getPhone());
		assertTrue(reg.isFinishing() && passwordWorks(phone, "123456"));
		// The content link still starts its screen on the finishing register screen.
		click(reg, R.id.content);
		started(ContentActivity.class);
	}

	@Test
	public void resetForgottenPassword() throws Exception {
		String phone = newStudent("13900000032");
		RegisterActivity reg = fromMine(R.id.rl_mine_forget, RegisterActivity.class);
		assertEquals("重置密码", text(reg, R.id.title));
		type(reg, R.id.phone, phone);
		click(reg, R.id.send_code);
		String code = code(reg, R.id.send_code, phone);
		// Picks a code that differs from the real one, so the server answers with a wrong-code
		// error.
		type(reg, R.id.code, "000000".equals(code) ? "111111" : "000000");
		type(reg, R.id.password, "777777");
		// Mismatched passwords are caught on the screen before any request, so the popup is read
		// without waiting.
		type(reg, R.id.repassword, "777778");
		click(reg, R.id.commit);
		assertTrue(lastPopupText().contains("两次密码不一致"));
		type(reg, R.id.repassword, "777777");
		click(reg, R.id.commit);
		waitForLastPopup("验证码错误");
		type(reg, R.id.code, code);
		click(reg, R.id.commit);
		waitForLastPopup("重置成功");
		assertTrue(passwordWorks(phone, "777777"));
	}

	@Test
	public void changePassword() throws Exception {
		String phone = newStudent("13900000041");
		login(phone, "123456");
		ResetPwdActivity old = open(ResetPwdActivity.class);
		type(old, R.id.old_password, "123456");
		type(old, R.id.new_password, "234567");
		click(old, R.id.done);
		waitForLastPopup("修改成功");
		// The screen finishes on a delay, and idle moves the clock 1.5 s so the delay falls due.
		idle(1500);
		assertTrue(old.isFinishing());
		// A login with the new password finishes the login screen, which shows the change reached
		// the server.
		assertTrue(login(phone, "234567").isFinishing());
		// Flags 1 opens the SMS variant, which has no old-password field.
		ResetPwdActivity sms = open(ResetPwdActivity.class, intent(ResetPwdActivity.class).setFlags(1));
		assertFalse(shown(sms, R.id.layout_old_password));
		click(sms, R.id.get_code);
		type(sms, R.id.verify_code, code(sms, R.id.get_code, phone));
		assertTrue(text(sms, R.id.hint_text).contains("139****0041"));
		type(sms, R.id.confirm_new_password, "345678");
		click(sms, R.id.done);
		waitForLastPopup("修改成功");
		assertTrue(passwordWorks(phone, "345678"));
	}

	@Test
	public void profileEdits() throws Exception {
		String phone = newStudent("13900000051");
		login(phone, "123456");
		// Built with a controller so the screen can be paused and resumed, which reloads the
		// edited nickname.
		ActivityController<EditUserInfoActivity> c = Robolectric.buildActivity(EditUserInfoActivity.class,
				intent(EditUserInfoActivity.class)).setup();
		EditUserInfoActivity edit = c.get();
		assertEquals("139****0051", text(edit, R.id.phone_view));
		assertEquals("学员0051", text(edit, R.id.user_nickname_view));
		assertEquals("保密", text(edit, R.id.gender_view));
		click(edit, R.id.nickname_layout);
		EditInfoPageActivity page = open(EditInfoPageActivity.class, started(EditInfoPageActivity.class));
		assertEquals("修改昵称", text(page, R.id.txtHeaderTitle));
		click(page, R.id.btnHeader);
		assertTrue(lastPopupText().contains("昵称不能为空"));
		type(page, R.id.etInputRealname, "小明");
		click(page, R.id.btnHeader);
		waitFor(page::isFinishing);
		c.pause().resume();
		assertEquals("小明", text(edit, R.id.user_nickname_view));
		click(edit, R.id.gender_layout);
		// The gender picker is a plain PopupWindow, not PopupHelper's, so window() finds it.
		window().findViewById(R.id.radiofemale).performClick();
		waitFor(() -> "2".equals(AppState.UserSession.getSex()));
		assertEquals("女", text(edit, R.id.gender_view));
		assertEquals("小明", AppState.UserSession.getUsername());
		click(edit, R.id.generation_layout_);
		// Position 1 picks the second generation entry. The age is saved by a request, so the test
		// waits for it below.
		listPopup().performItemClick(null, 1, 1);
		assertEquals("80后", text(edit, R.id.birth_year_view));
		waitFor(() -> AppState.UserSession.getAge() > 0);
		JSONObject info = call(ApiUrls.LOGIN, "phone", phone, "is_sms_login", "0", "verify", "123456")
				.getJSONObject("info");
		assertEquals("小明", info.getString("username"));
		// Sex and age are compared as one string: sex 2 and age 36 give "236" on both sides.
		assertEquals("2" + AppState.UserSession.getAge(), info.getString("sex") + info.getInt("age"));
	}

	@Test
	public void albumAvatar() throws Exception {
		login(newStudent("13900000052"), "123456");
		EditUserInfoActivity edit = open(EditUserInfoActivity.class);
		click(edit, R.id.avatar_layout);
		window().findViewById(R.id.choose_photo_view).performClick();
		// Choosing a photo starts a chooser. The test plays the picker: it writes a 150x150 PNG to
		// the app's avatar path, then returns RESULT_OK.
		Intent chooser = next();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// the picker writes the cropped image where the intent asked (EXTRA_OUTPUT)
		try (FileOutputStream out = new FileOutputStream(AppState.avatarFilePath)) {
			Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(edit).receiveResult(chooser, Activity.RESULT_OK, new Intent());
		waitForLastPopup("上传成功");
		assertTrue(AppState.UserSession.getAvatar().contains("/Uploads/avatar/s"));
	}

	@Test
	public void settingsAndLogout() throws Exception {
		login(SEEDED, "123456");
		SettingCenterActivity s = open(SettingCenterActivity.class);
		assertEquals("v1.0", text(s, R.id.versionText));
		assertEquals("修改密码", text(s, R.id.pwdText));
		// Each click on the auto-login box flips the stored autologin flag.
		click(s, R.id.autoLoginCheck);
		assertFalse(s.getSharedPreferences("sp_root_login", 0).getBoolean("autologin", true));
		click(s, R.id.autoLoginCheck);
		assertTrue(s.getSharedPreferences("sp_root_login", 0).getBoolean("autologin", false));
		click(s, R.id.serviceLayout);
		started(ServiceCenterActivity.class);
		click(s, R.id.aboutLayout);
		started(AboutYunjiaActivity.class);
		click(s, R.id.resetPwdLayout);
		// Item 1 of the password popup starts the SMS reset screen with flags 1.
		listPopup().performItemClick(null, 1, 1);
		assertEquals(1, next().getFlags());
		click(s, R.id.logoutLayout);
		// button1 confirms the logout dialog, which clears the session, the flag and the stored
		// login flag.
		PopupHelper.currentPopup.getContentView().findViewById(R.id.popup_dialog_button1).performClick();
		assertFalse(AppState.isLogin);
		assertNull(AppState.UserSession);
		assertFalse(s.getSharedPreferences("sp_root_login", 0).getBoolean("sp_islogined", true));
		assertTrue(s.isFinishing());

		// Auto-login stays on, but the stored login flag was cleared, so a new start must not log
		// back in.
		launch(); // a new start, auto-login on: stays logged out
		// elapse and then settle give the start's delayed steps, and any request they send, time
		// to finish.
		elapse(1000);
		settle();
		assertFalse(AppState.isLogin);
		assertNull(AppState.UserSession);
	}

	@Test
	public void aboutAndFeedback() {
		AboutYunjiaActivity about = open(AboutYunjiaActivity.class);
		click(about, R.id.rl_version);
		// The version link adds the version 1.0 that the settings screen shows.
		assertEquals(ApiUrls.versionIntroUrl + "1.0", next().getStringExtra("url"));
		click(about, R.id.rl_contact);
		assertEquals(ApiUrls.contactUrl + "450100_contact_us", next().getStringExtra("url"));
		login(SEEDED, "123456");
		FeedbackActivity fb = open(FeedbackActivity.class);
		assertFalse(fb.findViewById(R.id.confirm_button).isEnabled());
		// Blank content is rejected on the screen, with the popup read at once.
		type(fb, R.id.feedback_content_view, "   ");
		click(fb, R.id.confirm_button);
		assertTrue(lastPopupText().contains("反馈内容不能为空"));
		type(fb, R.id.feedback_content_view, "预约很方便");
		click(fb, R.id.confirm_button);
		waitForLastPopup("感谢您的反馈");
		idle(1500);
		assertTrue(fb.isFinishing());
	}

	@Test
	public void serverSwitch() throws Exception {
		login(SEEDED, "123456");
		FeedbackActivity fb = open(FeedbackActivity.class);
		java.lang.reflect.Field handler = FeedbackActivity.class.getDeclaredField("handler");
		handler.setAccessible(true);
		// Message 2 to the feedback handler moves ApiUrls off the local server and logs out.
		// finally points it back, so later tests still reach the shared server.
		try {
			((Handler) handler.get(fb)).sendEmptyMessage(2);
			idle(0);
			assertTrue(ApiUrls.LOGIN.startsWith(ApiUrls.baseUrl) && !ApiUrls.LOGIN.contains("localhost"));
			assertFalse(AppState.isLogin);
			started(WelcomeActivity.class);
		} finally {
			server();
		}
	}

	@Test
	public void serviceCentre() {
		ServiceCenterActivity sc = show(ServiceCenterActivity.class); // all its replies: the phone has no sign of its own
		ListView top = (ListView) sc.findViewById(R.id.top_list);
		// The list and both info texts come in with replies, so the test waits on all three before
		// asserting.
		waitFor(() -> top.getAdapter().getCount() == 5 && text(sc, R.id.infoText_one).length() > 0
				&& text(sc, R.id.infoText_two).length() > 0);
		assertEquals("学车问题请先查看常见问题\n仍未解决请致电客服", text(sc, R.id.infoText_one));
		// The more button adds one row, up to 6. A second press shows the no-more popup instead.
		click(sc, R.id.addMoreTop_button);
		assertEquals(6, top.getAdapter().getCount());
		click(sc, R.id.addMoreTop_button);
		assertTrue(lastPopupText().contains("没有更多了哦"));
		// Clicking the first row's view starts the question screen with that row's title.
		top.getAdapter().getView(0, null, top).performClick();
		assertEquals("如何报名？", next().getStringExtra("title"));
		click(sc, R.id.phone_layout);
		assertTrue(shown(sc, R.id.popup_layout));
		click(sc, R.id.call_layout);
		// The dial intent resolves only because server() registered the device dialer screen.
		Intent dial = next();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0771-5550100", dial.getDataString());
	}

	@Test
	public void realnameSites() {
		RealnameActivity r = open(RealnameActivity.class);
		waitFor(() -> text(r, R.id.header_title).equals("青秀认证点"));
		ListView list = ((PullToRefreshListView) r.findViewById(R.id.site_list_view)).getRefreshableView();
		// The pull-to-refresh list wraps its adapter in a HeaderViewListAdapter, so rows are read
		// from the wrapped adapter.
		Adapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertEquals(1, rows.getCount());
		assertTrue(texts(rows.getView(0, null, list)).contains("西乡塘认证点"));
		click(r, R.id.header_layout);
		Intent map = next();
		assertEquals(ShowMapActivity.class.getName(), map.getComponent().getClassName());
		assertEquals("青秀认证点", map.getStringExtra("name"));
		// A city code with no sites on the server makes the screen show its empty layout.
		AppState.currentCity = new Region();
		AppState.currentCity.setCode("450300");
		RealnameActivity none = open(RealnameActivity.class);
		waitFor(() -> shown(none, R.id.empty_layout));
	}
}
