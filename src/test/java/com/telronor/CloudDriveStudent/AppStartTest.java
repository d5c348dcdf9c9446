/*
 * Checks under Robolectric that the manifest's Application class and launcher activity are the
 * expected ones, and that launching shows the welcome screen with its image and skip button views.
 */
package com.telronor.CloudDriveStudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.telronor.CloudDriveStudent.activity.WelcomeActivity;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void launcherOpensWelcomeWithAdImageAndSkipButton() throws Exception {
		// Robolectric builds the application from the manifest, so this fails if the manifest
		// names another class.
		assertTrue(RuntimeEnvironment.getApplication() instanceof AppAppliation);
		Activity welcome = TestApp.launch();
		assertEquals(WelcomeActivity.class, welcome.getClass());
		assertTrue(welcome.findViewById(R.id.img_welcome) instanceof ImageView);
		assertTrue(welcome.findViewById(R.id.btn_skip) instanceof Button);
	}
}
