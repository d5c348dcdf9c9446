/*
 * Bill payment screen. initData reads the launch extras, resets the static coupon state, registers
 * the WeChat API and a pay-result receiver, and then loadOrder fires an order request and a coupon
 * request, each with a handler that receives this activity. showOrder and showRealPay fill the
 * screen, and realPay is recomputed whenever SelectCouponActivity (request 1) or
 * SelectMoneyActivity (request 2) returns a new couponMoney or leftMoneyPay. Confirm disables the
 * button and posts coupons, balance, real pay and pay type to BILL_PAY_URL for PayStatusHandler.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.http.HttpUtil;
import com.telronor.CloudDriveStudent.model.CoachLesson;
import com.telronor.CloudDriveStudent.model.CoachProfile;
import com.telronor.CloudDriveStudent.model.Coupon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * 课时账单支付: 订单 ("o_id" 订单号, "type" 0 选教练后 / 1 加时, 加时另有 "order_no", "hours", "money")
 * 的教练、学时、时间和接送费; 选优惠券 (SelectCouponActivity) 和余额 (SelectMoneyActivity) 后重算应付;
 * 确认后全额抵扣则完成, 否则走支付宝或微信.
 */
public class PayBillActivity extends BaseActivity {
	/** 优惠券池与已选券, SelectCouponActivity 及其监听器共用, 进入页面时清空. */
	static ArrayList<Coupon> couponList = new ArrayList<Coupon>(); // 接送券
	static ArrayList<Coupon> availableCoupons = new ArrayList<Coupon>(); // 学时券
	static ArrayList<Coupon> usableCoupons = new ArrayList<Coupon>(); // 奖励券
	static ArrayList<Coupon> selectedCoupons = new ArrayList<Coupon>();
	/** 每行所选的券: 接送券行, 学时券行, 奖励券行 */
	static HashMap<Integer, Coupon> orderParams = new HashMap<Integer, Coupon>();
	static HashMap<Integer, Coupon> extraParams = new HashMap<Integer, Coupon>();
	static HashMap<Integer, Coupon> dataCache = new HashMap<Integer, Coupon>();

	Handler handler = new PayBillHandler(this);
	Button confirmPayButton;
	/**
	 * Launch extra "type": 0 or missing means a bill after choosing a coach, and 1 means extra
	 * hours. For extra hours, order_no is sent as order_code, and hours and money come from the
	 * intent rather than the order.
	 */
	int payType;
	View toastParent;
	PayReq payReq;
	IWXAPI wxApi;
	CoachLesson orderDetail;
	CoachProfile couchInfo;
	View contentLayout;
	View errorLayout;
	View loadingLayout;
	/**
	 * Spendable balance passed to SelectMoneyActivity. It is 0 until PayBillCouponHandler finds
	 * "money" in its reply.
	 */
	double myMoney;
	/**
	 * Amount still due after coupons and balance, rounded to cents and never below 0 (see
	 * showRealPay).
	 */
	double realPay;
	/** 0 支付宝, 1 微信 */
	int dialogMessageId;
	TextView subtotalText;
	TextView timeText;
	/**
	 * orderNo is the "order_no" extra, used for extra-hours bills; orderCode is "o_id", which is
	 * always the key for ORDER_INFO.
	 */
	String orderNo;
	String orderCode;

