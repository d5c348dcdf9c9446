/*
 * Checks app-wide rules under Robolectric: Base64 reply decoding, HttpUtil's offline gate, the
 * login gate, the open-city check, date helpers and building models from JSON. Each test changes
 * static AppState fields, and the After method restores connected, isLogin and location so the
 * next test starts from the same state.
 */
package com.telronor.CloudDriveStudent.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.amap.api.location.AMapLocation;
import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.TestApp;
import com.telronor.CloudDriveStudent.activity.LoginActivity;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.common.CommonUtils;
import com.telronor.CloudDriveStudent.common.DateUtil;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.http.HttpUtil;
import com.telronor.CloudDriveStudent.model.CoachLesson;
import com.telronor.CloudDriveStudent.model.CoachProfile;
import com.telronor.CloudDriveStudent.model.UserInfo;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The shared rules every job rests on: reply decoding, the network gate, login and city checks, dates, models. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

	/**
	 * Runs after every test because AppState is static. A test left offline, logged in or with a
	 * location would otherwise change the results of the next one.
	 */
	@After
	public void reset() {
		AppState.connected = true;
		AppState.isLogin = false;
		AppState.location = null;
	}

	@Test
	public void serverRepliesDecodeFromBase64AndAnythingElseGivesNull() {
		// Round trip: the UTF-8 bytes, Chinese included, must decode back to the same text. Plain
		// JSON and malformed Base64 both give null instead of throwing.
		String json = "{\"status\":1,\"msg\":\"成功\"}";
		assertEquals(json, Base64Coder.decodeToString(
				Base64Coder.encode(json.getBytes(StandardCharsets.UTF_8))));
		assertNull(Base64Coder.decodeToString(json));
		assertNull(Base64Coder.decodeToString("eyJzdGF0dXMiOjF"));
	}

	@Test
	public void offlineRequestsAreNotSentAndTheUserIsTold() {
		Application app = RuntimeEnvironment.getApplication();
		// A one-element array, so the anonymous handler can set the flag from inside its override.
		final boolean[] answered = { false };
		E handler = new E() {
			@Override
			public void a(int status, String body) {
				answered[0] = true;
			}
		};
		TestApp.server();
		AppState.connected = false;
		// While offline the request is dropped before sending. After 500 ms of settling the
		// handler still has not run, and a toast asks the user to check the network.
		HttpUtil.post(app, ApiUrls.OPEN_CITIES_URL, null, handler);
		TestApp.settle(500);
		assertFalse(answered[0]);
		assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());

		AppState.connected = true;
		HttpUtil.get(app, ApiUrls.OPEN_CITIES_URL, handler);
		// Back online, the get reaches the test server. Polling in 100 ms steps gives up after 50
		// rounds, about five seconds.
		for (int i = 0; i < 50 && !answered[0]; i++) {
			TestApp.settle(100);
		}
		assertTrue(answered[0]);
	}

	@Test
	public void loginGateOpensLoginWithTheReturnActionOnlyWhenLoggedOut() {
		Activity screen = Robolectric.buildActivity(Activity.class).get();
		// Logged out, the gate returns false and starts LoginActivity with the given string as the
		// intent action. Logged in, it returns true and starts nothing.
		assertFalse(CommonUtils.ensureLoggedIn(screen, "back.to.purse"));
		Intent login = shadowOf(screen).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("back.to.purse", login.getAction());

		AppState.isLogin = true;
		assertTrue(CommonUtils.ensureLoggedIn(screen, null));
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void supportedCityNeedsBothNameAndCodeOfAnOpenCity() {
		// With no location the city counts as supported. A location passes only when both city
		// name and code match an open city, so the same name with another code fails.
		assertTrue(CommonUtils.isSupportedCity());
		AppState.location = new AMapLocation(24.3, 109.4, "柳州市", "0772", "", "", "");
		assertTrue(CommonUtils.isSupportedCity());
		AppState.location = new AMapLocation(24.3, 109.4, "柳州市", "0771", "", "", "");
		assertFalse(CommonUtils.isSupportedCity());
	}

	@Test
	public void datesParseShiftAcrossYearsAndFailSoftly() {
		Calendar cal = Calendar.getInstance();
		// Calendar.set keeps the current milliseconds, so dividing by 1000 drops them to match a
		// parse that yields whole seconds.
		cal.set(2025, Calendar.DECEMBER, 31, 23, 59, 58);
		assertEquals(cal.getTimeInMillis() / 1000, DateUtil.parseTimestamp("20251231235958"));
		assertEquals(0, DateUtil.parseTimestamp("not a date"));
		// Two months after a December day rolls into the next year and returns only year and
		// month. Bad input gives an empty string, just as an unparseable timestamp gives 0.
		assertEquals("202602", DateUtil.addMonths("20251215", 2));
		assertEquals("", DateUtil.addMonths("bad", 1));
	}

	@Test
	public void modelsSkipNullOrMissingKeysAndConvertUnits() throws Exception {
		UserInfo user = new UserInfo(new JSONObject(
				"{\"id\":7,\"age\":null,\"binding_coach_id\":null,\"username\":\"小王\",\"token\":\"t\"}"));
		// JSON null and absent keys leave int fields at 0 instead of throwing.
		assertEquals(0, user.getAge());
		assertEquals(0, user.getBindingCoachId());
		assertEquals("t", user.getToken());

		CoachProfile coach = new CoachProfile(new JSONObject("{\"id\":3,\"t_id\":5,\"star\":\"4.567\"}"));
		// t_id becomes the teacher id. The star text is cut to one decimal, not rounded: 4.567
		// gives 4.5, not 4.6.
		assertEquals(5, coach.getTeacherId());
		assertEquals("4.5", coach.getStar());

		CoachLesson lesson = new CoachLesson(new JSONObject(
				"{\"id\":1,\"get_on_time\":\"\",\"study_start_time\":1500000000}"));
		// An empty time string gives 0. A time in seconds is stored in milliseconds, so 1500000000
		// becomes 1500000000000.
		assertEquals(0, lesson.getOnTime());
		assertEquals(1500000000000L, lesson.getStudyStartTime());
	}
}
