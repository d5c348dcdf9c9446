/*
 * Handles a tap in the coupon list popup by moving one coupon between the activity's couponItems
 * rows and the static lists in PayBillActivity. onItemClick takes the first id of the tapped row
 * and pulls that coupon out of couponList. revalidateSelection then releases whatever coupon
 * already fills this listener's orderParams slot, and the new pick is recorded in selectedCoupons
 * and orderParams while the row shrinks. Released coupons go back through updateCouponEntry. Row 0
 * is the no-coupon choice, which only releases the slot.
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
 * One instance serves one slot: position keys orderParams and titleView shows the picked row's
 * title.
 */
final class CouponSelectListener implements AdapterView.OnItemClickListener {
	private SelectCouponClickListener parent;
	
	private final int position;
	private final TextView titleView;
	
	CouponSelectListener(SelectCouponClickListener parent, int position, TextView titleView) {
		super();
		
		this.parent = parent;
		this.position = position;
		this.titleView = titleView;
	}
	
	/**
	 * Merges a returned coupon into the rows keyed by the string form of its par value; the search
	 * starts at 1, so row 0 is never matched. A matching row gains one count, appends the id to
	 * its comma list and rebuilds name, so ids "7" plus coupon 9 becomes "7,9" and name ends in
	 * 共2张. Without a match a new one-count row is appended. Name and title add the par and 元 only
	 * when par is nonzero.
	 */
	private void updateCouponEntry(Coupon coupon) {
		logInfo("SelectCouponActivity", "这里2");
		final String parKey = new StringBuilder(String.valueOf(coupon.getParValue())).toString();
		int k = -1;
		for (int j = 1; j < parent.activity.couponItems.size(); j++) {
			HashMap<String, String> tmp = parent.activity.couponItems.get(j);
			if (tmp.get("par").equals(parKey)) {
				k = j;break;
			}
		}
		if (k != -1) {
			HashMap<String, String> couponItem = parent.activity.couponItems.get(k);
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
			logInfo("SelectCouponActivity","pick_ids"+couponItem.get("ids"));
			// par
			couponItem.put("par", parKey);
			// adapter
			parent.activity.couponItems.remove(k);
			parent.activity.couponItems.add(k, couponItem);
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
			parent.activity.couponItems.add(couponItem);
		}
		
		return;
	}
	
