/*
 * Shows a fee breakdown taken entirely from the launching intent's extras, and links to a
 * pricing-rules web page. initViews also makes the right title button visible for that link.
 * initData fills the total, time, pickup fee, lesson count and hourly fee, then inflates one row
 * per entry of a JSON payment array. onClick opens the rule page or closes the screen.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.CommonUtils;
import com.telronor.CloudDriveStudent.config.ApiUrls;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeeDetailActivity extends BaseActivity {
	/** 返回按钮 */
	private Button backButton;
	/** 页面标题 */
	private TextView titleView;
	/** 计价规则按钮 */
	private Button ruleButton;

	/** 总价,时间,学时,计时收费,接送费用 */
	private TextView allMoneyView, timeView, lengthView, feeView,
			pickupMoneyView;
	/** 付款方式容器 */
	private LinearLayout paymentContainer;

	@Override
	protected final void initViews() {
		setContentView(R.layout.fee_detail_layout);
		backButton = (Button) findViewById(R.id.title_left_button);
		titleView = (TextView) findViewById(R.id.title_content_view);
		ruleButton = (Button) findViewById(R.id.title_right_button);
		ruleButton.setVisibility(View.VISIBLE);
		ruleButton.setTextColor(getResources().getColor(R.color.Navy));
		allMoneyView = (TextView) findViewById(R.id.fee_sum_view);
		timeView = (TextView) findViewById(R.id.date_view);
		lengthView = (TextView) findViewById(R.id.car_type_view);
		feeView = (TextView) findViewById(R.id.time_money_view);
		pickupMoneyView = (TextView) findViewById(R.id.order_measure_money);
		paymentContainer = (LinearLayout) findViewById(R.id.payment_list_layout);
	}

	@Override
	protected final void initListeners() {
		backButton.setOnClickListener(this);
		ruleButton.setOnClickListener(this);
	}

	@Override
	protected final void initData() {
		ruleButton.setText("计价规则");
		titleView.setText("费用明细");
		Intent intent = getIntent();
		// 总价
		if (intent.hasExtra("all_money")) {
			// The total is written only when its extra exists. The other amounts fall back to 0 or
			// 0.0, so a missing length shows 0学时.
			allMoneyView.setText(new StringBuilder().append(
					intent.getDoubleExtra("all_money", 0.0)).toString());
		}
		// 时间
		if (!TextUtils.isEmpty(intent.getStringExtra("time"))) {
			timeView.setText(intent.getStringExtra("time"));
		}
		// 接送费用
		pickupMoneyView.setText(new StringBuilder()
				.append(intent.getDoubleExtra("pickup_money", 0.0)).append("元")
				.toString());
		// 学时
		lengthView.setText(new StringBuilder()
				.append(intent.getIntExtra("length", 0)).append("学时")
				.toString());
		// 计时费用
		feeView.setText(new StringBuilder()
				.append(intent.getDoubleExtra("fee", 0.0)).append("元/学时")
				.toString());
		// 付款方式
		if (!TextUtils.isEmpty(intent.getStringExtra("payment"))) {
			try {
				// payment must be a JSON array of objects with pay_type and price. For example,
				// [{"pay_type":2,"price":30.5}] adds one row reading 支付宝支付： and 30.5元.
				JSONArray array = new JSONArray(
						intent.getStringExtra("payment"));
				LayoutInflater inflater = LayoutInflater.from(context);
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					View view = inflater.inflate(R.layout.payment_item_layout,
							null);
					TextView paymentTypeNameView = (TextView) view
							.findViewById(R.id.payment_name_view);
					TextView paymentAmountView = (TextView) view
							.findViewById(R.id.payment_amount_view);
					int payType = object.getInt("pay_type");
					paymentAmountView.setText(new StringBuilder().append(
							object.getDouble("price")).append("元").toString());
					// A pay_type outside 1–8 leaves the name view as inflated, but the price is
					// still shown and the row is still added.
					switch (payType) {
					case 1:
						paymentTypeNameView.setText("银行转账：");
						break;
					case 2:
						paymentTypeNameView.setText("支付宝支付：");
						break;
					case 3:
						paymentTypeNameView.setText("微信红包支付");
						break;
					case 4:
						paymentTypeNameView.setText("现金支付：");
						break;
					case 5:
						paymentTypeNameView.setText("其他支付：");
						break;
					case 6:
						paymentTypeNameView.setText("优惠券支付：");
						break;
					case 7:
						paymentTypeNameView.setText("余额支付：");
						break;
					case 8:
						paymentTypeNameView.setText("微信支付：");
						break;
					default:
						break;
					}
					paymentContainer.addView(view);
				}
			} catch (JSONException e) {
				// A malformed entry throws out of the loop; rows added before it stay on screen,
				// and later entries are skipped.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_right_button:
			CommonUtils.openWebPage(context, "计价规则", ApiUrls.feeRuleUrl);
			break;
		case R.id.title_left_button:
			finish();
			break;
		default:
			break;
		}
	}
}
