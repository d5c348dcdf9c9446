package com.telronor.CloudDriveStudent.liuzhou;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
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

import com.telronor.CloudDriveStudent.TestApp;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.model.Region;
import com.telronor.CloudDriveStudent.model.UserInfo;

/** Helpers of the Liuzhou screen tests. */
final class Lz {
	private static int seq;

	/** Server up, city Liuzhou, logged out, no popup, no started screens. */
	static void reset() {
		TestApp.server();
		AppState.isLogin = false;
		AppState.UserSession = null;
		Region city = new Region();
		city.setCode("450200");
		AppState.currentCity = city;
		AppState.cityType = 2;
		PopupHelper.currentPopup = null;
		while (next() != null) {
		}
	}

	static String newPhone() {
		return String.format("1370%07d", (System.currentTimeMillis() * 10 + seq++) % 10000000);
	}

	/** SMS login (a new phone becomes a student); the reply's user info. */
	static JSONObject smsLogin(String phone) throws Exception {
		call(ApiUrls.sendSmsUrl, "phone", phone);
		return call(ApiUrls.loginUrl, "phone", phone, "is_sms_login", "1", "verify",
				TestApp.server().lastCode(phone)).getJSONObject("info");
	}

	/** A new Liuzhou student signed up with the coach, logged in. */
	static UserInfo student(int coachId) throws Exception {
		String phone = newPhone();
		call(ApiUrls.signupUrl, "token", smsLogin(phone).getString("token"), "realname", "测试",
				"phone", phone, "apply_car", "1", "census_register_types", "1", "coach_id",
				String.valueOf(coachId), "area_code", "450202", "city_code", "450200");
		AppState.UserSession = new UserInfo(smsLogin(phone));
		AppState.isLogin = true;
		return AppState.UserSession;
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static Intent intent(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	static Intent started(Class<?> screen) {
		Intent next = next();
		assertTrue(String.valueOf(next), next != null
				&& screen.getName().equals(next.getComponent().getClassName()));
		return next;
	}

	static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static void click(Activity a, int id) {
		assertTrue(a.findViewById(id).performClick());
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

	/** Lets loopj's replies arrive until done holds (at most 8 s). */
	static void waitFor(BooleanSupplier done) {
		for (int i = 0; i < 160 && !done.getAsBoolean(); i++) {
			TestApp.settle(50);
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static View cell(Activity a, int listId, int position, int viewId) {
		idle(20);
		RecyclerView list = (RecyclerView) a.findViewById(listId);
		return list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
	}

	static void clickPopup(String label) {
		View v = find(PopupHelper.currentPopup.getContentView(), label);
		assertTrue(label, v != null && v.performClick());
	}

	static View find(View v, String text) {
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static String popup() {
		PopupWindow p = PopupHelper.currentPopup;
		return p == null || !p.isShowing() ? "" : texts(p.getContentView());
	}

	static String texts(View v) {
		StringBuilder sb = new StringBuilder();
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

	/** A request straight to the stand-in server. */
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
			return new JSONObject(new String(Base64.decode(s.useDelimiter("\\A").next(),
					Base64.DEFAULT), "UTF-8"));
		}
	}
}
