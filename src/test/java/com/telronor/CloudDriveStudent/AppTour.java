package com.telronor.CloudDriveStudent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command (left out of the test run): opens the app from its launcher against
 * the stand-in server and prints what each screen that opens shows, following each screen it
 * starts by itself.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTour {

	@Test
	public void start() throws Exception {
		Activity activity = TestApp.launch();
		for (int i = 0; activity != null && i < 6; i++) {
			TestApp.settle(1500);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
			TestApp.settle(500);
			System.out.println("screen: " + TestApp.describe(activity));
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			activity = next == null ? null
					: Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
							.asSubclass(Activity.class), next).setup().get();
		}
	}
}
