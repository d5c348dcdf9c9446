/*
 * Lets the student choose pickup, study-hour and bonus coupons for a bill, then returns the chosen
 * coupons and the resulting amounts to the caller. initData reads the amounts from the "bundle"
 * extra and groups the coupon pools, kept as static fields of PayBillActivity, by face value into
 * three option lists. It then decides how many rows each section gets and builds them through the
 * three fill methods, giving each row's click listener its index and value label. The current
 * choice lives in PayBillActivity's static selectedCoupons and in three maps keyed by row index;
 * recalculateTotals turns it into couponMoney and realPay, and every exit passes through
 * returnResult.
 */
package com.telronor.CloudDriveStudent.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.CommonUtils;
import com.telronor.CloudDriveStudent.model.Coupon;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectCouponActivity extends BaseActivity {
	private LayoutInflater inflater;
	RelativeLayout rootLayout;
	/**
	 * Shared by every inflated coupon row; like inflater, it is created in initData before the
	 * fill methods run.
	 */
	private ViewGroup.LayoutParams itemLayoutParams;

	private Button backButton;
	private TextView titleText;

	private TextView totalText;
	private TextView allMoneyText;
	private TextView discountText;
	private TextView payText;

	private TextView pickMoneyText;

	private LinearLayout pickLayout;
	private LinearLayout couponLayout;
	private LinearLayout studyLayout;
	private LinearLayout bonusLayout;

	private TextView balanceText;

	private Button confirmButton;
	private Button skipButton;

	private int type;

	/**
	 * Option lists for the three sections. Entry 0 is the "don't use" choice and holds only name
	 * and title; every later entry stands for one face value and holds count, ids (comma-joined
	 * coupon ids), par, title and a name ending in the count.
	 */
	ArrayList<HashMap<String, String>> couponItems = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> studyItems = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> bonusItems = new ArrayList<HashMap<String, String>>();

	/**
	 * Face values that already have an option entry, one string per value, so a repeated value
	 * updates its entry instead of adding a new one.
	 */
	private ArrayList pickedCouponPars = new ArrayList();
	private ArrayList pickedStudyPars = new ArrayList();
	private ArrayList pickedBonusPars = new ArrayList();

	/**
	 * The default of 2 is kept when the bundle has no "hours"; it caps how many study-hour rows
	 * are shown.
	 */
	int hours = 2;
	private double allMoney = 0.0d;
	private double pickMoney = 0.0d;
	private double shouldPay = 0.0d;
	private double leftMoneyPay = 0.0d;
	private double couponMoney = 0.0d;// 已选优惠券面值之和
	double realPay = 0.0d; // 实际付款

	int couponCount = 0;
	int studyCount = 0;
	int bonusCount = 0;

	int couponSelectFlag = 1;
	int studySelectFlag = 1;
	int bonusSelectFlag = 2;

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_select_coupon);
		backButton = (Button) findViewById(R.id.header_back);
		titleText = (TextView) findViewById(R.id.header_title);
		titleText.setText("选择优惠券");

		totalText = (TextView) findViewById(R.id.couponActivity_totalMoney);
		allMoneyText = (TextView) findViewById(R.id.TextView07);
		payText = (TextView) findViewById(R.id.TextView09);
		discountText = (TextView) findViewById(R.id.TextView08);
		pickMoneyText = (TextView) findViewById(R.id.SelectCouponFragment_pickMoney);
		balanceText = (TextView) findViewById(R.id.SelectCouponFragment_balance);
		rootLayout = (RelativeLayout) findViewById(R.id.tip_popup_layout);
		pickLayout = (LinearLayout) findViewById(R.id.couponPickLayout);
		bonusLayout = (LinearLayout) findViewById(R.id.bonusCouponLayout);
		studyLayout = (LinearLayout) findViewById(R.id.studyCouponLayout);
		couponLayout = (LinearLayout) findViewById(R.id.couponLayout);
		confirmButton = (Button) findViewById(R.id.SelectCouponActivity_submit);
		skipButton = (Button) findViewById(R.id.SelectCouponActivity_skipCoupon);
	}

	@Override
	protected final void initListeners() {
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		skipButton.setOnClickListener(this);
	}

	@Override
    protected final void initData() {
		Intent intent = getIntent();
		// initData expects a "bundle" extra; each value falls back to its field's initial value
		// when its key is absent.
		Bundle bundle = intent.getBundleExtra("bundle");

		hours = bundle.getInt("hours", hours);
		type = bundle.getInt("type", 0);
		allMoney = bundle.getDouble("allMoney", allMoney);
		pickMoney = bundle.getDouble("pickMoney", pickMoney);
		leftMoneyPay = bundle.getDouble("leftMoneyPay", leftMoneyPay);
		couponMoney = bundle.getDouble("couponMoney", couponMoney);

		HashMap<String, String> item;

		item = new HashMap<String, String>();
		item.put("name", "不使用接送券");
		item.put("title", "不使用接送券");
		HashMap<String, String> studyItem = new HashMap<String, String>();
		studyItem.put("name", "不使用学时券");
		studyItem.put("title", "不使用学时券");
		HashMap<String, String> bonusItem = new HashMap<String, String>();
		bonusItem.put("name", "不使用奖励券");
		bonusItem.put("title", "不使用奖励券");

		couponItems.add(item);
		studyItems.add(studyItem);
		bonusItems.add(bonusItem);

		// Groups pickup coupons by face value only, so coupons with equal value but different
		// titles share one entry, whose name uses the latest title. Example: two coupons of the
		// same value with ids 7 then 9 first give one entry with count "1" and ids "7". The second
		// turns it into count "2", ids "7,9" and a name ending 共2张.
		for (int i = 0; i < PayBillActivity.couponList.size(); i++) {
			Coupon coupon = (Coupon) PayBillActivity.couponList.get(i);
			String par = coupon.getParValue() + "";
			if (pickedCouponPars.contains(par)) {
				int index = -1;// 该项所在列表的位置
				for (int j = 0; j < couponItems.size(); j++) {
					item = (HashMap) couponItems.get(j);
					if (j == 0) // 第一项为不使用项，没有par
						continue;
					String p = item.get("par");
					if (p.equals(par)) {
						index = j;
						break;
					}
				}
				if (index != -1) {
					item = (HashMap) couponItems.get(index);
					int count = Integer.valueOf(item.get("count")) + 1;
					item.put("count", count + "");
					item.put("name", coupon.getTitle()
							+ ((coupon.getParValue() != 0) ? coupon
									.getParValue() + "元" : "") + "  共" + count
							+ "张");
					item.put("ids", item.get("ids") + "," + coupon.getCouponId());
					// Removing and re-adding at the same index keeps the entry in its place in the
					// list.
					couponItems.remove(index);
					couponItems.add(index, item);
				}
			} else {
				pickedCouponPars.add(par);
				item = new HashMap<String, String>();
				item.put("count", "1");
				item.put("name", coupon.getTitle()
						+ ((coupon.getParValue() != 0) ? coupon.getParValue()
								+ "元" : "") + "  共1张");
				item.put("ids", coupon.getCouponId() + "");
				item.put("par", par);
				item.put("title", coupon.getTitle()
						+ ((coupon.getParValue() != 0) ? coupon.getParValue()
								+ "元" : ""));
				couponItems.add(item);
			}
		}
		// Study-hour coupons from availableCoupons are grouped into studyItems by the same rule as
		// above.
		for (int i = 0; i < PayBillActivity.availableCoupons.size(); i++) {
			Coupon coupon = (Coupon) PayBillActivity.availableCoupons.get(i);
			String par = coupon.getParValue() + "";
			if (pickedStudyPars.contains(par)) {
				int index = -1;// 该项所在列表的位置
				for (int j = 0; j < studyItems.size(); j++) {
					HashMap item1 = (HashMap) studyItems.get(j);
					if (j == 0) // 第一项为不使用项，没有par
						continue;
					String p = (String) item1.get("par");
					if (p.equals(par)) {
						index = j;
						break;
					}
				}
				if (index != -1) {
					HashMap item2 = (HashMap) studyItems.get(index);
					int count = Integer.valueOf((String) item2.get("count")) + 1;
					item2.put("count", count + "");
					item2.put("name", coupon.getTitle()
							+ ((coupon.getParValue() != 0) ? coupon
									.getParValue() + "元" : "") + "  共" + count
							+ "张");
					item2.put("ids", item2.get("ids") + "," + coupon.getCouponId());
					studyItems.remove(index);
					studyItems.add(index, item2);
				}
			} else {
				pickedStudyPars.add(par);
				item = new HashMap<String, String>();
				item.put("count", "1");
				item.put("name", coupon.getTitle()
						+ ((coupon.getParValue() != 0) ? coupon.getParValue()
								+ "元" : "") + "  共1张");
				item.put("title", coupon.getTitle()
						+ ((coupon.getParValue() != 0) ? coupon.getParValue()
								+ "元" : ""));
				item.put("ids", coupon.getCouponId() + "");
				item.put("par", par);
				studyItems.add(item);
			}
		}
		// Bonus coupons from usableCoupons are grouped into bonusItems the same way.
		for (int i = 0; i < PayBillActivity.usableCoupons.size(); i++) {
			Coupon coupon = (Coupon) PayBillActivity.usableCoupons.get(i);
			String par = coupon.getParValue() + "";
			if (pickedBonusPars.contains(par)) {
				int index = -1;// 该项所在列表的位置
				for (int j = 0; j < bonusItems.size(); j++) {
					HashMap item2 = (HashMap) bonusItems.get(j);
					if (j == 0) // 第一项为不使用项，没有par
						continue;
					String p = (String) item2.get("par");
					if (p.equals(par)) {
						index = j;
						break;
					}
				}
				if (index != -1) {
					HashMap item3 = (HashMap) bonusItems.get(index);
					int count = Integer.valueOf((String) item3.get("count")) + 1;
					item3.put("count", count + "");
					item3.put("name", coupon.getTitle()
							+ ((coupon.getParValue() != 0) ? coupon
									.getParValue() + "元" : "") + "  共" + count
							+ "张");
					item3.put("ids", item3.get("ids") + "," + coupon.getCouponId());
					bonusItems.remove(index);
					bonusItems.add(index, item3);
				}
			} else {
				pickedBonusPars.add(par);
				item = new HashMap<String, String>();
				item.put("count", "1");
				item.put("name", coupon.getTitle()
						+ ((coupon.getParValue() != 0) ? coupon.getParValue()
								+ "元" : "") + "  共1张");
				item.put("title", coupon.getTitle()
						+ ((coupon.getParValue() != 0) ? coupon.getParValue()
								+ "元" : ""));
				item.put("ids", coupon.getCouponId() + "");
				item.put("par", par);
				bonusItems.add(item);
			}
		}

		// The pickup section gets one row only when there is a pickup fee; with pickMoney 0 it is
		// hidden and gets no rows.
		if (pickMoney == 0) {
			pickLayout.setVisibility(View.GONE);
			couponCount = 0;
		} else {
			pickLayout.setVisibility(View.VISIBLE);
			couponCount = 1;
		}
		studyLayout.setVisibility(View.VISIBLE);
		// At least one study-hour row is shown even with no coupons. Otherwise there is one row
		// per coupon, up to hours: 5 coupons and 2 hours give 2 rows, and 1 coupon gives 1.
		if (PayBillActivity.availableCoupons.isEmpty())
			studyCount = 1;
		else {
			if (PayBillActivity.availableCoupons.size() <= hours)
				studyCount = PayBillActivity.availableCoupons.size();
			else
				studyCount = hours;
		}
		// With no bonus coupons the section is hidden and bonusCount keeps its initial 0, so no
		// bonus rows are built.
		if (PayBillActivity.usableCoupons.isEmpty())
			bonusLayout.setVisibility(View.GONE);
		else {
			bonusLayout.setVisibility(View.VISIBLE);
			bonusCount = 1;
		}

		// A non-empty selection from an earlier visit makes the rows show the coupons saved in the
		// index-keyed maps instead of the placeholder text.
		boolean hasSelect = PayBillActivity.selectedCoupons.isEmpty() ? false : true;

		inflater = LayoutInflater.from(context);
		// Rows fill the width and are 45dp high; inflater and these params must be set before the
		// fill methods use them.
		itemLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, CommonUtils.dpToPx(this,45));
		fillCouponViews(false,hasSelect);
		fillStudyViews(false,hasSelect);
		fillBonusViews(false,hasSelect);

		// For type 1 the pickup fee is not subtracted, and the pickup section is hidden again
		// whatever was chosen above. Otherwise, allMoney 200 and pickMoney 20 show a balance of
		// 180.0元.
		if(type!=1)
			shouldPay = allMoney - pickMoney;
		else{
			shouldPay = allMoney;
			pickLayout.setVisibility(View.GONE);
		}
        com.telronor.CloudDriveStudent.common.AppTools.logInfo("SelectCouponActivity",shouldPay+"");
		balanceText.setText(shouldPay + "元");
		pickMoneyText.setText(pickMoney + "元");

		// The starting amount due is the total less the balance payment and the coupon value
		// passed in, never below 0.
		realPay = allMoney - leftMoneyPay - couponMoney;
		if (realPay < 0)
			realPay = 0;

		allMoneyText.setText(allMoney + "");
		totalText.setText("￥"+couponMoney);
		discountText.setText("￥"+leftMoneyPay);
		String str = realPay + "";
		// The text is cut, not rounded, to two decimals: "12.345" has ".345" of length 4 and
		// becomes "12.34", while "12.3" stays as it is.
		int len = str.substring(str.indexOf(".")).length();
		if (len > 3)
			str = str.substring(0, str.indexOf(".") + 3);

		payText.setText("￥"+str);
	}

	final void fillCouponViews(boolean noSelectFirst, boolean selectSaved) {
		// Clearing first lets a fill method be called again without stacking duplicate rows.
		couponLayout.removeAllViews();
		for (int i = 0; i < couponCount; i++) {
			View itemView = inflater.inflate(R.layout.layout_coupon_item, null);
			itemView.setLayoutParams(itemLayoutParams);
			TextView nameText = (TextView) itemView.findViewById(R.id.title);
			nameText.setText("接送券");
			TextView valueText = (TextView) itemView.findViewById(R.id.value);
			valueText.setText("请选择接送券");
			// With noSelectFirst set, every row shows the coupon stored under key 0 of
			// orderParams, not the one under its own index.
			if (noSelectFirst) {
				Coupon coupon = (Coupon) PayBillActivity.orderParams.get(0);
				valueText.setText(coupon.getTitle()
						+ ((coupon.getParValue() != 0) ? coupon.getParValue()
						+ "元" : ""));
			}
			// selectSaved then overrides a row's text with the coupon saved under that row's
			// index, if there is one.
			if (selectSaved)
				if (PayBillActivity.orderParams.containsKey(i)) {
					Coupon coupon = (Coupon) PayBillActivity.orderParams.get(i);
					valueText.setText(coupon.getTitle()
							+ ((coupon.getParValue() != 0) ? coupon
									.getParValue() + "元" : ""));
				}
			View couponItemLayout = itemView
					.findViewById(R.id.click_layout);
			couponItemLayout.setOnClickListener(new SelectCouponClickListener(
					this, i, valueText));
			couponLayout.addView(itemView);
		}
	}

	/**
	 * Study rows follow the same steps as fillCouponViews but read saved picks from extraParams.
	 */
	final void fillStudyViews(boolean noSelectFirst, boolean selectSaved) {
		studyLayout.removeAllViews();
		for (int i = 0; i < studyCount; i++) {
			View itemView = inflater.inflate(R.layout.layout_coupon_item, null);
			itemView.setLayoutParams(itemLayoutParams);
			TextView nameText = (TextView) itemView.findViewById(R.id.title);
			nameText.setText("学时券");
			TextView valueText = (TextView) itemView.findViewById(R.id.value);
			valueText.setText("请选择学时券");
			if (noSelectFirst) {
				Coupon coupon = (Coupon) PayBillActivity.extraParams.get(0);
				valueText.setText(coupon.getTitle()
						+ ((coupon.getParValue() != 0) ? coupon.getParValue()
								+ "元" : ""));
			}
			if (selectSaved)
				if (PayBillActivity.extraParams.containsKey(i)) {
					Coupon coupon = (Coupon) PayBillActivity.extraParams.get(i);
					valueText.setText(coupon.getTitle()
							+ ((coupon.getParValue() != 0) ? coupon
									.getParValue() + "元" : ""));
				}
			RelativeLayout couponItemLayout = (RelativeLayout) itemView
					.findViewById(R.id.click_layout);
			couponItemLayout.setOnClickListener(new StudyTimeCouponClickListener(
					this, i, valueText));
			studyLayout.addView(itemView);
		}
	}

	/**
	 * Bonus rows read saved picks from dataCache; otherwise the steps match fillCouponViews.
	 */
	final void fillBonusViews(boolean noSelectFirst, boolean selectSaved) {
		bonusLayout.removeAllViews();
		for (int i = 0; i < bonusCount; i++) {
			View itemView = inflater.inflate(R.layout.layout_coupon_item, null);
			itemView.setLayoutParams(itemLayoutParams);
			TextView nameText = (TextView) itemView.findViewById(R.id.title);
			nameText.setText("奖励券");
			TextView valueText = (TextView) itemView.findViewById(R.id.value);
			valueText.setText("请选择奖励券");
			if (noSelectFirst) {
				Coupon coupon = (Coupon) PayBillActivity.dataCache.get(0);
				valueText.setText(coupon.getTitle()
						+ ((coupon.getParValue() != 0) ? coupon.getParValue()
								+ "元" : ""));
			}
			if (selectSaved)
				if (PayBillActivity.dataCache.containsKey(i)) {
					Coupon coupon = (Coupon) PayBillActivity.dataCache.get(i);
					valueText.setText(coupon.getTitle()
							+ ((coupon.getParValue() != 0) ? coupon
									.getParValue() + "元" : ""));
				}
			RelativeLayout couponItemLayout = (RelativeLayout) itemView
					.findViewById(R.id.click_layout);
			couponItemLayout.setOnClickListener(new RewardCouponClickListener(
					this, i, valueText));
			bonusLayout.addView(itemView);
		}
	}

	/**
	 * 重新计算总面值和实付款
	 */
	final void recalculateTotals() {
		// couponMoney is rebuilt from scratch from PayBillActivity.selectedCoupons on each call,
		// so it matches the current selection.
		couponMoney = 0;
		for (Coupon coupon : (ArrayList<Coupon>) PayBillActivity.selectedCoupons) {
			// 选择优惠额为0的接送券时，优惠金额直接为接送费
			if (coupon.getType() == 3 && coupon.getParValue() == 0)
				couponMoney += pickMoney;
			else
				couponMoney += coupon.getParValue();
		}
		// 按分计算后再换算为元
		realPay = CommonUtils.centsToAmount((int) Math.round(100 * allMoney - 100 * couponMoney - 100 * leftMoneyPay));
		// As a worked example, allMoney 200, couponMoney 30 and leftMoneyPay 0.1 give
		// Math.round(20000 - 3000 - 10) = 16990 cents. A result below 0, when coupons and balance
		// exceed the bill, becomes 0.
		if (realPay < 0)
			realPay = 0;

		totalText.setText("￥" + couponMoney);
		// Unlike in initData, the amount shown here is not cut to two decimals.
		payText.setText("￥" + realPay);
	}

	private void returnResult() {
		Intent intent = new Intent();
		// The whole current selection, its value and the amount due go back to the caller with
		// RESULT_OK.
		intent.putExtra("coupons", PayBillActivity.selectedCoupons);
		intent.putExtra("couponMoney", couponMoney);
		intent.putExtra("realPay", realPay);
		this.setResult(Activity.RESULT_OK, intent);
		finish();
	}

    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.SelectCouponActivity_skipCoupon: {
			// On skip, each selected coupon goes back to its pool by type: 1 to
			// availableCoupons, 3 to couponList, and any other type to usableCoupons.
			for (Coupon coupon : (ArrayList<Coupon>) PayBillActivity.selectedCoupons) {
				if (coupon.getType() == 1) {
					PayBillActivity.availableCoupons.add(coupon);
				} else if (coupon.getType() == 3) {
					PayBillActivity.couponList.add(coupon);
				} else {
					PayBillActivity.usableCoupons.add(coupon);
				}
			}
			// Clearing only after the loop means every selected coupon has been put back in its
			// pool first. The three row maps are emptied too, so no saved pick shows again.
			PayBillActivity.selectedCoupons.clear();
			PayBillActivity.dataCache.clear();
			PayBillActivity.extraParams.clear();
			PayBillActivity.orderParams.clear();
			// With the selection empty, recalculating sets couponMoney to 0 and realPay to the
			// total less the balance payment, and those are the values returned.
			recalculateTotals();
			returnResult();
			break;
		}
		case R.id.SelectCouponActivity_submit:
			returnResult();
			break;
		// The header back button returns the current selection just like confirm, rather than
		// dropping it.
		case R.id.header_back:
			returnResult();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The hardware back key also returns the current selection with RESULT_OK before the
			// key is passed on to the default handling.
			returnResult();
		}
		return super.onKeyDown(keyCode, event);
	}
}
