/*
 * Drives the message centre, referral sharing, share records, coupon sharing, ad list, in-app
 * browser, terms and feedback screens under Robolectric, one user path per test. The helpers reach
 * inside the pull-to-refresh lists. The wrapped adapter gives only the screen's rows, and the
 * outer adapter's last position gives the footer. Synthetic scroll and touch events replay
 * reaching the end of the list and pulling it down. Each test starts from reset(), and logs in
 * first when the screen needs a session.
 */
package com.telronor.CloudDriveStudent.account;

import static com.telronor.CloudDriveStudent.TestApp.*;
import static com.telronor.CloudDriveStudent.account.Acc.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.activity.*;
import com.telronor.CloudDriveStudent.config.AppState;

/** Messages, sharing and content screens. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {

	/**
	 * reset() runs before each test, so every test begins from the same TestApp state rather than
	 * whatever the previous one left behind.
	 */
	@Before
	public void setUp() {
		reset();
	}

	/**
	 * Casts without a check, so the id must belong to a PullToRefreshListView in the activity's
	 * layout, or a ClassCastException follows.
	 */
	private static PullToRefreshListView ptr(Activity a, int id) {
		return (PullToRefreshListView) a.findViewById(id);
	}

	/** The screen's own rows, without the list's header and footer. */
	private static Adapter rows(PullToRefreshListView p) {
		// The cast holds only while the list has header or footer views, since ListView wraps its
		// adapter in a HeaderViewListAdapter only then.
		return ((HeaderViewListAdapter) p.getRefreshableView().getAdapter()).getWrappedAdapter();
	}

	/**
	 * Uses the outer adapter, which still counts header and footer views, so position getCount() -
	 * 1 is the footer; with 6 positions it renders position 5.
	 */
	private static String footer(PullToRefreshListView p) {
		ListView list = p.getRefreshableView();
		return texts(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list));
	}

	/**
	 * Reports all n positions as visible (first 0, visible n, total n), then the idle scroll state
	 * 0; together these look like the user stopping at the end of the list.
	 */
	private static void scrollToEnd(PullToRefreshListView p) {
		int n = p.getRefreshableView().getAdapter().getCount();
		p.onScroll(p.getRefreshableView(), 0, n, n);
		p.onScrollStateChanged(p.getRefreshableView(), 0);
	}

	/**
	 * Replays a finger drag straight down at x 10: press at y 0, move to 300 and then 600, lift at
	 * 600, a 600 px pull in all.
	 */
	private static void pull(PullToRefreshListView p) {
		int[][] steps = { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 300 },
				{ MotionEvent.ACTION_MOVE, 600 }, { MotionEvent.ACTION_UP, 600 } };
		for (int[] step : steps) {
			p.dispatchTouchEvent(MotionEvent.obtain(0, 0, step[0], 10, step[1], 0));
		}
	}

	@Test
	public void messageCentreAndList() {
		login(SEEDED, "123456");
		PullToRefreshListView list = ptr(open(MsgCenterActivity.class), R.id.message_list_view);
		// rows() leaves out the header, so 5 means five messages, not five list positions.
		assertEquals(5, rows(list).getCount());
		// The first row's text appears only after the asynchronous load, so the check polls
		// instead of reading it at once.
		waitFor(() -> texts(rows(list).getView(0, null, list)).contains("春季报名优惠开始啦"));
		idle(0); // the loaded page laid out
		// The header's refreshing text is checked while the reply is still pending; only settle()
		// lets the reply arrive and close the header.
		pull(list);
		assertTrue(texts(list.h()).contains("正在刷新..."));
		settle();
		assertFalse(list.h().isShown()); // refreshed: the reply closed the header
		// Position 1 of the outer list is the first message row, because the wrapping adapter
		// counts the header at position 0.
		list.getRefreshableView().performItemClick(null, 1, 1);
		// started() returns the intent the message centre fired, so the list screen opens with the
		// extras the click put in it.
		MsgListActivity ml = open(MsgListActivity.class, started(MsgListActivity.class));
		assertEquals("精彩活动", text(ml, R.id.title_text));
		PullToRefreshListView notices = ptr(ml, R.id.message_list_view);
		waitFor(() -> rows(notices).getCount() == 1);
		notices.getRefreshableView().performItemClick(null, 1, 1);
		// The notice's link reaches the browser screen as its 'url' extra.
		assertTrue(open(WebBrowserActivity.class, started(WebBrowserActivity.class)).getIntent().getStringExtra("url")
				.contains("spring_signup"));
	}

	@Test
	public void recommendFriends() {
		// The accelerometer is added to the shadow SensorManager before the screen is built, so a
		// default sensor already exists when the screen sets up.
		SensorManager sensors = (SensorManager) org.robolectric.RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		ActivityController<SharesActivity> screen = Robolectric.buildActivity(SharesActivity.class).setup();
		SharesActivity sh = screen.get();
		click(sh, R.id.imageView3); // logged out: the login first, then the share
		started(LoginActivity.class);
		// Stopping before the login and restarting after it replays a return from the login
		// screen, so the share screen resumes with the new session.
		screen.pause().stop();
		login(SEEDED, "123456");
		screen.restart().resume();
		waitForLastPopup("分享成功");
		waitFor(() -> text(sh, R.id.recomment_tv_refer_code).length() > 0 && shown(sh, R.id.rule_container)
				&& shown(sh, R.id.recomment_button_records));
		// Saved so that switching the radio option below can be shown to change the referral code.
		String studentLink = text(sh, R.id.recomment_tv_refer_code);
		assertTrue(text(sh, R.id.rule_text).contains("推荐好友报名成功"));
		// The test expects the rules popup to have set 'sharepop_showed' in the 'sp_root_setting'
		// preferences.
		assertTrue(sh.getSharedPreferences("sp_root_setting", 0).getBoolean("sharepop_showed", false));
		click(sh, R.id.rule_close_button);
		assertFalse(shown(sh, R.id.rule_container));
		assertNotNull(((ImageView) sh.findViewById(R.id.recomment_iv_logo)).getDrawable());
		assertTrue(text(sh, R.id.recomment_tv_link).contains("推荐你也来"));
		assertTrue(text(sh, R.id.recomment_button_records).startsWith("分享记录（已获得"));
		click(sh, R.id.radio1);
		assertFalse(studentLink.equals(text(sh, R.id.recomment_tv_refer_code)));
		// A single accelerometer reading of 40 on the z axis is sent as a shake; the clipboard
		// must then hold the referral code currently shown.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { 0, 0, 40 }).build());
		ClipboardManager clip = (ClipboardManager) sh.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(text(sh, R.id.recomment_tv_refer_code), clip.getPrimaryClip().getItemAt(0).getText().toString());
		click(sh, R.id.recomment_button_records);
		started(ShareRecordActivity.class);
	}

	@Test
	public void shareRecords() {
		login(SEEDED, "123456");
		ShareRecordActivity rec = open(ShareRecordActivity.class);
		PullToRefreshListView list = ptr(rec, R.id.recordListView);
		waitFor(() -> rows(list).getCount() == 1);
		assertEquals("1", text(rec, R.id.recordDate));
		assertEquals("50", text(rec, R.id.recordMoney));
		// A pull empties the rows at once, before the reload; the following wait sees the single
		// record come back.
		pull(list);
		assertEquals(0, rows(list).getCount());
		waitFor(() -> rows(list).getCount() == 1);
	}

	@Test
	public void shareCoupon() {
		// All the share text arrives through extras; the 'SharePageText' extra fills titleText2.
		ShareCouponActivity sc = open(ShareCouponActivity.class, intent(ShareCouponActivity.class)
				.putExtra("SharePageText", "新人券送给你").putExtra("shareTitle", "学车券")
				.putExtra("shareContent", "领券学车").putExtra("shareUrl", "http://localhost/s"));
		assertEquals("新人券送给你", text(sc, R.id.titleText2));
		click(sc, R.id.wechatButton);
		waitForLastPopup("分享成功");
	}

	@Test
	public void adListLoadsMoreAtTheEnd() {
		PullToRefreshListView list = ptr(open(AdListActivity.class), R.id.pulllist);
		// Waits until rows exist and the footer already says there is no more, so the scroll below
		// checks that reaching the end keeps that footer.
		waitFor(() -> rows(list).getCount() > 0 && footer(list).contains("没有更多了"));
		scrollToEnd(list);
		assertTrue(footer(list).contains("没有更多了"));
		// The click goes to the row's own view, not to the list item, so the handler under test is
		// the one on the row view.
		rows(list).getView(0, null, list.getRefreshableView()).performClick();
		started(WebBrowserActivity.class);
	}

	@Test
	public void browser() {
		// Set before the screen opens, so any check made during creation already sees mounted
		// storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		WebBrowserActivity web = open(WebBrowserActivity.class, intent(WebBrowserActivity.class).setFlags(1)
				.putExtra("url", "http://localhost/a").putExtra("title", "广告"));
		WebView view = (WebView) web.findViewById(R.id.web_view);
		assertEquals("http://localhost/a", shadowOf(view).getLastLoadedUrl());
		// The shadow exposes the clients the screen installed on the WebView, so their callbacks
		// are called directly to deliver a page title and a load error.
		shadowOf(view).getWebChromeClient().onReceivedTitle(view, "春季报名优惠");
		assertEquals("春季报名优惠", text(web, R.id.txt_base_title));
		shadowOf(view).getWebViewClient().onReceivedError(view, -2, "offline", "http://localhost/a");
		assertTrue(shown(web, R.id.layout_web_reload));
		// The download URL names an APK with an encoded space; only the recorded MIME type is
		// checked afterwards.
		shadowOf(view).getDownloadListener().onDownloadStart("http://localhost/get?name=app%20v2.apk", "", "", "", 0);
		assertTrue(AppState.downloadMimeTypes.containsValue("application/vnd.android.package-archive"));
		click(web, R.id.button_back);
		started(MainActivity.class);
		assertTrue(web.isFinishing());
	}

	@Test
	public void termsAndTemplate() {
		// The expected strings assume texts() joins the view texts with '|'; the full text is
		// passed as the failure message.
		String shown = texts(open(ContentActivity.class).findViewById(R.id.btnBalance));
		assertTrue(shown, shown.startsWith("使用条款|欢迎使用本应用。"));
		assertTrue(shown, shown.contains("|用户责任|您应当"));
		TemplateActivity template = fromMine(R.id.rl_mine_feedback, TemplateActivity.class);
		assertEquals("意见反馈", text(template, R.id.title_textview));
		click(template, R.id.back_button);
		assertTrue(template.isFinishing());
	}
}
