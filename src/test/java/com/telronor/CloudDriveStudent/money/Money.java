package com.telronor.CloudDriveStudent.money;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.telronor.CloudDriveStudent.TestApp;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.http.HttpUtil;
import com.telronor.CloudDriveStudent.model.UserInfo;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the payment and purse tests: the stand-in server, login, screens and popups. */
final class Money {
	static final String RICH = "13800000001"; // seeded: balance, coupons, paid orders

	/** A request to the stand-in server as the app sends it (form post), its reply decoded. */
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
			byte[] body = Base64.getDecoder().decode(new String(in.readAllBytes(), StandardCharsets.US_ASCII).trim());
			return new JSONObject(new String(body, StandardCharsets.UTF_8));
		}
	}

	/** Logs in with a password (seeded student) or, for a new phone, by SMS. */
	static void login(String phone) throws Exception {
		JSONObject reply = call("/Base1/Student/login", "phone", phone, "verify", "123456");
		if (reply.getInt("status") != 1) {
			call("/Base1/Student/send_sms", "phone", phone);
			reply = call("/Base1/Student/login", "phone", phone, "is_sms_login", "1", "verify",
					TestApp.server().lastCode(phone));
		}
		AppState.UserSession = new UserInfo(reply.getJSONObject("info"));
		AppState.isLogin = true;
	}

	static void logout() {
		AppState.isLogin = false;
		AppState.UserSession = null;
	}

	static String token() {
		return AppState.UserSession.getToken();
	}

	/** The screen created and shown, after its first replies arrived. */
	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		PopupHelper.dismissPopup();
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		settle();
		return activity;
	}

	static <T extends Activity> T open(Class<T> screen) {
		return open(screen, intent(screen));
	}

	/** Lets the main looper run until the app's requests (and the replies they lead to) are done. */
	static void settle() {
		try {
			Field field = HttpUtil.class.getDeclaredField("client");
			field.setAccessible(true);
			ThreadPoolExecutor pool = (ThreadPoolExecutor) ((AsyncHttpClient) field.get(null)).getThreadPool();
			long end = System.currentTimeMillis() + 10000;
			do {
				TestApp.settle(100);
			} while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.currentTimeMillis() < end);
			TestApp.settle(200);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static Intent intent(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** The screen started last, which must be the given one. */
	static Intent started(Class<?> screen) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		org.junit.Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		settle();
	}

	static View popup() {
		return PopupHelper.currentPopup != null && PopupHelper.currentPopup.isShowing()
				? PopupHelper.currentPopup.getContentView() : null;
	}

	/** The visible texts of the popup now showing ("" when none). */
	static String popupText() {
		StringBuilder sb = new StringBuilder();
		texts(popup(), sb);
		return sb.toString();
	}

	private static void texts(View view, StringBuilder sb) {
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			sb.append(((TextView) view).getText()).append('|');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), sb);
			}
		}
	}

	static void clickPopup(int id) {
		popup().findViewById(id).performClick();
		settle();
	}

	/** Picks row position of the list popup now showing. */
	static void pickInPopup(int position) {
		ListView list = (ListView) popup().findViewById(com.telronor.CloudDriveStudent.R.id.post_list_popup_lv);
		list.performItemClick(null, position, position);
		settle();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
