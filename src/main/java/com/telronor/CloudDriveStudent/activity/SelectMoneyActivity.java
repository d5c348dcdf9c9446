/*
 * Lets the user put part of an account balance toward a payment and hands the resulting split back
 * to the calling screen. initData reads four values from the launching intent and shows the amount
 * still to pay: the available balance, the total due, the coupon amount and any earlier balance
 * share. refreshPayAmount recomputes that remainder for a new balance share. checkInputAmount vets
 * a typed value against the amount due and the balance. Both exit buttons return leftMoneyPay and
 * realPay with RESULT_OK.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.CommonUtils;
import com.telronor.CloudDriveStudent.common.PopupHelper;

public class SelectMoneyActivity extends BaseActivity {
	/**
	 * 返回按钮
	 */
	private Button backButton;

	/**
	 * 标题
	 */
	private TextView titleText;

	/**
	 * 余额输入框
	 */
	EditText moneyInput;

	/**
	 * 待支付金额
	 */
	private TextView realPayText;

	/**
	 * 完成按钮
	 */
	private Button confirmButton;

	/**
	 * 暂不使用
	 */
	private Button payButton;
	/**
	 * 优惠券金额
	 */
	private TextView couponText;

	/** 总共应付金额（最初传过来的值） */
	private TextView allMoneyText;

	/**
	 * 余额支付金额
	 */
	private TextView leftPayText;

	/**
	 * Amount still to pay after coupon and balance; never negative, because both places that
	 * compute it clamp it at zero.
	 */
	private double realPay = 0;// 实付金额

	double allMoney = 0;// 总共应付金额（最初传过来的值）
	private double leftMoneyPay = 0;// 余额支付金额

	double couponMoney = 0;

	double myMoney = 0;// 可用余额

	/**
	 * 操作提示的背景容器
	 */
	RelativeLayout toastContainer;

	@Override
	protected final void initViews() {
		// 设置页面布局
		setContentView(R.layout.select_money_layout);

		backButton = (Button) findViewById(R.id.back_button);
		titleText = (TextView) findViewById(R.id.title_text);
		couponText = (TextView) findViewById(R.id.tv_youhui_coupon);
		leftPayText = (TextView) findViewById(R.id.tv_dajina_zhifu);
		realPayText = (TextView) findViewById(R.id.btn_realPay);
		allMoneyText = (TextView) findViewById(R.id.tv_yingfuJE);
		moneyInput = (EditText) findViewById(R.id.edt_money_input);
		confirmButton = (Button) findViewById(R.id.confirm_button);
		payButton = (Button) findViewById(R.id.cancel_button);
		toastContainer = (RelativeLayout) findViewById(R.id.common_toast_container);
	}

	@Override
	protected final void initListeners() {
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
		moneyInput.addTextChangedListener(new PriceTextWatcher(this));
	}

	@Override
	protected final void initData() {
		titleText.setText("使用余额支付");

		// 获取从上个页面穿过来的数据
		Intent intent = getIntent();
		// Each extra falls back to the field's current value of 0 when the intent lacks it.
		myMoney = intent.getDoubleExtra("myMoney", myMoney);
		allMoney = intent.getDoubleExtra("allMoney", allMoney);
		leftMoneyPay = intent.getDoubleExtra("leftMoneyPay", leftMoneyPay);
		couponMoney = intent.getDoubleExtra("couponMoney", couponMoney);

		moneyInput.setHint("请输入余额（当前可用余额为" + myMoney + "元）");
		
		// Plain double subtraction: a total of 100, a coupon of 20 and a share of 30 leave 50. A
		// share larger than the rest would go below zero and is clamped to 0.
		realPay = allMoney - couponMoney - leftMoneyPay;
		if (realPay < 0) {
			realPay = 0;
		}
		leftPayText.setText("￥" + leftMoneyPay);
		couponText.setText("￥" + couponMoney);
		//实付金额
		String amount = realPay + "";
		// Cuts to two decimals without rounding. For "12.3456" the suffix ".3456" is longer than
		// three characters, so the text becomes "12.34".
		if (amount.substring(amount.indexOf(".")).length() > 3) {
			amount = amount.substring(0, amount.indexOf(".") + 3);
		}
		realPayText.setText("￥" + amount);
		
		//总共应付金额（最初传过来的值）
		allMoneyText.setText(allMoney+"");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_button:
			finish();
			break;

		case R.id.confirm_button:// 完成支付
			Intent data = new Intent();
			data.putExtra("leftMoneyPay", leftMoneyPay);
			data.putExtra("realPay", realPay);
			setResult(RESULT_OK, data);
			finish();
			break;
		// The share is reset to 0 before returning, so the returned realPay is the total less the
		// coupon only.
		case R.id.cancel_button:// 不使用余额
			refreshPayAmount(0);
			Intent data1 = new Intent();
			data1.putExtra("leftMoneyPay", leftMoneyPay);
			data1.putExtra("realPay", realPay);
			setResult(RESULT_OK, data1);
			finish();
			break;
		default:
			break;
		}

	}

	final void refreshPayAmount(double total) {
		leftMoneyPay = total;
		// The subtraction runs in cents and is rounded to the nearest whole cent.
		// For example, 100.5, 20 and 30.25 give 10050 - 2000 - 3025 = 5025.
		realPay = CommonUtils.centsToAmount((int) Math.round(allMoney * 100
				- couponMoney * 100 - leftMoneyPay * 100));// 应付金额减去优惠卷金额 减去余额支付金额
		if (realPay < 0) {
			realPay = 0;
		}
		String amount = realPay + "";
		// Same two-decimal cut as in initData, measured here on the digits after the point.
		if (amount.substring(amount.indexOf(".") + 1).length() > 2) {
			amount = amount.substring(0, amount.indexOf(".") + 3);
		}

		realPayText.setText("￥" + amount);
		leftPayText.setText("￥" + leftMoneyPay);

	}

	/**
	 * 校验输入的余额，超出应付金额或可用余额时提示并返回-1
	 */
	static double checkInputAmount(SelectMoneyActivity activity) {
		String input = activity.moneyInput.getText().toString();
		double amount;
		// An empty box counts as 0, which passes both checks below.
		if (!TextUtils.isEmpty(input)) {
			amount = Double.valueOf(input);
		} else {
			amount = 0;
		}
		// The cap is checked before the balance. With a total of 100, a coupon of 20 and a balance
		// of 50, typing 90 shows the "at most 80" message, typing 60 shows the balance message,
		// and typing 40 is returned unchanged.
		if (amount > activity.allMoney - activity.couponMoney) {
			PopupHelper.showProgressPopup(activity.context,
					activity.toastContainer, "您最多只需要再支付"
							+ (activity.allMoney - activity.couponMoney) + "元",
					R.drawable.common_complete, 1500);
			// -1 marks a rejected value, so callers must test for it before treating the result as
			// an amount.
			amount = -1;
		} else if (amount > activity.myMoney) {
			PopupHelper.showProgressPopup(activity.context,
					activity.toastContainer, "当前可用余额为" + activity.myMoney
							+ "元", R.drawable.common_complete, 1500);
			amount = -1;
		}
		return amount;
	}

}
