/*
 * Creates and reads orders through the server API as the logged-in student, for the coach and
 * study tests.
 */
package com.telronor.CloudDriveStudent.coachstudy;

import static com.telronor.CloudDriveStudent.TestApp.*;

import org.json.JSONObject;

import com.telronor.CloudDriveStudent.config.ApiUrls;

/** Orders of the coach and study tests (each test has a stand-in server of its own: fresh seed). */
final class Cs {

	/** An instant lesson order of the logged-in student near the Nanning school; its o_id. */
	static int newOrder() throws Exception {
		return call(ApiUrls.SUBMIT_ORDER, "token", token(), "hours", "1", "if_timely", "2", "if_pickup", "1",
				"lon_and_lat", "22.817,108.366", "get_address", "民族大道").getInt("o_id");
	}

	/**
	 * Fetches an order by its numeric id; callers read its 'order' and 'coach' arrays.
	 */
	static JSONObject order(int id) throws Exception {
		return call(ApiUrls.ORDER_INFO, "token", token(), "o_id", String.valueOf(id));
	}
}
