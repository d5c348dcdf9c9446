/*
 * Walks the app from its launcher through up to six screens and prints each one's class and
 * visible texts. After each screen it opens the next activity that screen started, and it stops
 * when none was started.
 */
package com.telronor.CloudDriveStudent;

import static com.telronor.CloudDriveStudent.TestApp.*;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (left out of the test run): opens the app from its launcher against
 * the stand-in server and prints what each screen that opens shows, following each screen it
 * starts by itself.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTour {

	@Test
	public void start() throws Exception {
		Activity activity = launch();
		// The cap of six stops a cycle of screens from running forever. Each round lets replies
		// arrive in real time, moves the looper clock 6 s so delayed posts fire, and then lets the
		// replies those posts caused land.
		for (int i = 0; activity != null && i < 6; i++) {
			settle(1500);
			idle(6000);
			settle(500);
			System.out.println("screen: " + describe(activity));
			Intent next = next();
			activity = next == null ? null
					: open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
		}
	}
}
