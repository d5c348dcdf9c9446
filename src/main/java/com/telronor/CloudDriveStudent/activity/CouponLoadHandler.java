/*
 * Reads the user's balance and three coupon lists for BackUpPayBillActivity. The two-argument a
 * decodes the body and stores money in myMoney. It then converts hours_coupon_list,
 * cash_coupon_list and pickup_coupon_list with Coupon.fromJsonArray into the static
 * availableCoupons, usedCoupons and pendingCoupons lists, in that pairing. Because those lists are
 * static, every instance of the activity shares them and they outlive a single load.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;

import java.util.ArrayList;

import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.model.Coupon;

import org.json.JSONException;
import org.json.JSONObject;

final class CouponLoadHandler extends com.loopj.android.http.E {
	private BackUpPayBillActivity activity;

	CouponLoadHandler(BackUpPayBillActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void a(int aStatusCode, String aResponseBody) {
		String str = Base64Coder.decodeToString(aResponseBody);
		if (!TextUtils.isEmpty(str)) {
			try {
				JSONObject aJsonObject = new JSONObject(str);
				AppTools.logInfo("PayBillActivity", aJsonObject.toString());

				if (aJsonObject.has("money")) {
					activity.myMoney = aJsonObject.getDouble("money");
				}
				if (aJsonObject.has("hours_coupon_list")) {
					ArrayList<Coupon> arrayHours = Coupon
							.fromJsonArray(aJsonObject
									.getJSONArray("hours_coupon_list"));
					// Each list is replaced with a fresh copy only when the parsed array is
					// non-empty; an empty or missing array keeps whatever the static field held
					// from an earlier load.
					if (arrayHours != null && arrayHours.size() > 0) {
						BackUpPayBillActivity.availableCoupons = new ArrayList<Coupon>();
						BackUpPayBillActivity.availableCoupons.addAll(arrayHours);
					}
				}
				if (aJsonObject.has("cash_coupon_list")) {
					ArrayList<Coupon> arrayCash = Coupon
							.fromJsonArray(aJsonObject
									.getJSONArray("cash_coupon_list"));
					if (arrayCash != null && arrayCash.size() > 0) {
						BackUpPayBillActivity.usedCoupons = new ArrayList<Coupon>();
						BackUpPayBillActivity.usedCoupons.addAll(arrayCash);
					}
				}
				if (aJsonObject.has("pickup_coupon_list")) {
					ArrayList<Coupon> arrayPickups = Coupon
							.fromJsonArray(aJsonObject
									.getJSONArray("pickup_coupon_list"));
					if (arrayPickups != null && arrayPickups.size() > 0) {
						BackUpPayBillActivity.pendingCoupons = new ArrayList<Coupon>();
						BackUpPayBillActivity.pendingCoupons.addAll(arrayPickups);
					}
				}
			} catch (JSONException aE) {
				// A malformed field aborts the remaining steps, so the lists after the failing key
				// are left as they were, while myMoney may already have been updated.
				aE.printStackTrace();
			}
		}
	}

	@Override
	public void a(int aStatusCode, String aResponseBody, Throwable aError) {

	}
}
