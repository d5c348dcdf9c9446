package com.telronor.CloudDriveStudent.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.TestApp;
import com.telronor.CloudDriveStudent.activity.LoginActivity;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;

/** Helpers shared by the account and content tests. */
final class Acc {
	static final String SEEDED = "13800000001";

	/** Fresh state before each test: server up, logged out, no popup, no started screens. */
	static void reset() {
		TestApp.server();
		AppState.isLogin = false;
		AppState.UserSession = null;
		AppState.currentCity = null;
		PopupHelper.currentPopup = null;
		while (next() != null) {
		}
	}

	static Intent intent(Class<?> screen, int flags) {
		return new Intent(RuntimeEnvironment.getApplication(), screen).setFlags(flags);
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static <T extends Activity> T open(Intent started, Class<T> screen) {
		assertTrue(String.valueOf(started), started != null
				&& screen.getName().equals(started.getComponent().getClassName()));
		return open(screen, started);
	}

	/** Focuses the field and types into it, as a user does. */
	static void type(Activity a, int id, String text) {
		TextView field = (TextView) a.findViewById(id);
		field.requestFocus();
		shadowOf(a).setCurrentFocus(field);
		field.setText(text);
	}

	static void click(Activity a, int id) {
		assertTrue(a.findViewById(id).performClick());
	}

	static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Lets loopj's replies arrive until done holds (at most 5 s). */
	static void waitFor(BooleanSupplier done) {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			TestApp.settle(50);
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	static String popup() {
		PopupWindow p = PopupHelper.currentPopup;
		return p == null || !p.isShowing() ? "" : texts(p.getContentView());
	}

	static void waitForPopup(String text) {
		waitFor(() -> popup().contains(text));
	}

	static String texts(View v) {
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

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Logs in through the login screen as MainActivity opens it (password mode). */
	static LoginActivity login(String phone, String pwd) {
		LoginActivity login = open(LoginActivity.class, intent(LoginActivity.class,
				Intent.FLAG_ACTIVITY_NEW_TASK));
		type(login, R.id.phone_edit, phone);
		type(login, R.id.password_edit, pwd);
		click(login, R.id.login_button);
		waitFor(() -> AppState.isLogin || popup().contains("错误"));
		return login;
	}

	/** A request straight to the stand-in server (a follow-up read, not the app's). */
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

	/** Whether the server accepts this password for the phone. */
	static boolean passwordWorks(String phone, String pwd) throws Exception {
		return call(ApiUrls.LOGIN, "phone", phone, "is_sms_login", "0", "verify", pwd)
				.getInt("status") == 1;
	}

	/** A student registered on the server for a test that changes its data. */
	static String newStudent(String phone) throws Exception {
		call(ApiUrls.registerSmsCodeUrl, "phone", phone);
		call(ApiUrls.registerUrl, "phone", phone, "sms_code", TestApp.server().lastCode(phone),
				"password", "123456", "password_2", "123456");
		return phone;
	}
}