	/**
	 * <h1>检查当前已选的order_params中的优惠券是否可用. 可用则返回true, 不可用则从order_params中删除且返回false.</h1>
	 * 
	 * @param position 当前位置
	 * @param par 最新的面值
	 * @return 是否可用
	 */
	private boolean revalidateSelection(int position, String par) {
		// Returns true only when the slot already holds a coupon of the same par, so the caller
		// treats the tap as no change. An empty slot returns false so the caller fills it. A par
		// of -1 releases any coupon held there.
		if (PayBillActivity.orderParams.containsKey(position)) {
			Coupon couponSelected = PayBillActivity.orderParams.get(position);
			if (par.equals("-1") || couponSelected.getParValue() != Double.valueOf(par)) {
				//失效
				PayBillActivity.orderParams.remove(position);
				//找出couponSelected所在的index
				int indexToBeRemoved = -1;
				// The loop does not break, so with duplicate ids the last match is the one
				// removed.
				for (int i = 0; i < PayBillActivity.selectedCoupons.size(); i++) {
					Coupon selected = PayBillActivity.selectedCoupons.get(i);
					if (couponSelected.getCouponId() == selected.getCouponId())
						indexToBeRemoved = i;
				}
				if (indexToBeRemoved != -1)
					PayBillActivity.selectedCoupons.remove(indexToBeRemoved);
				
				PayBillActivity.couponList.add(couponSelected);
				logInfo("SelectCouponActivity", "这里1");

				updateCouponEntry(couponSelected);
				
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
		HashMap<String, String> couponMap = parent.activity.couponItems.get(index);
		if (index > 0) {
			// 数量为零禁止选择
			if (Integer.parseInt(couponMap.get("count")) == 0) {
				return;
			}
			String ids = couponMap.get("ids");
			logInfo("SelectCouponActivity", "bug:"+ids);
			String[] tmp;
			// A row whose ids is empty or begins with a comma has nothing to pick, so the tap only
			// closes the popup.
			if (ids.isEmpty() || (tmp = ids.split(","))[0].isEmpty())
				return;
			int firstId = Integer.valueOf(tmp[0]);
			// 寻找id
			int idx = -1;
			for (int i = 0; i < PayBillActivity.couponList.size(); i++) {
				if (PayBillActivity.couponList.get(i).getCouponId()==firstId) {
					idx = i;break;
				}
			}
			if (idx == -1)
				return;
			// remove from 可用
			Coupon coupon = PayBillActivity.couponList.remove(idx);
			// revalidate
			if (revalidateSelection(position, couponMap.get("par"))) {
				// 已选的仍有效，放回可用列表
				PayBillActivity.couponList.add(idx, coupon);
				return;
			}
			//加入已用
			PayBillActivity.selectedCoupons.add(coupon);
			// remove from 列表
			String ids_new = tmp.length > 1 ? tmp[1] : "";
			// Rebuilds ids without its first entry: "12,15,20" starts from "15" and appends ",20",
			// giving "15,20". A single id leaves an empty string.
			for (int i = 2; i<tmp.length; i++) {
				if (ids_new.isEmpty())
					ids_new += tmp[i];
				else 
					ids_new += "," + tmp[i];
			}
			couponMap.put("ids", ids_new);
			logInfo("SelectCouponActivity", "t3"+ids_new);
			int count = Integer.valueOf(couponMap.get("count"));
			couponMap.put("count", new StringBuilder(String.valueOf(count-1)).toString());
			couponMap.put("name", couponMap.get("name").replace("共"+count+"张", "共"+(count-1)+"张"));
			parent.activity.couponItems.remove(index);
			parent.activity.couponItems.add(index, couponMap);
			PayBillActivity.orderParams.put(position, coupon);
			
			int type = coupon.getUseType();
			int num = coupon.getUseNum();
			// Picking a useType 1 coupon while couponSelectFlag is 2 switches mode. couponCount
			// becomes useNum and orderParams keeps only this coupon, at slot 0. Other selected
			// type 3 coupons return to couponList and their rows, and the views are rebuilt before
			// totals are recomputed.
			if (type == 1 && parent.activity.couponSelectFlag == 2) {
				parent.activity.couponSelectFlag = 1;
				parent.activity.couponCount = num;
				PayBillActivity.orderParams.clear();
				PayBillActivity.orderParams.put(0, coupon);
				// 退回已选的类型3优惠券
				ArrayList<Coupon> array = new ArrayList<Coupon>();
				for (Coupon one : PayBillActivity.selectedCoupons) {
					if (one != coupon && one.getType() == 3) {
						array.add(one);
						PayBillActivity.couponList.add(one);
						updateCouponEntry(one);
					}
				}
				array.add(coupon);
				// Removes the gathered coupons, the new pick among them, and the add below puts
				// the pick back at the end.
				PayBillActivity.selectedCoupons.removeAll(array);
				PayBillActivity.selectedCoupons.add(coupon);
				parent.activity.fillCouponViews(true, false);
				parent.activity.recalculateTotals();
			}
			// The switch from flag 1 to 2 mirrors the one above, but couponCount is hours times
			// useNum: 3 hours with useNum 2 gives 6.
			if (type == 2 && parent.activity.couponSelectFlag == 1) {
				parent.activity.couponSelectFlag = 2;
				parent.activity.couponCount = parent.activity.hours * num;
				PayBillActivity.orderParams.clear();
				PayBillActivity.orderParams.put(0, coupon);
				// 退回已选的类型3优惠券
				ArrayList<Coupon> array = new ArrayList<Coupon>();
				for (Coupon one : PayBillActivity.selectedCoupons) {
					if (one != coupon && one.getType() == 3) {
						array.add(one);
						PayBillActivity.couponList.add(one);
						updateCouponEntry(one);
					}
				}
				array.add(coupon);
				PayBillActivity.selectedCoupons.removeAll(array);
				PayBillActivity.selectedCoupons.add(coupon);
				parent.activity.fillCouponViews(true, false);
				parent.activity.recalculateTotals();
			}
		} else {
			// 不要优惠券?
			if (revalidateSelection(position, "-1"))
				return;
		}
		// 显示选中的优惠券
		titleView.setText(couponMap.get("title"));
		
		parent.activity.recalculateTotals();
	}
}
