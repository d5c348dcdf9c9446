/*
 * Shared steps for the Liuzhou tests, built on TestApp: resetting into the city, making unique
 * phone numbers, signing up a logged-in student and finding views in lists and popups. The counter
 * is static, so numbers differ across every test in one run.
 */
package com.telronor.CloudDriveStudent.liuzhou;

import static com.telronor.CloudDriveStudent.TestApp.*;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.model.Region;
import com.telronor.CloudDriveStudent.model.UserInfo;

/** Steps of the Liuzhou screen tests. */
final class Lz {
	/**
	 * Added to the clock so two numbers made in the same millisecond still differ.
	 */
	private static int seq;

	/** As reset, in the city Liuzhou. */
	static void resetToLiuzhou() {
		// The app is reset first and then set to Liuzhou, so the city fields always win.
		reset();
		Region city = new Region();
		city.setCode("450200");
		city.setName("柳州市");
		AppState.currentCity = city;
		AppState.cityType = 2;
	}

	static String newPhone() {
		// The clock times ten plus the counter, kept to seven digits, padded and prefixed. A clock
		// ending 1234567 with counter 0 gives 12345670, then 2345670, then 13702345670.
		return String.format("1370%07d", (System.currentTimeMillis() * 10 + seq++) % 10000000);
	}

	/** A new Liuzhou student signed up with the coach, logged in. */
	static UserInfo student(int coachId) throws Exception {
		// Signs up a new phone with the coach in area 450202, then returns the session that
		// sign-up leaves in AppState.
		signUp(newPhone(), "coach_id", String.valueOf(coachId), "area_code", "450202", "city_code", "450200");
		return AppState.UserSession;
	}

	static View cell(Activity a, int listId, int position, int viewId) {
		// Idles first so the RecyclerView has laid out. findViewHolderForAdapterPosition gives
		// null for a position not laid out, and the next call would then throw.
		idle(20);
		RecyclerView list = (RecyclerView) a.findViewById(listId);
		return list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
	}

	static void clickPopup(String label) {
		View v = find(PopupHelper.currentPopup.getContentView(), label);
		// The label is the assertion message, so a missing or unclickable button names itself.
		assertTrue(label, v != null && v.performClick());
	}

	static View find(View v, String text) {
		// Depth-first search that returns the first match. contentEquals compares any
		// CharSequence, including styled text, with the wanted string.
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
}
