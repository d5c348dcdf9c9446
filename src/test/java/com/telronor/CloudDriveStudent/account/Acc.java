package com.telronor.CloudDriveStudent.account;

import static org.junit.Assert.assertEquals;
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

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.TestApp;
import com.telronor.CloudDriveStudent.activity.LoginActivity;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;

/** Helpers shared by the account and content tests. */
final class Acc {
	static final String SEEDED = "13800000001";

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

	static <T extends Activity> T open(Class<T> screen) {
		return open(screen, intent(screen, 0));
	}

	static <T extends Activity> T open(Intent started, Class<T> screen) {
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return open(screen, started);
	}

	static void opened(Class<?> screen) {
		assertEquals(screen.getName(), next().getComponent().getClassName());
	}

	static void type(Activity a, int id, String text) {
		TextView field = (TextView) a.findViewById(id);
		field.requestFocus();
		shadowOf(a).setCurrentFocus(field);
		field.setText(text);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Lets loopj's replies arrive until done holds (up to 5 s). */
	static void waitFor(BooleanSupplier done) {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			TestApp.settle(50);
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	/** The texts of the last popup shown, even if already closed again. */
	static String popup() {
		PopupWindow p = PopupHelper.currentPopup;
		return p == null ? "" : texts(p.getContentView());
	}

	static void waitForPopup(String text) {
		waitFor(() -> popup().contains(text));
	}

	static View window() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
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

	/** The login screen as MainActivity opens it (password mode). */
	static LoginActivity loginScreen() {
		return open(LoginActivity.class, intent(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	static LoginActivity login(String phone, String pwd) {
		PopupHelper.dismissPopup();
		LoginActivity login = loginScreen();
		type(login, R.id.phone_edit, phone);
		type(login, R.id.password_edit, pwd);
		click(login, R.id.login_button);
		waitFor(() -> login.isFinishing() || PopupHelper.currentPopup != null
				&& PopupHelper.currentPopup.isShowing() && popup().contains("错误"));
		return login;
	}

	/** Logs in with the code the server sends (SMS mode). */
	static void smsLogin(LoginActivity login, String phone) {
		type(login, R.id.phone_edit, phone);
		click(login, R.id.send_code_button);
		type(login, R.id.verify_code_edit, code(login, R.id.send_code_button, phone));
		click(login, R.id.login_button);
		waitFor(() -> AppState.isLogin);
	}

	/** The SMS code the server sent, once the screen has taken the reply (its send button locks). */
	static String code(Activity a, int sendButton, String phone) {
		waitFor(() -> !a.findViewById(sendButton).isEnabled());
		return TestApp.server().lastCode(phone);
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
		try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
			return new JSONObject(new String(Base64.decode(s.useDelimiter("\\A").next(), 0), "UTF-8"));
		}
	}

	/** Whether the server takes this password (a server login: the app's token is replaced). */
	static boolean passwordWorks(String phone, String pwd) throws Exception {
		return call(ApiUrls.LOGIN, "phone", phone, "is_sms_login", "0", "verify", pwd).getInt("status") == 1;
	}

	/** A student registered on the server, for a test that changes a student's data. */
	static String newStudent(String phone) throws Exception {
		call(ApiUrls.registerSmsCodeUrl, "phone", phone);
		call(ApiUrls.registerUrl, "phone", phone, "sms_code", TestApp.server().lastCode(phone),
				"password", "123456", "password_2", "123456");
		return phone;
	}
}
