/*
 * Handles a tap in the coupon popup list for one payment slot of PayBillActivity. Picking a coupon
 * entry takes the first coupon id from that entry. That coupon moves from availableCoupons into
 * selectedCoupons, and into extraParams under the slot key. An earlier coupon in the slot with a
 * different par value goes back to the pool and to its grouped list entry. The entries in
 * owner.activity.studyItems are string maps whose ids, count and name must stay in step with the
 * pool. Entry 0 clears the slot. Picking a coupon of the other use type flips studySelectFlag
 * between 1 and 2 and resets every slot to that coupon before the views and totals are refreshed.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.model.Coupon;

import java.util.ArrayList;
import java.util.HashMap;

final class CouponClickListener implements AdapterView.OnItemClickListener {
	/**
	 * Reached only for owner.activity, the activity holding studyItems, the select flag and the
	 * views to refresh.
	 */
	private StudyTimeCouponClickListener owner;
	/**
	 * Slot key in PayBillActivity.extraParams that this listener fills or clears; distinct from
	 * the tapped list position passed to onItemClick.
	 */
	private final int position;
	/**
	 * Shows the title of the chosen entry once a tap is handled.
	 */
	private final TextView titleView;

	CouponClickListener(StudyTimeCouponClickListener owner, int position, TextView titleView) {
		this.owner = owner;
		this.position = position;
		this.titleView = titleView;
	}

	// Puts the coupon back into the list entry with the same par value, or adds a new entry for it
	private void recordCoupon(Coupon coupon) {
		// Entries are grouped by this string, which is built the same way here as in every stored
		// "par", so equal par values compare equal as strings.
		String parValueStr = coupon.getParValue() + "";
		int temL = -1;
		// Starts at 1 because entry 0 is the no-coupon entry, so a returned coupon is never merged
		// into it.
		for (int i = 1; i < owner.activity.studyItems.size(); i++) {
			if (owner.activity.studyItems.get(i).get("par").equals(parValueStr)) {
				temL = i;
				break;
			}
		}
		if (temL != -1) {
			HashMap<String, String> item = owner.activity.studyItems.get(temL);
			// Example: an entry with count "2" and ids "5,7" that gets coupon 9 ends with count 3,
			// ids "5,7,9" and a name ending in "共3张".
			int count = Integer.valueOf(item.get("count")) + 1;
			item.put("count", count + "");
			item.put("name", coupon.getTitle() + (coupon.getParValue() == 0 ? ""
					: coupon.getParValue() + "元") + "  共" + count + "张");
			item.put("title", coupon.getTitle() + (coupon.getParValue() == 0 ? ""
					: coupon.getParValue() + "元"));
			String hoursIds = item.get("ids");
			// An empty ids string takes the id alone with no leading comma, so "" becomes "9".
			item.put("ids", (hoursIds.isEmpty() ? "" : hoursIds + ",") + coupon.getCouponId());
			AppTools.logInfo("SelectCouponActivity", "hours_ids" + item.get("ids"));
			item.put("par", parValueStr);
			// Remove and re-add at the same index keeps the list order while replacing the entry.
			owner.activity.studyItems.remove(temL);
			owner.activity.studyItems.add(temL, item);
		} else {
			HashMap<String, String> item = new HashMap<>();
			item.put("count", "1");
			item.put("name", coupon.getTitle() + (coupon.getParValue() == 0 ? "" : coupon.getParValue() + "元")
					+ "  共1张");
			item.put("ids", coupon.getCouponId() + "");
			item.put("title", coupon.getTitle() + (coupon.getParValue() == 0 ? "" : coupon.getParValue() + "元"));
			item.put("par", parValueStr);
			// A par value not yet listed gets a fresh entry at the end of the list.
			owner.activity.studyItems.add(item);
		}
	}

	// Releases the coupon held for the given slot unless it has the same par value; returns true if it is kept
	private boolean toggleCoupon(int key, String parsStr) {
		// An empty slot returns false, so the caller goes on to fill it.
		if (PayBillActivity.extraParams.containsKey(key)) {
			Coupon coupon = PayBillActivity.extraParams.get(key);
			AppTools.logInfo("SelectCouponActivity", parsStr);
			// "-1" always releases the held coupon. An equal par value keeps it and returns true,
			// telling the caller to undo its own removal from the pool.
			if (parsStr.equals("-1") || coupon.getParValue() != Double.valueOf(parsStr)) {
				PayBillActivity.extraParams.remove(key);
				int temL = -1;
				// Matches by coupon id without breaking, so the last matching index is removed.
				for (int i = 0; i < PayBillActivity.selectedCoupons.size(); i++) {
					Coupon temp = PayBillActivity.selectedCoupons.get(i);
					if (coupon.getCouponId() == temp.getCouponId()) {
						temL = i;
					}
				}
				if (temL != -1) {
					PayBillActivity.selectedCoupons.remove(temL);
				}
				// The released coupon gets back both its list entry and its place in the pool,
				// keeping the two in step.
				recordCoupon(coupon);
				PayBillActivity.availableCoupons.add(coupon);
			} else {
				AppTools.logInfo("SelectCouponActivity", "!!hours");
				return true;
			}
		}
		return false;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		PopupHelper.dismissPopup();
		Coupon coupon;
		// Entry 0 is the no-coupon choice; higher positions are grouped coupon entries.
		HashMap<String, String> item = owner.activity.studyItems.get(position);
		if (position > 0) {// 课时抵用券
			int count = Integer.valueOf(item.get("count"));
			if (count == 0) {
				return;
			}
			String _hoursIds = item.get("ids");
			if (_hoursIds.isEmpty()) {
				return;
			}
			String[] hoursIds = _hoursIds.split(",");
			if (hoursIds[0].isEmpty()) {
				return;
			}
			// The ids string works as a queue: the first id is handed out and dropped below.
			int id0 = Integer.valueOf(hoursIds[0]);
			int temL = -1;
			for (int i = 0; i < PayBillActivity.availableCoupons.size(); i++) {
				if (id0 == PayBillActivity.availableCoupons.get(i).getCouponId()) {
					temL = i;
					break;
				}
			}
			// An id with no matching coupon in the pool leaves everything unchanged.
			if (temL == -1) {
				AppTools.logInfo("SelectCouponActivity", "~~~~~   temL =-1");
				return;
			}
			coupon = PayBillActivity.availableCoupons.remove(temL);
			if (toggleCoupon(this.position, item.get("par"))) {
				// toggleCoupon adds nothing to the pool when it returns true, so temL still points
				// at the coupon's old place.
				PayBillActivity.availableCoupons.add(temL, coupon);
				return;
			}
			PayBillActivity.selectedCoupons.add(coupon);
			PayBillActivity.extraParams.put(this.position, coupon);
			// Rebuilds ids without the first one; example "5,7,9" becomes "7,9", and a single "5"
			// becomes "".
			String s = hoursIds.length > 1 ? hoursIds[1] : "";
			for (int i = 2; i < hoursIds.length; i++) {
				if (s.isEmpty()) {
					s += hoursIds[i];
				} else {
					s = s + "," + hoursIds[i];
				}
			}
			item.put("ids", s);
			AppTools.logInfo("SelectCouponActivity", "hours_ids_c:  " + s);
			count = Integer.valueOf(item.get("count"));
			item.put("count", (count - 1) + "");
			// Relies on the name ending "共N张" as built in recordCoupon; example count 3 turns
			// "共3张" into "共2张".
			item.put("name", item.get("name").replace("共" + count + "张", "共" + (count - 1) + "张"));
			AppTools.logInfo("SelectCouponActivity", "name:" + item.get("name"));
			owner.activity.studyItems.remove(position);
			owner.activity.studyItems.add(position, item);
			int type = coupon.getUseType();
			int num = coupon.getUseNum();
			// A type 1 coupon while the flag is 2 sets the flag to 1 and studyCount to the
			// coupon's use number. The slots are reset to only this coupon under key 0, and every other
			// selected coupon of type 1 goes back to the pool and the popup list.
			if (type == 1 && owner.activity.studySelectFlag == 2) {
				owner.activity.studySelectFlag = 1;
				owner.activity.studyCount = num;
				PayBillActivity.extraParams.clear();
				PayBillActivity.extraParams.put(0, coupon);
				ArrayList<Coupon> temp = new ArrayList<>();
				for (Coupon _coupon : PayBillActivity.selectedCoupons) {
					if (_coupon != coupon && _coupon.getType() == 1) {
						temp.add(_coupon);
						PayBillActivity.availableCoupons.add(_coupon);
						recordCoupon(_coupon);
					}
				}
				temp.add(coupon);
				PayBillActivity.selectedCoupons.removeAll(temp);
				PayBillActivity.selectedCoupons.add(coupon);
				owner.activity.fillStudyViews(true, false);
				owner.activity.recalculateTotals();
			}
			
			// Mirror of the block above for type 2 while the flag is 1; studyCount becomes hours
			// times the use number, e.g. 3 hours and use number 2 give 6.
			if (type == 2 && owner.activity.studySelectFlag == 1) {
				owner.activity.studySelectFlag = 2;
				owner.activity.studyCount = owner.activity.hours * num;
				PayBillActivity.extraParams.clear();
				PayBillActivity.extraParams.put(0, coupon);
				ArrayList<Coupon> temp = new ArrayList<>();
				// Coupons are collected in temp and removed after the loop, since removing from
				// selectedCoupons during the for-each would throw ConcurrentModificationException.
				for (Coupon _coupon : PayBillActivity.selectedCoupons) {
					if (_coupon != coupon && _coupon.getType() == 1) {
						temp.add(_coupon);
						PayBillActivity.availableCoupons.add(_coupon);
						recordCoupon(_coupon);
					}
				}
				// The picked coupon joins temp so removeAll drops every copy of it, then it is
				// added back once.
				temp.add(coupon);
				PayBillActivity.selectedCoupons.removeAll(temp);
				PayBillActivity.selectedCoupons.add(coupon);
				owner.activity.fillStudyViews(true, false);
				owner.activity.recalculateTotals();
			}
		} else {
			// With "-1", toggleCoupon always releases and returns false, so entry 0 always goes on
			// to the title update.
			if (toggleCoupon(this.position, "-1")) {
				return;
			}
		}
		// Shown for both branches: entry 0 shows its own title, a coupon entry shows its title
		// without the count.
		titleView.setText(item.get("title"));
		owner.activity.recalculateTotals();
	}
}
