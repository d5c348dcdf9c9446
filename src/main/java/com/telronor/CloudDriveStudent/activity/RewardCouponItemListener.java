/*
 * Applies a tap in the reward coupon popup to the bonusItems rows and the static PayBillActivity
 * lists dataCache, usableCoupons and selectedCoupons. onItemClick takes the row's first id, pulls
 * that coupon out of usableCoupons and asks revalidateCashSelection about the coupon already in
 * the slot. It then records the pick and trims the row. Released coupons are merged back into rows
 * by updateCashEntry. Row 0 stands for choosing no reward coupon, and completed changes end in
 * recalculateTotals.
 */
package com.telronor.CloudDriveStudent.activity;

import static com.telronor.CloudDriveStudent.common.AppTools.logInfo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.model.Coupon;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Handles a tap in the reward coupon popup. position is the dataCache slot, and titleView
 * shows the chosen row's title.
 */
final class RewardCouponItemListener implements AdapterView.OnItemClickListener {
	/**
	 * parent.activity supplies bonusItems, bonusSelectFlag, bonusCount and the fillBonusViews and
	 * recalculateTotals calls.
	 */
	private RewardCouponClickListener parent;
	
	private final int position;
	private final TextView titleView;
	
	RewardCouponItemListener(RewardCouponClickListener parent, int position, TextView titleView) {
		super();
		
		this.parent = parent;
		this.position = position;
		this.titleView = titleView;
	}
	
	/**
	 * Returns a coupon to the row whose par string matches, skipping row 0. A found row gets count
	 * plus one, its id appended after a comma (ids "4" and coupon 11 give "4,11"), and name and
	 * title rebuilt. Otherwise a fresh row with count "1" is added at the end. The 元 suffix
	 * appears only for a nonzero par.
	 */
	private void updateCashEntry(Coupon coupon) {
		final String parKey = new StringBuilder(String.valueOf(coupon.getParValue())).toString();
		int k = -1;
		for (int j = 1; j < parent.activity.bonusItems.size(); j++) {
			HashMap<String, String> tmp = parent.activity.bonusItems.get(j);
			if (tmp.get("par").equals(parKey)) {
				k = j;break;
			}
		}
		if (k != -1) {
			HashMap<String, String> couponItem = parent.activity.bonusItems.get(k);
			int count = Integer.valueOf(couponItem.get("count"));
			count++;
			couponItem.put("count", new StringBuilder(String.valueOf(count)).toString());
			// name
			couponItem.put("name", new StringBuilder(String.valueOf(coupon.getTitle())).
					append((coupon.getParValue()==0)?"":(String.valueOf(coupon.getParValue())+"元")).append("  共"+count+"张").toString());
			// ids
			String ids = couponItem.get("ids");
			ids = (ids.isEmpty())?"":ids+",";
			couponItem.put("ids", ids + coupon.getCouponId());
			// title
			couponItem.put("title", new StringBuilder(String.valueOf(coupon.getTitle())).
					append((coupon.getParValue()==0)?"":(String.valueOf(coupon.getParValue())+"元")).toString());
			// debuger
			logInfo("SelectCouponActivity", "cash_ids"+couponItem.get("ids"));
			// par
			couponItem.put("par", parKey);
			// adapter
			parent.activity.bonusItems.remove(k);
			parent.activity.bonusItems.add(k, couponItem);
		} else {
			// new Item
			HashMap<String, String> couponItem = new HashMap<String, String>();
			couponItem.put("count", "1");
			couponItem.put("name", new StringBuilder(String.valueOf(coupon.getTitle())).
					append((coupon.getParValue()==0)?"":(String.valueOf(coupon.getParValue())+"元")).append("  共1张").toString());
			// ids
			couponItem.put("ids", coupon.getCouponId()+"");
			// title
			couponItem.put("title", new StringBuilder(String.valueOf(coupon.getTitle())).
					append((coupon.getParValue()==0)?"":(String.valueOf(coupon.getParValue())+"元")).toString());
			// par
			couponItem.put("par", parKey);
			// adapter
			parent.activity.bonusItems.add(couponItem);
		}
		return;
	}
	