	private Button backButton;
	private View couponRow;
	private View balanceRow;
	private View payTypeRow;
	private TextView coachText;
	private TextView hoursText;
	private TextView pickText;
	private TextView allMoneyText;
	private TextView couponText;
	private TextView balanceText;
	private TextView realPayText;
	/**
	 * hours and allMoney come from the intent for payType 1 and from orderDetail otherwise.
	 * pickMoney is set only from orderDetail. couponMoney and leftMoneyPay change only through
	 * onActivityResult.
	 */
	private int hours;
	private double allMoney;
	private double pickMoney;
	private double couponMoney;
	private double leftMoneyPay;
	/**
	 * Created with the instance, registered in initData and unregistered in onDestroy; the two
	 * calls must stay paired.
	 */
	private BroadcastReceiver payReceiver = new PayResultReceiver(this);

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_pay_bill);
		backButton = (Button) findViewById(R.id.back_button);
		toastParent = findViewById(R.id.root_layout);
		contentLayout = findViewById(R.id.content_layout);
		errorLayout = findViewById(R.id.error_layout);
		loadingLayout = findViewById(R.id.loading_layout);
		coachText = (TextView) findViewById(R.id.coach_text);
		hoursText = (TextView) findViewById(R.id.hours_text);
		timeText = (TextView) findViewById(R.id.time_text);
		pickText = (TextView) findViewById(R.id.pick_text);
		allMoneyText = (TextView) findViewById(R.id.all_money_text);
		couponRow = findViewById(R.id.coupon_layout);
		couponText = (TextView) findViewById(R.id.coupon_text);
		balanceRow = findViewById(R.id.balance_layout);
		balanceText = (TextView) findViewById(R.id.balance_text);
		payTypeRow = findViewById(R.id.pay_type_layout);
		subtotalText = (TextView) findViewById(R.id.subtotal_text);
		realPayText = (TextView) findViewById(R.id.real_pay_text);
		confirmPayButton = (Button) findViewById(R.id.confirm_button);
	}

	@Override
	protected void initListeners() {
		backButton.setOnClickListener(this);
		couponRow.setOnClickListener(this);
		balanceRow.setOnClickListener(this);
		payTypeRow.setOnClickListener(this);
		confirmPayButton.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		// A missing "type" defaults to 0, so such a launch is handled as a coach-selection bill.
		payType = intent.getIntExtra("type", 0);
		couchInfo = (CoachProfile) intent.getSerializableExtra("couch");
		orderCode = intent.getStringExtra("o_id");
		orderNo = intent.getStringExtra("order_no");
		hours = intent.getIntExtra("hours", 0);
		allMoney = intent.getDoubleExtra("money", 0);
		// PayBillCouponHandler replaces a list only when its reply list is non-empty, so without
		// this reset an order with no coupons would show the coupons of a previous page.
		couponList.clear();
		availableCoupons.clear();
		usableCoupons.clear();
		selectedCoupons.clear();
		orderParams.clear();
		extraParams.clear();
		dataCache.clear();
		// dialogMessageId is still 0 here, so the label starts as payTypeNames[0].
		subtotalText.setText(AppState.payTypeNames[dialogMessageId]);
		wxApi = WXAPIFactory.createWXAPI(this, AppState.wxAppId);
		wxApi.registerApp(AppState.wxAppId);
		// Registered before any payment can start, so no result broadcast is missed.
		registerReceiver(payReceiver, new IntentFilter("com.yunjia.student.ACTION_PAY_PAGE"));
		loadOrder();
	}

	private void loadOrder() {
		RequestParams params = new RequestParams();
		params.put("token", AppState.UserSession.getToken());
		params.put("order_code", orderCode);
		HttpUtil.post(context, ApiUrls.ORDER_INFO, params, new OrderInfoHandler(this));
		params = new RequestParams();
		params.put("token", AppState.UserSession.getToken());
		// Both requests go out together, and their replies may arrive in either order; the coupon
		// request follows the order_no/o_id choice made by payType.
		params.put("order_code", payType == 1 ? orderNo : orderCode);
		HttpUtil.post(context, ApiUrls.BILL_COUPON_URL, params, new PayBillCouponHandler(this));
	}

	/**
	 * 显示订单: 加时账单的学时和金额来自启动参数, 选教练的账单来自订单.
	 */
	final void showOrder() {
		if (payType != 1) {
			// For payType 1 this block is skipped, so pickMoney stays 0 and hours and allMoney
			// keep their intent values.
			hours = orderDetail.getHours();
			allMoney = orderDetail.getPrice();
			pickMoney = orderDetail.getPickPrice();
		}
		coachText.setText(couchInfo.getUserName());
		hoursText.setText(hours + "学时");
		// orderDetail must be non-null even for payType 1, because the time is always read from
		// it.
		timeText.setText(AppTools.formatDate(orderDetail.getOnTime(), "yyyy-MM-dd HH:mm"));
		pickText.setText(pickMoney + "元");
		allMoneyText.setText(allMoney + "元");
		showRealPay();
		contentLayout.setVisibility(View.VISIBLE);
	}

	private void showRealPay() {
		// Example: allMoney 100, couponMoney 20.5, leftMoneyPay 10.125 gives 69.375, then ×100 =
		// 6937.5, which rounds to 6938, so realPay is 69.38. Deductions of 80 and 30 against 100
		// give -10, which is clamped to 0. pickMoney is not part of this sum.
		realPay = Math.max(0, Math.round((allMoney - couponMoney - leftMoneyPay) * 100) / 100.0);
		// These amounts use the double's default text, so 20.5 shows as "￥20.5", while realPay
		// always shows two decimals.
		couponText.setText("￥" + couponMoney);
		balanceText.setText("￥" + leftMoneyPay);
		realPayText.setText("￥" + formatRealPay());
	}

	final String formatRealPay() {
		// Locale.US keeps the decimal point a period on any device, which matters because this
		// string is also sent as real_pay. Example: 69.375 formats as "69.38".
		return String.format(Locale.US, "%.2f", realPay);
	}

	/**
	 * 支付完成: 去学车页或关闭本页.
	 */
	final void showNextDialog() {
		PopupHelper.showTwoButtonPopup(context, toastParent, "支付成功", "您的订单已支付成功",
				"去学车", "关闭", R.drawable.btn_blue_selector, R.drawable.btn_blue_selector,
				new StudyPageClickListener(this), new FinishClickListener(this));
	}

	/**
	 * 支付宝支付剩余金额.
	 */
	final void startAlipay(String subject, String body, String outTradeNo, String price) {
		// Example: outTradeNo A1, subject S, body B and price 9.90 give
		// out_trade_no="A1"&subject="S"&body="B"&total_fee="9.90".
		String orderInfo = "out_trade_no=\"" + outTradeNo + "\"&subject=\"" + subject + "\"&body=\""
				+ body + "\"&total_fee=\"" + price + "\"";
		// The payment call runs on a new thread through AlipayRunnable, not on the UI thread.
		new Thread(new AlipayRunnable(this, orderInfo)).start();
	}

	/**
	 * 微信预支付.
	 */
	final void requestWxPrepay() {
		RequestParams params = new RequestParams();
		params.put("token", AppState.UserSession.getToken());
		params.put("order_code", payType == 1 ? orderNo : orderCode);
		HttpUtil.post(context, ApiUrls.WX_PREPAY_URL, params, new PayOrderResponseHandler(this));
	}

	private String couponIds() {
		StringBuilder ids = new StringBuilder();
		for (Coupon coupon : selectedCoupons) {
			// Ids are joined with commas and no trailing comma: coupons 3 and 7 give "3,7", and no
			// selection gives an empty string.
			ids.append(ids.length() == 0 ? "" : ",").append(coupon.getCouponId());
		}
		return ids.toString();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.coupon_layout: {
			// The current amounts go along so the coupon screen can compute against them; request
			// code 1 is matched in onActivityResult.
			Bundle bundle = new Bundle();
			bundle.putInt("hours", hours);
			bundle.putInt("type", payType);
			bundle.putDouble("allMoney", allMoney);
			bundle.putDouble("pickMoney", pickMoney);
			bundle.putDouble("leftMoneyPay", leftMoneyPay);
			bundle.putDouble("couponMoney", couponMoney);
			startActivityForResult(new Intent(context, SelectCouponActivity.class).putExtra("bundle", bundle), 1);
			break;
		}
		case R.id.balance_layout:
			// Request code 2 marks the balance screen's result in onActivityResult.
			startActivityForResult(new Intent(context, SelectMoneyActivity.class).putExtra("myMoney", myMoney)
					.putExtra("allMoney", allMoney).putExtra("leftMoneyPay", leftMoneyPay)
					.putExtra("couponMoney", couponMoney), 2);
			break;
		case R.id.pay_type_layout:
			PopupHelper.showPaymentPopup(context, toastParent, dialogMessageId, new DeliveryTypeListener(this));
			break;
		case R.id.confirm_button: {
			// Disabled before posting so a second tap cannot send another pay request while this
			// one runs.
			confirmPayButton.setEnabled(false);
			RequestParams params = new RequestParams();
			params.put("token", AppState.UserSession.getToken());
			params.put("order_code", payType == 1 ? orderNo : orderCode);
			params.put("coupon_ids", couponIds());
			// The balance is sent with String.valueOf, for example "10.125", while real_pay uses
			// the two-decimal form.
			params.put("balance", String.valueOf(leftMoneyPay));
			params.put("real_pay", formatRealPay());
			params.put("pay_type", dialogMessageId);
			HttpUtil.post(context, ApiUrls.BILL_PAY_URL, params, new PayStatusHandler(this));
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled screen or missing data leaves both amounts and the display unchanged.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		// Request 1 is the coupon screen; every other code, here only 2, is the balance screen.
		if (requestCode == 1) {
			// A missing extra keeps the current value, because it is passed as the default.
			couponMoney = data.getDoubleExtra("couponMoney", couponMoney);
		} else {
			leftMoneyPay = data.getDoubleExtra("leftMoneyPay", leftMoneyPay);
		}
		showRealPay();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(payReceiver);
		super.onDestroy();
	}
}
