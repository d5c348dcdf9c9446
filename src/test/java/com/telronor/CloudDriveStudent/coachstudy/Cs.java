package com.telronor.CloudDriveStudent.coachstudy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.amap.api.navi.AMapNavi;
import com.telronor.CloudDriveStudent.TestApp;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.model.UserInfo;

import stubserver.StubServer;

/** Helpers of the coach and study tests. Each test gets a stand-in server of its own (fresh seed). */
final class Cs {
	private static StubServer own;

	static void reset() throws Exception {
		if (own != null) {
			own.stop();
		}
		own = StubServer.start(0);
		ApiUrls.baseUrl = "http://localhost:" + own.port();
		ApiUrls.initUrls();
		AppState.isLogin = false;
		AppState.UserSession = null;
		AppState.location = null;
		AppState.signupRequired = false;
		AppState.cityType = 1;
		PopupHelper.currentPopup = null;
		AMapNavi.setRouteLength(null);
		System.clearProperty("amap.location");
		while (next() != null) {
		}
	}

	/** Closes this test's popup, so that no later test meets a window of a finished one. */
	static void done() {
		PopupHelper.dismissPopup();
		PopupHelper.currentPopup = null;
	}

	static StubServer server() {
		return own;
	}

	/** Logs a seeded student in as the login screen does: session and flag. */
	static void login(String phone) throws Exception {
		JSONObject reply = call(ApiUrls.LOGIN, "phone", phone, "is_sms_login", "0", "verify", "123456");
		AppState.UserSession = new UserInfo(reply.getJSONObject("info"));
		AppState.isLogin = true;
	}

	static String token() {
		return AppState.UserSession.getToken();
	}

	static Intent intent(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The next screen started, once it is this one. */
	static Intent nextOf(Class<?> screen) {
		waitFor(() -> {
			Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
			return i != null && screen.getName().equals(i.getComponent().getClassName());
		});
		return next();
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Lets loopj's replies arrive until done holds (at most 5 s). */
	static void waitFor(BooleanSupplier done) {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			TestApp.settle(50);
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	static View popupView(int id) {
		return PopupHelper.currentPopup.getContentView().findViewById(id);
	}

	static void clickPopup(int id) {
		assertTrue(popupView(id).performClick());
	}

	static String popup() {
		PopupWindow p = PopupHelper.currentPopup;
		return p == null || !p.isShowing() ? "" : texts(p.getContentView());
	}

	static void waitForPopup(String text) {
		waitFor(() -> popup().contains(text));
	}

	private static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		if (v.getVisibility() == View.VISIBLE && v instanceof TextView) {
			sb.append(((TextView) v).getText()).append('|');
		}
		for (int i = 0; v.getVisibility() == View.VISIBLE && v instanceof ViewGroup
				&& i < ((ViewGroup) v).getChildCount(); i++) {
			sb.append(texts(((ViewGroup) v).getChildAt(i)));
		}
		return sb.toString();
	}

	/** A request straight to the stand-in server (set-up or a follow-up read, not the app's). */
	static JSONObject call(String url, String... keysAndValues) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
					.append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.toString().getBytes("UTF-8"));
		}
		try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
			return new JSONObject(new String(Base64.decode(s.useDelimiter("\\A").next(), Base64.DEFAULT), "UTF-8"));
		}
	}

	/** An instant lesson order of the logged-in student near the Nanning school; its o_id. */
	static int newOrder() throws Exception {
		return call(ApiUrls.SUBMIT_ORDER, "token", token(), "hours", "1", "if_timely", "2", "if_pickup", "1",
				"lon_and_lat", "22.817,108.366", "get_address", "民族大道").getInt("o_id");
	}

	static JSONObject order(int id) throws Exception {
		return call(ApiUrls.ORDER_INFO, "token", token(), "o_id", String.valueOf(id));
	}
}