	/**
	 * <h1>检查当前已选的dataCache中的优惠券是否可用. 可用则返回true, 不可用则从dataCache中删除且返回false.</h1>
	 * 
	 * @param position 当前位置
	 * @param par 最新的面值
	 * @return 是否可用
	 */
	private boolean revalidateCashSelection(int position, String par) {
		// True means the slot already holds a coupon with the same par, and the caller undoes its
		// removal and stops. A different par, or "-1", frees the slot and returns the old coupon
		// to usableCoupons and its row. An empty slot gives false.
		if (PayBillActivity.dataCache.containsKey(position)) {
			Coupon couponSelected = PayBillActivity.dataCache.get(position);
			if (par.equals("-1") || couponSelected.getParValue() != Double.valueOf(par)) {
				//失效
				PayBillActivity.dataCache.remove(position);
				//找出couponSelected所在的index
				int indexToBeRemoved = -1;
				// No break here, so the last selectedCoupons entry with that id is removed.
				for (int i = 0; i < PayBillActivity.selectedCoupons.size(); i++) {
					Coupon selected = PayBillActivity.selectedCoupons.get(i);
					if (couponSelected.getCouponId() == selected.getCouponId())
						indexToBeRemoved = i;
				}
				if (indexToBeRemoved != -1)
					PayBillActivity.selectedCoupons.remove(indexToBeRemoved);
				
				PayBillActivity.usableCoupons.add(couponSelected);

				updateCashEntry(couponSelected);
				
				return false;
			}
			return true;
		}
		return false;
	}
	@Override
	public final void onItemClick(AdapterView<?> adapterView, View itemView, int index,
			long rowId) {
		PopupHelper.dismissPopup();
		HashMap<String, String> couponMap = parent.activity.bonusItems.get(index);
		if (index > 0) {
			// 数量为零禁止选择
			if (Integer.parseInt(couponMap.get("count")) == 0) {
				return;
			}
			String ids = couponMap.get("ids");
			String[] tmp;
			// Empty ids, or ids starting with a comma, end the tap after the popup is closed.
			if (ids.isEmpty() || (tmp = ids.split(","))[0].isEmpty())
				return;
			int firstId = Integer.valueOf(tmp[0]);
			// 寻找id
			int idx = -1;
			for (int i = 0; i < PayBillActivity.usableCoupons.size(); i++) {
				if (PayBillActivity.usableCoupons.get(i).getCouponId()==firstId) {
					idx = i;break;
				}
			}
			// Nothing changes when the first id is not in usableCoupons.
			if (idx == -1)
				return;
			// remove from 可用
			Coupon coupon = PayBillActivity.usableCoupons.remove(idx);
			// revalidate
			if (revalidateCashSelection(position, couponMap.get("par"))) {
				// 已选的仍有效，放回可用列表
				PayBillActivity.usableCoupons.add(idx, coupon);
				// The coupon was taken from idx before revalidation, so re-inserting it at idx
				// leaves usableCoupons as it was.
				return;
			}
			//加入已用
			PayBillActivity.selectedCoupons.add(coupon);
			// remove from 列表
			String ids_new = tmp.length > 1 ? tmp[1] : "";
			// Drops the first id: "3,8,21" starts from "8", then adds ",21", giving "8,21". A
			// single id gives "".
			for (int i = 2; i<tmp.length; i++) {
				if (ids_new.isEmpty())
					ids_new += tmp[i];
				else 
					ids_new += "," + tmp[i];
			}
			couponMap.put("ids", ids_new);
			logInfo("SelectCouponActivity", "cash_ids_c1"+ids_new);
			int count = Integer.valueOf(couponMap.get("count"));
			couponMap.put("count", new StringBuilder(String.valueOf(count-1)).toString());
			// Only the 共N张 text changes in name: count 2 becomes 共1张.
			couponMap.put("name", couponMap.get("name").replace("共"+count+"张", "共"+(count-1)+"张"));
			parent.activity.bonusItems.remove(index);
			parent.activity.bonusItems.add(index, couponMap);
			PayBillActivity.dataCache.put(position, coupon);
			
			int type = coupon.getUseType();
			int num = coupon.getUseNum();
			// A useType 1 pick while bonusSelectFlag is 2 sets the flag to 1 and bonusCount to
			// useNum. dataCache is left with this coupon alone at slot 0, and the bonus views and
			// totals are refreshed.
			if (type == 1 && parent.activity.bonusSelectFlag == 2) {
				parent.activity.bonusSelectFlag = 1;
				parent.activity.bonusCount = num;
				PayBillActivity.dataCache.clear();
				PayBillActivity.dataCache.put(0, coupon);
				// 退回已选的类型2优惠券
				ArrayList<Coupon> array = new ArrayList<Coupon>();
				for (Coupon one : PayBillActivity.selectedCoupons) {
					// Each selected coupon of type 2 goes back to usableCoupons and its bonusItems
					// row.
					if (one.getType() == 2) {
						array.add(one);
						PayBillActivity.usableCoupons.add(one);
						updateCashEntry(one);
					}
				}
				PayBillActivity.selectedCoupons.removeAll(array);
				PayBillActivity.selectedCoupons.add(coupon);
				parent.activity.fillBonusViews(true, false);
				parent.activity.recalculateTotals();
			}
			// The reverse switch sets bonusCount to hours times useNum, so 4 hours with useNum 1
			// gives 4.
			if (type == 2 && parent.activity.bonusSelectFlag == 1) {
				parent.activity.bonusSelectFlag = 2;
				parent.activity.bonusCount = parent.activity.hours * num;
				PayBillActivity.dataCache.clear();
				PayBillActivity.dataCache.put(0, coupon);
				// 退回已选的类型2优惠券
				ArrayList<Coupon> array = new ArrayList<Coupon>();
				for (Coupon one : PayBillActivity.selectedCoupons) {
					if (one.getType() == 2) {
						array.add(one);
						PayBillActivity.usableCoupons.add(one);
						updateCashEntry(one);
					}
				}
				PayBillActivity.selectedCoupons.removeAll(array);
				PayBillActivity.selectedCoupons.add(coupon);
				parent.activity.fillBonusViews(true, false);
				parent.activity.recalculateTotals();
			}
		} else {
			// 不要优惠券?
			if (revalidateCashSelection(position, "-1"))
				return;
		}
		// 显示选中的优惠券
		titleView.setText(couponMap.get("title"));
		
		parent.activity.recalculateTotals();
	}
}
