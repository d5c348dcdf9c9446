/*
 * Drives the app under Robolectric against a local StubServer. server() and freshServer() point
 * ApiUrls at a server and record it as current. reset() returns the shared static app state to its
 * start between tests. The screen, view and popup helpers act as a user does, while the time
 * helpers pump the main looper as loopj's single worker thread delivers replies. Most user actions
 * end in settle(), so every request a click caused has had its reply handled before the test
 * asserts.
 */
package com.telronor.CloudDriveStudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Arrays;
import java.util.Scanner;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.amap.api.navi.AMapNavi;
import com.loopj.android.http.AsyncHttpClient;
import com.telronor.CloudDriveStudent.activity.MainActivity;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.fragment.IndexFragment;
import com.telronor.CloudDriveStudent.http.HttpUtil;
import com.telronor.CloudDriveStudent.model.UserInfo;

import stubserver.StubServer;

/**
 * Starts the app as Android does (Application and launcher activity from the manifest) against the
 * stand-in server, lets the main looper and loopj's threads run, and holds the steps all tests share:
 * requests to the server, logins, screens, clicks, texts and popups.
 */
public final class TestApp {
	/**
	 * shared lives for the whole JVM, and own lives only until the next freshServer. current is
	 * whichever of the two ApiUrls points at, so lastCode asks the server the app really talks to.
	 */
	private static StubServer shared, own, current;

	// ---- the stand-in server and the app's state

