/*
 * Parses the balance and coupon reply requested by PayBillActivity.loadOrder and stores it on that
 * activity and on PayBillActivity's static lists. The two-argument a() copies "money" into myMoney
 * and replaces the hours, cash and pickup coupon lists with the ones built from their JSON arrays.
 * The three-argument a() is empty, so a failed request changes nothing.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;

import com.loopj.android.http.E;
import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.model.Coupon;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户优惠券
 * 
 *
 */
final class PayBillCouponHandler extends E {

	private PayBillActivity activity;

	PayBillCouponHandler(PayBillActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(int state, String response) {
		// The body is always Base64-decoded here, unlike the order and pay handlers, which first
		// check for "status".
		String jsonStr = Base64Coder.decodeToString(response);
		if (TextUtils.isEmpty(jsonStr)) {
			return;
		}
		try {
			JSONObject o = new JSONObject(jsonStr);
			AppTools.logInfo("PayBillActivity", o.toString());
			// The balance is overwritten only when the key is present.
			if (o.has("money")) {
				activity.myMoney = o.getDouble("money");
			}
			if (o.has("hours_coupon_list")) {// 用于课时优惠的优惠券,包含用于抵用课时的优惠券和赠送课时的优惠券
				// A null result from Coupon.fromJsonArray is handled the same way as an empty one.
				ArrayList<Coupon> hoursCoupon = Coupon.fromJsonArray(o.getJSONArray("hours_coupon_list"));
				// A missing or empty list keeps the previous static list rather than clearing it.
				// These lists are static on PayBillActivity, so they are shared across its
				// instances.
				if (hoursCoupon != null && hoursCoupon.size() > 0) {
					// A new list is assigned instead of clearing the old one, so code still
					// holding the old list keeps seeing the old coupons.
					PayBillActivity.availableCoupons = new ArrayList<Coupon>();
					PayBillActivity.availableCoupons.addAll(hoursCoupon);
				}
			}
			
			if (o.has("cash_coupon_list")) {// 用于抵用现金的优惠券
				ArrayList<Coupon> cashCoupon = Coupon.fromJsonArray(o.getJSONArray("cash_coupon_list"));
				if (cashCoupon != null && cashCoupon.size() > 0) {
					PayBillActivity.usableCoupons = new ArrayList<Coupon>();
					PayBillActivity.usableCoupons.addAll(cashCoupon);
				}
			}
			
			// Mapping: hours_coupon_list goes to availableCoupons, cash_coupon_list to
			// usableCoupons, and pickup_coupon_list to couponList.
			if (o.has("pickup_coupon_list")) {// 用于抵用上门接送费的优惠券
				ArrayList<Coupon> couponList = Coupon.fromJsonArray(o.getJSONArray("pickup_coupon_list"));
				if (couponList != null && couponList.size() > 0) {
					PayBillActivity.couponList = new ArrayList<Coupon>();
					PayBillActivity.couponList.addAll(couponList);
				}
			}
		} catch (JSONException e) {
			// An exception stops processing midway, and anything already stored above (money or
			// earlier lists) stays in place.
			e.printStackTrace();
		}
	}

	@Override
	public final void a(int state, String response, Throwable error) {
	}

}
