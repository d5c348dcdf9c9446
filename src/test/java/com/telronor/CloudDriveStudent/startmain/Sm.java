/*
 * Shared fixtures for the start-flow and main-screen tests: two fixed student phone numbers, and a
 * sign-up that always picks coach 1, pay plan 1 and city 450200.
 */
package com.telronor.CloudDriveStudent.startmain;

import static com.telronor.CloudDriveStudent.TestApp.*;

/** Students of the start-flow and main-screen tests. */
final class Sm {
	static final String NANNING = "13800000001", LIUZHOU = "13800000002";

	/** A new student signed up for package 1 with coach 1 (unpaid), then logged in. */
	static void signedUpUnpaid(String phone) throws Exception {
		signUp(phone, "coach_id", "1", "pay_plan_id", "1", "city_code", "450200");
	}
}
