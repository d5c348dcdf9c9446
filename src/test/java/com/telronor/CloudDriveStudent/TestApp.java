package com.telronor.CloudDriveStudent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.telronor.CloudDriveStudent.config.ApiUrls;

import stubserver.StubServer;

/**
 * Starts the app as Android does (Application and launcher activity from the manifest) against the
 * stand-in server, and lets the main looper and loopj's threads run.
 */
public final class TestApp {
	private static StubServer server;

	/** The stand-in server on a free loopback port, with the app's base URL pointed at it. */
	public static StubServer server() {
		if (server == null) {
			try {
				server = StubServer.start(0);
			} catch (java.io.IOException e) {
				throw new IllegalStateException(e);
			}
		}
		ApiUrls.baseUrl = "http://localhost:" + server.port();
		ApiUrls.initUrls();
		return server;
	}

	/** The launcher activity, created and resumed from the launch intent the manifest declares. */
	@SuppressWarnings("unchecked")
	public static Activity launch() throws ClassNotFoundException {
		server();
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class
				.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(launcher, intent).setup().get();
	}

	/** Runs the main looper for up to ms milliseconds of real time, letting replies arrive. */
	public static void settle(long ms) {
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

	/** The activity's class and the texts of its visible text views. */
	public static String describe(Activity activity) {
		StringBuilder sb = new StringBuilder(activity.getClass().getSimpleName()).append(':');
		texts(activity.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void texts(View view, StringBuilder sb) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(" [").append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), sb);
			}
		}
	}
}
