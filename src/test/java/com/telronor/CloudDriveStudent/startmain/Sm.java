package com.telronor.CloudDriveStudent.startmain;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telronor.CloudDriveStudent.TestApp;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.fragment.IndexFragment;
import com.telronor.CloudDriveStudent.model.UserInfo;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Steps shared by the start-flow and main-screen tests. */
final class Sm {
	static final String NANNING = "13800000001", LIUZHOU = "13800000002";

	static void reset() {
		TestApp.server();
		AppState.isLogin = false;
		AppState.UserSession = null;
		AppState.currentCity = null;
		AppState.location = null;
		AppState.cityType = 1;
		AppState.payType = 0;
		AppState.payStatus = -1;
		AppState.passwordToken = null;
		IndexFragment.sRegisterStatus = -1;
		System.clearProperty("amap.location");
		PopupHelper.dismissPopup();
		while (next() != null) {
		}
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** A form post to the stand-in server as the app sends it; the reply decoded. */
	static JSONObject call(String path, String... kv) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < kv.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + TestApp.server().port() + path)
				.openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.toString().getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			return new JSONObject(new String(Base64.getDecoder().decode(
					new String(in.readAllBytes(), StandardCharsets.US_ASCII).trim()), StandardCharsets.UTF_8));
		}
	}

	/** The login reply's user: password for a seeded student, else by SMS (a new phone registers). */
	static JSONObject user(String phone) throws Exception {
		JSONObject reply = call("/Base1/Student/login", "phone", phone, "verify", "123456");
		if (reply.getInt("status") != 1) {
			call("/Base1/Student/send_sms", "phone", phone);
			reply = call("/Base1/Student/login", "phone", phone, "is_sms_login", "1", "verify",
					TestApp.server().lastCode(phone));
		}
		return reply.getJSONObject("info");
	}

	static String login(String phone) throws Exception {
		AppState.UserSession = new UserInfo(user(phone));
		AppState.isLogin = true;
		return AppState.UserSession.getToken();
	}

	/** A new student signed up for package 1 with coach 1 (unpaid), then logged in. */
	static void signedUpUnpaid(String phone) throws Exception {
		call("/Base1/Student/signup", "token", new UserInfo(user(phone)).getToken(), "realname", "测试", "phone",
				phone, "apply_car", "1", "census_register_types", "1", "coach_id", "1", "pay_plan_id", "1", "city_code", "450200");
		login(phone);
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		idle(800);
		return activity;
	}

	static Intent intent(Class<?> screen) {
		return new Intent(app(), screen);
	}

	static Intent next() {
		return shadowOf(app()).getNextStartedActivity();
	}

	/** The next started screen, which must be the given one. */
	static Intent nextOf(Class<?> screen) {
		Intent[] next = new Intent[1];
		until(() -> (next[0] = next()) != null);
		assertEquals(screen.getName(), next[0] == null ? null : next[0].getComponent().getClassName());
		return next[0];
	}

	/** Lets replies arrive (real time), then moves the main looper's clock on by ms. */
	static void idle(int ms) {
		TestApp.settle(600);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		TestApp.settle(300);
	}

	/** Lets replies arrive until the condition holds (at most 6 s). */
	static void until(BooleanSupplier condition) {
		for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
			TestApp.settle(100);
		}
	}

	static void click(Activity screen, int id) {
		tap(screen.getWindow().getDecorView(), id);
	}

	static void tap(View root, int id) {
		root.findViewById(id).performClick();
		TestApp.settle(400);
	}

	static String popupText() {
		StringBuilder sb = new StringBuilder();
		if (PopupHelper.currentPopup != null && PopupHelper.currentPopup.isShowing()) {
			texts(PopupHelper.currentPopup.getContentView(), sb);
		}
		return sb.toString();
	}

	static void clickPopup(int id) {
		tap(PopupHelper.currentPopup.getContentView(), id);
	}

	static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static void texts(View view, StringBuilder sb) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			sb.append(((TextView) view).getText()).append('|');
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts(((ViewGroup) view).getChildAt(i), sb);
		}
	}
}
