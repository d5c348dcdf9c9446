/*
 * Drives the payment screens against the test server: a package paid with Alipay, a lesson bill
 * paid with balance and coupons, the balance limits, order cancelling and each pay result. Bill
 * tests open PayBillActivity on a new order, launch sub-screens through forResult and hand their
 * results back with returnTo. That order is required because returnTo reuses the intent forResult
 * kept. The order field tracks the order still open, and the After method cancels it, so a test
 * that pays or cancels sets it to null.
 */
package com.telronor.CloudDriveStudent.money;

import static com.telronor.CloudDriveStudent.TestApp.*;
import static com.telronor.CloudDriveStudent.money.Money.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.activity.AppriseCouchActivity;
import com.telronor.CloudDriveStudent.activity.CancelOrderActivity;
import com.telronor.CloudDriveStudent.activity.FeeDetailActivity;
import com.telronor.CloudDriveStudent.activity.MainActivity;
import com.telronor.CloudDriveStudent.activity.PayBillActivity;
import com.telronor.CloudDriveStudent.activity.PayMoneyActivity;
import com.telronor.CloudDriveStudent.activity.SelectCouponActivity;
import com.telronor.CloudDriveStudent.activity.SelectMoneyActivity;
import com.telronor.CloudDriveStudent.activity.StudyPageActivity;
import com.telronor.CloudDriveStudent.activity.ToPayActivity;
import com.telronor.CloudDriveStudent.activity.WebBrowserActivity;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.model.CoachProfile;
import com.telronor.CloudDriveStudent.wxapi.WXPayEntryActivity;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The package payment, the lesson bill, coupons and balance in it and its fee detail, cancelling, the pay results. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
	/**
	 * The code of the order this test opened, or null once it is paid or cancelled.
	 */
	private String order;

	@Before
	public void setUp() {
		reset();
	}

	@After
	public void cancelOpenOrder() throws Exception {
		// Cancels with reason 4 and logs out, so the seeded account is left without an open order.
		if (order != null) { // an unpaid order left open would change other screens' state
			call("/Base1/Order/cancel", "token", token(), "order_code", order, "reason", "4");
		}
		logout();
	}

	/**
	 * The intent of the last screen started for a result, which returnTo answers.
	 */
	private Intent request;

	/** An unpaid one-hour lesson with coach 1 (120 元/学时), as after choosing the coach. */
	private String newOrder() throws Exception {
		login(RICH);
		// Submits a one-hour order, then picks coach 1 for it. The code that reply returns becomes
		// the open order.
		JSONObject submitted = call("/Base1/Order/submit", "token", token(), "hours", "1", "if_timely", "2");
		order = call("/Base1/Coach/select", "token", token(), "o_id", submitted.getString("o_id"), "t_id", "1")
				.getString("order_code");
		return order;
	}

	/** The bill screen as SelectCoachSubmitHandler opens it. */
	private PayBillActivity openBill() throws Exception {
		CoachProfile coach = new CoachProfile(new JSONObject("{\"id\":1,\"username\":\"王教练\"}"));
		// Extras named as the bill screen reads them: the coach under "couch", type 0 and the
		// order code as o_id.
		return show(PayBillActivity.class, intent(PayBillActivity.class)
				.putExtra("couch", coach).putExtra("type", 0).putExtra("o_id", newOrder()));
	}

	private <T extends Activity> T forResult(PayBillActivity bill, Class<T> screen) {
		// Takes the next intent started for a result, keeps it for returnTo and shows that screen.
		request = shadowOf(bill).getNextStartedActivityForResult().intent;
		return show(screen, request);
	}

	private void returnTo(PayBillActivity bill, Activity screen) {
		assertTrue(screen.isFinishing());
		// The sub-screen must already be finishing. Its result code and intent are delivered to
		// the bill as the result of the kept request.
		shadowOf(bill).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	@Test
	public void packageIsPaidInFullWithAlipayFromThePaymentPage() throws Exception {
		login("13700001201");
		// A new student signed up for plan 1 and not yet paid, so the Mine tab reports an unpaid
		// package.
		call("/Base1/Student/signup", "token", token(), "realname", "钱多多", "phone", "13700001201", "apply_car", "1",
				"census_register_types", "1", "pay_plan_id", "1");
		MainActivity main = mineTab();
		tap(main, R.id.rl_mine_pay);
		assertTrue(popupText().contains("您还未支付"));
		clickPopup(R.id.popup_dialog_button1);
		ToPayActivity toPay = show(ToPayActivity.class, started(ToPayActivity.class));
		assertEquals("C1普通班", text(toPay, R.id.nameTextView));

		tap(toPay, R.id.payTwoButton);
		Intent toPayMoney = started(PayMoneyActivity.class);
		assertEquals(2, toPayMoney.getFlags());
		PayMoneyActivity pay = show(PayMoneyActivity.class, toPayMoney);
		assertEquals("3800.00元", text(pay, R.id.money_text));
		assertEquals("支付宝支付", text(pay, R.id.full_pay_type_text));

		// Queues Alipay's success status for the next pay call.
		PayTask.setNextResult("resultStatus={9000};memo={};result={}");
		tap(pay, R.id.pay_button);
		assertTrue(popupText().contains("支付成功"));
		// The screen closes one second after success, and the package is marked paid while the
		// main screen stays.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(pay.isFinishing());
		assertTrue(AppState.moneyPaid);
		assertFalse(main.isFinishing());
	}

	@Test
	public void billPaidWithBalanceIsPaidOnTheServerAndLeadsToTheStudyPage() throws Exception {
		PayBillActivity bill = openBill();
		assertEquals("王教练", text(bill, R.id.coach_text));
		assertEquals("120.0元", text(bill, R.id.all_money_text));
		// One hour at 120 元 is the whole amount due before any balance or coupons.
		assertEquals("￥120.00", text(bill, R.id.real_pay_text));
		double balance = call("/Base1/Purse/balance", "token", token()).getDouble("allmoney");

		tap(bill, R.id.balance_layout);
		SelectMoneyActivity money = forResult(bill, SelectMoneyActivity.class);
		type(money, R.id.edt_money_input, "120");
		tap(money, R.id.confirm_button);
		returnTo(bill, money);
		// Paying 120 from the balance leaves nothing to pay.
		assertEquals("￥0.00", text(bill, R.id.real_pay_text));

		tap(bill, R.id.confirm_button);
		assertTrue(popupText().contains("支付成功"));
		JSONObject paid = call("/Base1/Order/detail", "token", token(), "order_code", order);
		assertEquals(1, paid.getJSONArray("order").getJSONObject(0).getInt("state"));
		// The server marks the order paid (state 1) and takes exactly 120 from the balance. The
		// delta allows for double rounding.
		assertEquals(balance - 120, call("/Base1/Purse/balance", "token", token()).getDouble("allmoney"), 0.001);
		order = null;

		clickPopup(R.id.popup_dialog_button1);
		Intent study = started(StudyPageActivity.class);
		assertEquals(paid.getJSONArray("order").getJSONObject(0).getString("code"), study.getStringExtra("o_id"));
	}

	@Test
	public void couponsPickedPerRowAndBalancePayTheBillAndTheFeeDetailShowsBoth() throws Exception {
		// A fresh server, because this test spends the seeded coupons and balance.
		freshServer(); // the coupons and balance spent here are this test's
		PayBillActivity bill = openBill();
		tap(bill, R.id.coupon_layout);
		SelectCouponActivity coupons = forResult(bill, SelectCouponActivity.class);
		ViewGroup study = (ViewGroup) coupons.findViewById(R.id.studyCouponLayout);
		ViewGroup bonus = (ViewGroup) coupons.findViewById(R.id.bonusCouponLayout);
		study.getChildAt(0).performClick();
		assertTrue(popupText().contains("选择学时券"));
		// The second row of the study-coupon popup and the second row of the bonus popup together
		// come to 80 of the 120, leaving 40.
		pickInPopup(1);
		bonus.getChildAt(0).performClick();
		pickInPopup(1);
		assertEquals("￥80.0", text(coupons, R.id.couponActivity_totalMoney));
		assertEquals("￥40.0", text(coupons, R.id.TextView09));

		tap(coupons, R.id.SelectCouponActivity_submit);
		// The coupon total is returned as couponMoney, and the bill's amount due falls to 40.
		assertEquals(80.0, shadowOf(coupons).getResultIntent().getDoubleExtra("couponMoney", 0), 0.001);
		returnTo(bill, coupons);
		assertEquals("￥40.00", text(bill, R.id.real_pay_text));

		tap(bill, R.id.balance_layout);
		SelectMoneyActivity money = forResult(bill, SelectMoneyActivity.class);
		type(money, R.id.edt_money_input, "40");
		tap(money, R.id.confirm_button);
		returnTo(bill, money);
		tap(bill, R.id.confirm_button);
		assertTrue(popupText().contains("支付成功"));
		String paid = order;
		order = null;

		// the rating screen of that lesson, its fee detail: what the server stored of the payment
		AppriseCouchActivity rating = show(AppriseCouchActivity.class,
				intent(AppriseCouchActivity.class).putExtra("o_id", paid));
		tap(rating, R.id.fee_detail_text);
		FeeDetailActivity fee = show(FeeDetailActivity.class, started(FeeDetailActivity.class));
		// The stored payment: coupons of 60 and 20 make the 80, and the balance pays the last 40,
		// so 120 in all.
		assertTrue(describe(fee).contains("[付款方式] [优惠券支付：] [60.0元] [优惠券支付：] [20.0元] [余额支付：] [40.0元]"));
		tap(fee, R.id.title_right_button);
		assertEquals(ApiUrls.feeRuleUrl, started(WebBrowserActivity.class).getStringExtra("url"));
	}

	@Test
	public void balanceTypedIsCheckedAgainstTheBalanceAndTheAmountDue() {
		// Balance 30 and amount due 120 with 20 in coupons, so at most 100 is still due.
		SelectMoneyActivity money = show(SelectMoneyActivity.class, intent(SelectMoneyActivity.class)
				.putExtra("myMoney", 30.0).putExtra("allMoney", 120.0).putExtra("leftMoneyPay", 0.0)
				.putExtra("couponMoney", 20.0));
		EditText input = (EditText) money.findViewById(R.id.edt_money_input);
		input.setText("50");
		// 50 is more than the 30 available, and 101 is more than the 100 still due. Each is
		// refused as soon as it is typed.
		assertTrue(popupText().contains("当前可用余额为30.0元"));
		input.setText("101");
		assertTrue(popupText().contains("您最多只需要再支付100.0元"));
		input.setText("25");
		// 25 from the balance leaves 100 - 25 = 75 to pay.
		assertEquals("￥75.0", text(money, R.id.btn_realPay));
		tap(money, R.id.cancel_button);
		// Cancel returns the full 100 as realPay, so nothing is taken from the balance.
		assertEquals(100.0, shadowOf(money).getResultIntent().getDoubleExtra("realPay", -1), 0.001);
	}

	@Test
	public void orderIsCancelledWithAReasonAndNotWithout() throws Exception {
		newOrder();
		CancelOrderActivity cancel = show(CancelOrderActivity.class,
				intent(CancelOrderActivity.class).putExtra("orderCode", order).putExtra("money", 120.0));
		assertEquals("120.0元", text(cancel, R.id.txtRefundMoney));
		tap(cancel, R.id.btnSubmit);
		// Submitting without a reason is refused; picking the third reason fills in its text.
		assertTrue(popupText().contains("请选择退款原因"));

		tap(cancel, R.id.rl_reason);
		pickInPopup(2);
		assertEquals("天气原因不能学车", text(cancel, R.id.txtReason));
		tap(cancel, R.id.btnSubmit);
		assertTrue(popupText().contains("订单取消成功"));
		// The server shows the order as status 0, so the After step has nothing left to cancel.
		assertEquals(0, call("/Base1/Order/detail", "token", token(), "order_code", order).getInt("status"));
		order = null;
		clickPopup(R.id.back_button);
		assertTrue(cancel.isFinishing());
	}

	@Test
	public void payResultsOfAlipayAndOfWechatsEntryScreenAreShownAsTheCodeSays() throws Exception {
		PayBillActivity bill = openBill();
		// Each Alipay status maps to its message. The null row queues no result, and the test
		// expects a cancel for it.
		String[][] alipay = { { "8000", "支付成功，结果确认中" }, { "4000", "支付失败" }, { null, "支付取消" },
				{ "9000", "您的订单已支付成功" } };
		for (String[] result : alipay) {
			if (result[0] != null) {
				PayTask.setNextResult("resultStatus={" + result[0] + "};memo={};result={}");
			}
			tap(bill, R.id.confirm_button);
			assertTrue(result[1], popupText().contains(result[1]));
		}

		tap(bill, R.id.pay_type_layout);
		((CheckBox) popupView().findViewById(R.id.check_wechat)).setChecked(true);
		assertEquals("微信支付", text(bill, R.id.subtotal_text));
		int[] codes = { -2, -1, 0 };
		String[] shown = { "支付取消", "支付出现异常", "您的订单已支付成功" };
		for (int i = 0; i < codes.length; i++) {
			WXAPIFactory.setNextPayResult(codes[i]);
			tap(bill, R.id.confirm_button);
			// Each tap starts the WeChat entry screen. Building and setting it up with that intent
			// delivers the queued code, whose message is then shown.
			Robolectric.buildActivity(WXPayEntryActivity.class, started(WXPayEntryActivity.class)).setup();
			settle();
			assertTrue(shown[i], popupText().contains(shown[i]));
		}
	}
}