	/** The shared stand-in server on a free loopback port, with the app's base URL pointed at it; a screen
	 * not declared in the manifest fails to start, as on a device. */
	public static StubServer server() {
		// The dialer, chooser and installer intents the app sends must resolve under this activity
		// check. They are registered as device screens on every call, before any test starts them.
		shadowOf(app()).checkActivities(true);
		deviceScreen("com.android.dialer", Intent.ACTION_DIAL, "tel", null);
		deviceScreen("android", Intent.ACTION_CHOOSER, null, null);
		deviceScreen("com.android.packageinstaller", Intent.ACTION_VIEW, null, "application/vnd.android.package-archive");
		// The server and the single-thread pool are created once per JVM. Later calls only repeat
		// the screen registration and point the app back at the shared server.
		if (shared == null) {
			try {
				shared = StubServer.start(0);
			} catch (java.io.IOException e) {
				throw new IllegalStateException(e);
			}
			// The app's client runs its requests one at a time here: loopj shares one HttpContext
			// among concurrent requests, which now and then shuts down another's connection.
			client().setThreadPool(new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
					new LinkedBlockingQueue<Runnable>()));
		}
		return point(shared);
	}

	/** A screen of the device's own that takes these intents (the dialer, the chooser, the installer). */
	private static void deviceScreen(String pkg, String action, String scheme, String type) {
		// The activity name is built from the package name, because only its intent filter has to
		// match.
		ComponentName screen = new ComponentName(pkg, pkg + ".Screen");
		IntentFilter filter = new IntentFilter(action);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		try {
			// addDataType throws on a malformed MIME type. That and any other failure here becomes
			// an IllegalStateException.
			if (scheme != null) {
				filter.addDataScheme(scheme);
			}
			if (type != null) {
				filter.addDataType(type);
			}
			// addActivityIfNotPresent keeps repeated server() calls from adding the same activity
			// twice.
			shadowOf(app().getPackageManager()).addActivityIfNotPresent(screen);
			shadowOf(app().getPackageManager()).addIntentFilterForActivity(screen, filter);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Reads HttpUtil's private static client by reflection, so the pool the app's requests run on
	 * can be replaced and watched. If the field is renamed, this fails with an AssertionError.
	 */
	private static AsyncHttpClient client() {
		try {
			Field field = HttpUtil.class.getDeclaredField("client");
			field.setAccessible(true);
			return (AsyncHttpClient) field.get(null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** A new stand-in server (fresh seed) for this test alone, the app pointed at it until server(). */
	public static StubServer freshServer() throws Exception {
		// Stops the previous own server first, so at most one of them runs at a time. The shared
		// server is never stopped here.
		if (own != null) {
			own.stop();
		}
		// Port 0 asks for any free port. point() then reads the port the server actually bound.
		own = StubServer.start(0);
		return point(own);
	}

	private static StubServer point(StubServer server) {
		current = server;
		// initUrls runs after baseUrl changes so that fields such as ApiUrls.LOGIN are rebuilt
		// from the new address.
		ApiUrls.baseUrl = "http://localhost:" + server.port();
		ApiUrls.initUrls();
		return server;
	}

	/** The SMS code the server the app talks to sent to this phone last. */
	public static String lastCode(String phone) {
		return current.lastCode(phone);
	}

	/** Shared server, app state as at its start (logged out, default city), no popup, no started screens.
	 * An earlier test's popup is only forgotten: its window is that test's (see closePopup). */
	public static void reset() {
		// server() comes first, so the app talks to the shared server again after a test that used
		// freshServer.
		server();
		// Replies a finished test still had on the way land now, before the state is reset.
		settle();
		logout();
		// These statics outlive a test's activities, so each goes back to its start value here. A
		// new static that tests change needs its own line.
		AppState.currentCity = null;
		AppState.location = null;
		AppState.cityType = 1;
		AppState.payType = 0;
		AppState.payStatus = -1;
		AppState.passwordToken = null;
		AppState.signupRequired = false;
		IndexFragment.sRegisterStatus = -1;
		// Undoes a route length or location a test may have set for the map classes.
		AMapNavi.setRouteLength(null);
		System.clearProperty("amap.location");
		PopupHelper.currentPopup = null;
		// Drains the queue of started activities, so next() and started() only see screens this
		// test starts.
		while (next() != null) {
		}
	}

	public static void logout() {
		AppState.isLogin = false;
		AppState.UserSession = null;
	}

	/** Closes this test's popup, so that no later test meets a window of a finished one. */
	public static void closePopup() {
		// dismissPopup closes the window. Clearing currentPopup stops lastPopupText from reading
		// that window in a later test.
		PopupHelper.dismissPopup();
		PopupHelper.currentPopup = null;
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	// ---- requests straight to the server (set-up or a follow-up read, not the app's)

	/** A form post as the app sends it (a URL, or a path on the server the app talks to); the reply decoded. */
	public static JSONObject call(String url, String... keysAndValues) throws Exception {
		// Arguments are key, value pairs, and an odd count throws ArrayIndexOutOfBoundsException
		// on the last key. Example: call("/x", "phone", "1 3") posts phone=1+3.
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
					.append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
		}
		// A path starting with '/' is joined to the current baseUrl, so it reaches whichever
		// server point() chose last.
		HttpURLConnection c = (HttpURLConnection) new URL(url.startsWith("/") ? ApiUrls.baseUrl + url : url)
				.openConnection();
		// Writing a body makes HttpURLConnection send a POST.
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.toString().getBytes("UTF-8"));
		}
		try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
			// The reply body is Base64 of UTF-8 JSON. The "\\A" delimiter makes next() return the
			// whole stream at once, and an empty body throws NoSuchElementException.
			return new JSONObject(new String(Base64.decode(s.useDelimiter("\\A").next(), Base64.DEFAULT), "UTF-8"));
		}
	}

	/** The login reply's user: password for a seeded student, else by SMS (a new phone registers). */
	public static JSONObject user(String phone) throws Exception {
		// Tries password 123456 first. Any status other than 1 falls back to an SMS login, using
		// the code the server has just recorded for this phone.
		JSONObject reply = call(ApiUrls.LOGIN, "phone", phone, "is_sms_login", "0", "verify", "123456");
		if (reply.getInt("status") != 1) {
			call(ApiUrls.sendSmsUrl, "phone", phone);
			reply = call(ApiUrls.LOGIN, "phone", phone, "is_sms_login", "1", "verify", lastCode(phone));
		}
		return reply.getJSONObject("info");
	}

	/** Logs the student in as the login screen does (session and flag); the token. */
	public static String login(String phone) throws Exception {
		// Only the static session and flag are set. The preferences the login screen writes are
		// left as they are.
		AppState.UserSession = new UserInfo(user(phone));
		AppState.isLogin = true;
		return token();
	}

	public static String token() {
		return AppState.UserSession.getToken();
	}

	/** A new student signed up (with these fields besides name, phone, car and census), then logged in. */
	public static String signUp(String phone, String... fields) throws Exception {
		// The first user(phone) call logs in or registers to get a token for the signup form.
		// Extra fields are appended after the fixed pairs, so they must also come as key, value
		// pairs.
		String[] form = { "token", new UserInfo(user(phone)).getToken(), "realname", "测试", "phone", phone,
				"apply_car", "1", "census_register_types", "1" };
		String[] all = Arrays.copyOf(form, form.length + fields.length);
		System.arraycopy(fields, 0, all, form.length, fields.length);
		call(ApiUrls.signupUrl, all);
		return login(phone);
	}

	/** A student registered on the server with password 123456, for a test that changes a student's data. */
	public static String newStudent(String phone) throws Exception {
		// The SMS is sent first, so lastCode returns this phone's code for the register call.
		call(ApiUrls.registerSmsCodeUrl, "phone", phone);
		call(ApiUrls.registerUrl, "phone", phone, "sms_code", lastCode(phone), "password", "123456",
				"password_2", "123456");
		return phone;
	}

	/** Delivers a push as GeTui hands its payload to the app's receiver; whether the app then sent action. */
	public static boolean pushed(int flag, String data, String action) {
		// The payload is the bytes of {"flag":…,"data":…}. data is inserted as it stands, so it
		// must itself be JSON text: flag 2 and data {} give {"flag":2,"data":{}}.
		app().sendBroadcast(new Intent("com.igexin.sdk.action.clouddrive").putExtra("action", 10001)
				.putExtra("payload", ("{\"flag\":" + flag + ",\"data\":" + data + "}").getBytes()));
		// elapse(0) lets the receiver's work, and any replies it caused, run before the broadcasts
		// are inspected.
		elapse(0);
		// The broadcast list holds everything sent in this test, including the push itself, so an
		// earlier send of action in the same test also counts.
		return shadowOf(app()).getBroadcastIntents().stream().anyMatch(sent -> action.equals(sent.getAction()));
	}

	// ---- screens

	/** The launcher activity, created and resumed from the launch intent the manifest declares. */
	@SuppressWarnings("unchecked")
	public static Activity launch() throws ClassNotFoundException {
		server();
		// The launch intent comes from the manifest's launcher filter, so renaming the launcher
		// needs no change here.
		Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class
				.forName(intent.getComponent().getClassName());
		// setup() runs create, start, post-create, resume and visible, in that order.
		return Robolectric.buildActivity(launcher, intent).setup().get();
	}

	public static Intent intent(Class<?> screen) {
		return new Intent(app(), screen);
	}

	/** The screen created and resumed. */
	public static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	public static <T extends Activity> T open(Class<T> screen) {
		return open(screen, intent(screen));
	}

	/** The screen created and shown (an earlier popup closed), after its first replies arrived. */
	public static <T extends Activity> T show(Class<T> screen, Intent intent) {
		// Closes a popup left by an earlier screen, so that popupView and popupText only see this
		// screen's popup.
		PopupHelper.dismissPopup();
		T activity = open(screen, intent);
		settle();
		return activity;
	}

	public static <T extends Activity> T show(Class<T> screen) {
		return show(screen, intent(screen));
	}

	/** The main screen (its first-run guide already seen) on its mine tab. */
	public static MainActivity mineTab() {
		// guide_main set to false skips the main screen's first-run guide. commit, unlike apply,
		// stores the value before MainActivity reads it.
		app().getSharedPreferences("sp_root_setting", 0).edit().putBoolean("guide_main", false).commit();
		MainActivity main = show(MainActivity.class);
		tap(main, R.id.tabRadioTwo);
		return main;
	}

	/** The screen that this entry of the main screen's mine tab opens, created and resumed. */
	public static <T extends Activity> T fromMine(int entry, Class<T> screen) {
		MainActivity main = mineTab();
		// Drains the screens MainActivity started on its own, so started() checks the screen the
		// tap opens.
		while (next() != null) {
		}
		tap(main, entry);
		return open(screen, started(screen));
	}

	/** The next screen started, or null. */
	public static Intent next() {
		// getNextStartedActivity removes the intent it returns, so each started screen is seen
		// once. The peek in started() only looks.
		return shadowOf(app()).getNextStartedActivity();
	}

	/** The next screen started (waiting for it to be), which must be the given one. */
	public static Intent started(Class<?> screen) {
		// The screen may start only after a reply arrives, so this polls while pumping the looper
		// and fails after about 8 s.
		waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
		Intent next = next();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	// ---- views

	/** Clicks the view, which must take the click: a listener runs, or a check box or radio button toggles. */
	public static void click(View view) {
		// performClick returns false when no listener is set. A CompoundButton still toggles
		// itself in that case, so it is accepted.
		assertTrue(view.performClick() || view instanceof CompoundButton);
	}

	public static void click(Activity a, int id) {
		click(a.findViewById(id));
	}

	/** Clicks the view, then lets the app's requests (and the replies they lead to) finish. */
	public static void tap(View root, int id) {
		click(root.findViewById(id));
		settle();
	}

	public static void tap(Activity a, int id) {
		tap(a.getWindow().getDecorView(), id);
	}

	/** Types into the field as a user does: it gets the focus, then the text. */
	public static void type(Activity a, int id, String text) {
		TextView field = (TextView) a.findViewById(id);
		// Both the view and the shadow activity get the focus, so getCurrentFocus returns this
		// field when setText fires its text watchers.
		field.requestFocus();
		shadowOf(a).setCurrentFocus(field);
		field.setText(text);
	}

	public static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** The texts of the visible text views in v, each followed by '|'. */
	public static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		// Hidden views are skipped together with their whole subtree, and buttons count because
		// they are TextViews. Example: a visible layout with texts "A" and "B" gives "A|B|".
		if (v.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText()).append('|');
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			sb.append(texts(((ViewGroup) v).getChildAt(i)));
		}
		return sb.toString();
	}

	/** The activity's class and the texts of its visible text views. */
	public static String describe(Activity activity) {
		StringBuilder sb = new StringBuilder(activity.getClass().getSimpleName()).append(':');
		describe(activity.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	/**
	 * Unlike texts(), empty texts are left out and each text is put in brackets. Example:
	 * "MainActivity: [A] [B]".
	 */
	private static void describe(View view, StringBuilder sb) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(" [").append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				describe(((ViewGroup) view).getChildAt(i), sb);
			}
		}
	}

	// ---- popups (PopupHelper's)

	/** The content of the popup now showing, or null. */
	public static View popupView() {
		PopupWindow p = PopupHelper.currentPopup;
		// A dismissed popup stays in currentPopup until reset or closePopup, so isShowing decides
		// whether it counts.
		return p != null && p.isShowing() ? p.getContentView() : null;
	}

	/** The view of the popup now showing, or null. */
	public static View popupView(int id) {
		View popup = popupView();
		return popup == null ? null : popup.findViewById(id);
	}

	/** The texts of the popup now showing ("" when none). */
	public static String popupText() {
		View popup = popupView();
		return popup == null ? "" : texts(popup);
	}

	/**
	 * Polls with settle until the showing popup contains the text, and fails after about 8 s.
	 */
	public static void waitForPopup(String text) {
		waitFor(() -> popupText().contains(text));
	}

	/** The texts of the last popup shown, even if already closed again (as a reply's handler may do). */
	public static String lastPopupText() {
		PopupWindow p = PopupHelper.currentPopup;
		// Reads the content view even after dismissal, so a message a reply's handler showed and
		// then closed still counts.
		return p == null ? "" : texts(p.getContentView());
	}

	public static void waitForLastPopup(String text) {
		waitFor(() -> lastPopupText().contains(text));
	}

	/** Clicks the popup's view, then lets the app's requests finish. */
	public static void clickPopup(int id) {
		click(popupView(id));
		settle();
	}

	// ---- time

	/** Moves the main looper's clock on by ms, running what falls due. */
	public static void idle(long ms) {
		// Runs only what the main looper has scheduled. It does not wait for loopj's thread, so
		// replies still on the way land in a later settle.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Runs the main looper for up to ms milliseconds of real time, letting replies arrive. */
	public static void settle(long ms) {
		// Idles the looper every 20 ms of real time, because loopj's thread posts replies to it as
		// they arrive. An interrupt ends the wait early. The final idle runs what arrived during
		// the last sleep, so settle(0) still idles twice.
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		long end = System.currentTimeMillis() + ms;
		do {
			looper.idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		} while (System.currentTimeMillis() < end);
		looper.idle();
	}

	/** Lets the main looper run until the app's requests (and the replies they lead to) are done. */
	public static void settle() {
		// The cast holds only for the single-thread pool server() installed. This waits at least
		// 100 ms, then until the pool is idle and its queue empty, for at most 10 s.
		ThreadPoolExecutor pool = (ThreadPoolExecutor) client().getThreadPool();
		long end = System.currentTimeMillis() + 10000;
		do {
			settle(100);
		} while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.currentTimeMillis() < end);
		// A closing 200 ms lets a last reply's handler post its own work or start a request. The
		// pool is not checked again after that.
		settle(200);
	}

	/** Lets replies arrive (real time), moves the clock on by ms, then lets the replies that led to arrive. */
	public static void elapse(long ms) {
		// For a timed step, 600 ms of real time lets the request return. The clock is then moved
		// so delayed posts fire, and 300 ms more lets the requests those posts made come back.
		settle(600);
		idle(ms);
		settle(300);
	}

	/** Lets loopj's replies arrive until done holds (at most 8 s). */
	public static void waitFor(BooleanSupplier done) {
		// 160 rounds of 50 ms give the 8 s limit. The final assert evaluates done again, so a
		// condition met on the last round passes.
		for (int i = 0; i < 160 && !done.getAsBoolean(); i++) {
			settle(50);
		}
		assertTrue("timed out", done.getAsBoolean());
	}
}
