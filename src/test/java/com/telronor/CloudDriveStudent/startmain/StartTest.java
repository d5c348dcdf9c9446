/*
 * Robolectric tests that drive the app's start path: the welcome screen with its splash ad and
 * auto-login, the first-start version gate, the city list and the located city, the guide pages,
 * the network and download receivers, push handling, and the WeChat entry screens. Each test works
 * through TestApp's static helpers on one shared application. SharedPreferences files and the
 * static fields of AppState and ApiUrls are therefore shared between tests, which is why clean()
 * runs around every test. Tests that are meant to reach the splash call versionSaved() before
 * launch(); without it the welcome screen takes the first-start branch.
 */
package com.telronor.CloudDriveStudent.startmain;

import static com.telronor.CloudDriveStudent.TestApp.*;
import static com.telronor.CloudDriveStudent.startmain.Sm.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.TestApp;
import com.telronor.CloudDriveStudent.activity.*;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.model.Region;
import com.telronor.CloudDriveStudent.wxapi.WXEntryActivity;
import com.telronor.CloudDriveStudent.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Splash, first start, auto-login, city choice, guide pages, receivers, pushes, WeChat. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/**
	 * A location setting in the lat,lng,city,cityCode,address form that LocationManagerProxy
	 * parses. It has no sixth or seventh field, so poiName falls back to the address and street is
	 * empty.
	 */
	private static final String LIUZHOU_FIX = "24.33,109.41,柳州市,0772,柳州市城中区";

	/**
	 * Runs both before and after each test, so one test's URL changes, open popup or leftover
	 * state can't reach the next test; one test below reassigns ApiUrls.SEND_CODE_URL.
	 */
	@Before
	@After
	public void clean() {
		ApiUrls.initUrls();
		closePopup();
		reset();
	}

	/**
	 * Mode 0 is MODE_PRIVATE. The file is opened on the test application, so a test can seed and
	 * inspect what the app stores under that name.
	 */
	private static SharedPreferences prefs(String name) {
		return app().getSharedPreferences(name, 0);
	}

	/** A later start: the installed version is already saved. */
	private static void versionSaved() {
		// commit() writes synchronously, so the version is stored before the welcome screen reads
		// it. With version code 1 saved, launch() goes on to the splash instead of the first-start
		// screens.
		prefs("app_version").edit().putInt("version_code", 1).putString("version_name", "1.0").commit();
	}

	/**
	 * Shadows TestApp.launch and adds the 1000 ms step. A test that must change something before
	 * that step runs calls TestApp.launch by its full name, as the auto-login failure case does.
	 */
	private static Activity launch() throws Exception {
		Activity welcome = TestApp.launch();
		elapse(1000); // message 257: splash, auto-login and the version gate
		return welcome;
	}

	@Test
	public void splashCachesTheCitiesShowsTheAdAndOpensIt() throws Exception {
		versionSaved();
		Activity welcome = launch();
		// The skip button only appears once the splash ad is up, so the test waits for it instead
		// of asserting straight away.
		waitFor(() -> welcome.findViewById(R.id.btn_skip).isShown());
		assertTrue(welcome.findViewById(R.id.btn_skip).isShown());
		assertTrue(prefs("sp_root_city").getString("sp_root_city_list", "").contains("柳州市"));
		assertTrue(prefs("cache").getString("welcome_img", "").endsWith("/Uploads/ad/splash.png"));
		tap(welcome, R.id.img_welcome);
		Intent web = started(WebBrowserActivity.class);
		assertEquals("春季报名", web.getStringExtra("title"));
		assertTrue(web.getStringExtra("url").contains("spring_signup"));
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void skipOrFiveSecondsOpenMainInTheSavedCity() throws Exception {
		versionSaved();
		// Saves 柳州市 with code 450200 as the chosen city, so the welcome screen skips the city
		// list.
		prefs("sp_root_select_city").edit().putString("sp_root_select_city_name", "柳州市")
				.putString("sp_root_select_city_code", "450200").commit();
		Activity welcome = launch();
		// Lets the splash's five seconds run out instead of tapping skip.
		elapse(5000);
		started(MainActivity.class);
		// The same cityType 2 is expected wherever a test ends in city 450200: here, on the
		// located 柳州市 row, and after the guide.
		assertEquals(2, AppState.cityType);
		assertTrue(welcome.isFinishing());
		// Second run: a fresh welcome screen, this time left through the skip button.
		tap(welcome = launch(), R.id.btn_skip);
		started(MainActivity.class);
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void firstStartSavesTheVersionAndAsksForTheCityOrShowsTheGuide() throws Exception {
		// No versionSaved(), so app_version is empty and this is a first start.
		Activity welcome = launch();
		// Flags 1 is the same value pickedCityIsSavedAndTheGuideFollowsBackKeepsTheDefault uses to
		// open the city list as on a first start.
		assertEquals(1, started(SelectCityActivity.class).getFlags());
		assertEquals(1, prefs("app_version").getInt("version_code", 0));
		assertTrue(welcome.isFinishing());

		// Clearing app_version makes the next launch a first start again. With a located fix set,
		// it goes to the guide instead of the city list.
		prefs("app_version").edit().clear().commit();
		System.setProperty("amap.location", LIUZHOU_FIX);
		launch();
		started(GuideActivity.class);
	}

	@Test
	public void autoLoginRenewsTheSessionAndAFailureLogsOut() throws Exception {
		versionSaved();
		// A manual login through the real login screen stores the session JSON, with its token,
		// under sp_root_userinfo.
		LoginActivity login = open(LoginActivity.class, intent(LoginActivity.class)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		type(login, R.id.phone_edit, newStudent("13800007101"));
		type(login, R.id.password_edit, "123456");
		tap(login, R.id.login_button);
		// The stored JSON of the manual login is kept so its token can be compared with the one
		// that auto-login gets.
		String old = prefs("sp_root_userinfo").getString("json", "");
		assertTrue(old.contains("13800007101"));
		launch();
		// Auto-login has finished once AppState holds a session whose token does not appear in the
		// old JSON, meaning a new token was issued.
		waitFor(() -> AppState.UserSession != null && !old.contains(AppState.UserSession.getToken()));
		assertTrue(AppState.isLogin);
		assertTrue(prefs("sp_root_userinfo").getString("json", "").contains(AppState.UserSession.getToken()));
		// The server now reports the old token as logged in elsewhere, so the renewal has replaced
		// it.
		assertEquals("ELSEWHERE_THE_LOGIN", call("/Base1/Student/login_state", "token",
				new JSONObject(old).getString("token")).getString("flag"));

		// Uses TestApp.launch() without the 1000 ms step, so the URL can be broken before the
		// auto-login request goes out.
		TestApp.launch();
		ApiUrls.SEND_CODE_URL = ApiUrls.baseUrl + "/Base1/Student/missing"; // the request fails
		elapse(1000);
		// A failed auto-login clears both isLogin and the session, and shows the toast 自动登录失败.
		waitFor(() -> !AppState.isLogin);
		assertNull(AppState.UserSession);
		assertEquals("自动登录失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pickedCityIsSavedAndTheGuideFollowsBackKeepsTheDefault() throws Exception {
		// Flags 1 marks a first-start visit, which is why the back button stays hidden.
		SelectCityActivity select = show(SelectCityActivity.class, intent(SelectCityActivity.class).setFlags(1));
		assertFalse(select.findViewById(R.id.back).isShown());
		ListView list = (ListView) select.findViewById(R.id.citys);
		assertEquals(2, list.getCount()); // fetched: nothing cached yet
		// Position 1 is the second row, whose city code is 450200.
		list.performItemClick(null, 1, 1);
		assertEquals("450200", prefs("sp_root_select_city").getString("sp_root_select_city_code", ""));
		started(GuideActivity.class);
		assertTrue(select.isFinishing());

		select = show(SelectCityActivity.class, intent(SelectCityActivity.class).setFlags(1));
		assertEquals(2, ((ListView) select.findViewById(R.id.citys)).getCount()); // cached
		// On a first-start visit, back saves the default city 450100 and still moves on to the
		// guide, rather than closing the list.
		select.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("450100", prefs("sp_root_select_city").getString("sp_root_select_city_code", ""));
		started(GuideActivity.class);
	}

	@Test
	public void locatedCityRowRestartsMainAndAClosedCityIsRefused() throws Exception {
		// The Liuzhou fix puts 柳州市 into the located-city row.
		System.setProperty("amap.location", LIUZHOU_FIX);
		// This action marks a visit from the main screen, so a picked city starts MainActivity
		// again instead of the guide.
		Intent fromHome = intent(SelectCityActivity.class).setAction("com.yunjia.student.ACTION_FINISH_MAIN");
		SelectCityActivity select = show(SelectCityActivity.class, fromHome);
		assertEquals("柳州市", text(select, R.id.current_city));
		tap(select, R.id.layout_location);
		assertEquals(2, AppState.cityType);
		started(MainActivity.class);

		// A fix in a city the app answers as not yet open. The tap shows the 即将开放 popup, keeps the
		// screen open and leaves currentCity at 450200 from the first tap.
		System.setProperty("amap.location", "25.27,110.29,桂林市,0773,桂林市秀峰区");
		tap(select = show(SelectCityActivity.class, fromHome), R.id.layout_location);
		assertTrue(popupText().contains("即将开放"));
		assertFalse(select.isFinishing());
		assertEquals("450200", AppState.currentCity.getCode());
	}

	@Test
	public void guidePagesEndWithStartOpeningMainAndTheServerGuideHasItsPages() {
		(AppState.currentCity = new Region()).setCode("450200");
		GuideActivity guide = show(GuideActivity.class, intent(GuideActivity.class));
		ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
		assertEquals(4, pager.getAdapter().getCount());
		// There are four local pages, so item 3 is the last.
		pager.setCurrentItem(3);
		// Runs the queued main-thread work so the pager lays out the last page.
		elapse(0);
		// The pager also keeps neighbouring pages as children, and each has its own start view. So
		// only the visible start view is tapped.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View start = pager.getChildAt(i).findViewById(R.id.guide_page_start);
			if (start.getVisibility() == View.VISIBLE) {
				tap(start, R.id.guide_page_start);
			}
		}
		started(MainActivity.class);
		assertEquals(2, AppState.cityType);
		assertTrue(guide.isFinishing());

		AppState.currentCity = null; // the server's pages for 450100
		ViewPager pages = (ViewPager) fromMine(R.id.rl_mine_guide, GuideActivity2.class).findViewById(R.id.vp_guide);
		// The adapter may still be null when the activity opens, so the wait checks that it exists
		// before counting its three pages.
		waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3);
	}

	@Test
	public void receiversInstallTheDownloadedUpdateAndFollowTheNetwork() {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// Removing the active network and sending CONNECTIVITY_ACTION mimics a lost connection;
		// restoring the saved NetworkInfo mimics its return.
		shadowOf(cm).setActiveNetworkInfo(null);
		app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// elapse(0) lets the broadcast reach its receiver before AppState.connected is checked.
		elapse(0);
		assertFalse(AppState.connected);
		shadowOf(cm).setActiveNetworkInfo(network);
		app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		elapse(0);
		assertTrue(AppState.connected);

		String apk = "application/vnd.android.package-archive";
		AppTools.download(app(), ApiUrls.baseUrl + "/Uploads/app/student.apk", "student.apk", "更新", "", apk);
		// download() records the mime type in AppState.downloadMimeTypes, keyed by the download id
		// as text. The shadow's ids count up, so the largest key is the request just queued.
		long id = AppState.downloadMimeTypes.keySet().stream().mapToLong(Long::parseLong).max().getAsLong();
		DownloadManager dm = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
		// The request is marked successful so the completion receiver treats the file as
		// downloaded.
		shadowOf(shadowOf(dm).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
				.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		elapse(0);
		assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
		// The next started intent carries the APK mime type that download() recorded for this id.
		assertEquals(apk, next().getType());
	}

	@Test
	public void pushesAreRebroadcastAndNotifiedButDroppedWhenLoggedOut() throws Exception {
		// Logged out, pushed(...) is false: the push is dropped rather than rebroadcast.
		assertFalse(pushed(1, "{\"t_id\":1}", "com.yunjia.student.ACTION_HAVE_NEW_COUCH"));
		login("13800007102");
		assertTrue(pushed(1, "{\"t_id\":1}", "com.yunjia.student.ACTION_HAVE_NEW_COUCH"));
		assertTrue(pushed(1002, "{\"title\":\"系统消息\",\"content\":\"维护\"}", "com.yunjia.student.ACTION_HAS_UNREAD_MSG"));
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		// two lessons' tips: the latest notice opens its own lesson
		assertTrue(pushed(6, "{\"order_code\":\"A1\"}", "com.yunjia.student.ACTION_STUDY_TIP"));
		assertTrue(pushed(6, "{\"order_code\":\"B2\"}", "com.yunjia.student.ACTION_STUDY_TIP"));
		// Each tip's notification carries its order code as o_id in its PendingIntent, and one of
		// them must point to B2, the later lesson.
		assertTrue(shadowOf(nm).getAllNotifications().stream().anyMatch(n -> n.contentIntent != null
				&& "B2".equals(shadowOf(n.contentIntent).getSavedIntent().getStringExtra("o_id"))));
	}

	@Test
	public void weChatEntriesOpenTheAppShowTheMessageAndPassThePayResultOn() {
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		// An empty message from WeChat makes the entry screen open the app at WelcomeActivity.
		entry.onGetMessageFromWXReq(new WXMediaMessage());
		started(WelcomeActivity.class);
		WXMediaMessage message = new WXMediaMessage();
		WXAppExtendObject extend = new WXAppExtendObject();
		// The extInfo of the message's WXAppExtendObject is what the entry screen shows as a
		// toast.
		extend.extInfo = "来自微信";
		message.mediaObject = extend;
		entry.onShowMessageFromWXReq(message);
		assertEquals("来自微信", ShadowToast.getTextOfLatestToast());

		// 0 is WeChat's success code for a payment. The pay entry screen must pass it on unchanged
		// as resultCode.
		WXAPIFactory.setNextPayResult(0);
		WXAPIFactory.createWXAPI(app(), AppState.wxAppId).sendReq(new PayReq());
		WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class, next()).setup().get();
		// The last broadcast sent is the one the pay entry screen sent on creation.
		Intent sent = shadowOf(app()).getBroadcastIntents().get(shadowOf(app()).getBroadcastIntents().size() - 1);
		assertEquals("com.yunjia.student.ACTION_PAY_PAGE", sent.getAction());
		assertEquals(0, sent.getIntExtra("resultCode", -1));
		assertTrue(pay.isFinishing());
	}
}
