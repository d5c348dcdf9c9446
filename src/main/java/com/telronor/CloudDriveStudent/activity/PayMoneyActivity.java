/*
 * Package payment screen. initData reads pay_for from the intent flags, shows the name from the
 * "data" extra and the amount from the "order" extra, shows only the matching pay-type row, sets
 * up the WeChat API and registers the pay-result receiver. Tapping a row opens PopupHelper's
 * payment chooser with a listener that receives this activity. Pay either starts
 * PayMoneyAlipayRunnable on a new thread or posts to WX_PREPAY_URL for WxPayResponseHandler.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Handler;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 套餐支付: 启动参数 "data" 为套餐 JSON, "order" 为支付接口的应答 JSON, intent 的 flags 为 pay_for
 * (1 首付, 2 全款, 3 尾款). 选支付宝或微信后付款.
 */
public class PayMoneyActivity extends BaseActivity {
	Handler handler = new PayMoneyHandler(this);
	View statusLayout;
	PayReq payReq;
	IWXAPI wxApi;
	/** 首付与全款各自的支付方式: 0 支付宝, 1 微信 */
	int prepayState;
	int fullPayState;
	/**
	 * Despite their names, these are the prepay and full-pay type labels (prepay_type_text and
	 * full_pay_type_text).
	 */
	TextView balanceLabel;
	TextView balanceView;

	private Button backButton;
	private TextView nameText;
	private TextView moneyText;
	private View prepayLayout;
	private View fullPayLayout;
	private Button payButton;
	private int payFor;
	/**
	 * Parsed once in initData; optString on it returns "" for any missing key.
	 */
	private JSONObject order;
	private BroadcastReceiver payReceiver = new PayMoneyResultReceiver(this);

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_pay_money);
		backButton = (Button) findViewById(R.id.back_button);
		statusLayout = findViewById(R.id.status_layout);
		nameText = (TextView) findViewById(R.id.name_text);
		moneyText = (TextView) findViewById(R.id.money_text);
		prepayLayout = findViewById(R.id.prepay_layout);
		balanceLabel = (TextView) findViewById(R.id.prepay_type_text);
		fullPayLayout = findViewById(R.id.full_pay_layout);
		balanceView = (TextView) findViewById(R.id.full_pay_type_text);
		payButton = (Button) findViewById(R.id.pay_button);
	}

	@Override
	protected void initListeners() {
		backButton.setOnClickListener(this);
		prepayLayout.setOnClickListener(this);
		fullPayLayout.setOnClickListener(this);
		payButton.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// pay_for travels in the intent flags rather than in an extra, so the starter must set it
		// with setFlags.
		payFor = getIntent().getFlags();
		try {
			// Both parses share one try, so if "data" fails, "order" is never parsed and the
			// amount text stays unset.
			nameText.setText(new JSONObject(getIntent().getStringExtra("data")).getString("name"));
			order = new JSONObject(getIntent().getStringExtra("order"));
			moneyText.setText(order.getString("money") + "元");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 首付只显示首付的支付方式, 其余显示全款的
		prepayLayout.setVisibility(payFor == 1 ? View.VISIBLE : View.GONE);
		fullPayLayout.setVisibility(payFor == 1 ? View.GONE : View.VISIBLE);
		// Both states start at 0, so both labels first show payTypeNames[0].
		balanceLabel.setText(AppState.payTypeNames[prepayState]);
		balanceView.setText(AppState.payTypeNames[fullPayState]);
		wxApi = WXAPIFactory.createWXAPI(this, AppState.wxAppId);
		wxApi.registerApp(AppState.wxAppId);
		registerReceiver(payReceiver, new IntentFilter("com.yunjia.student.ACTION_PAY_PAGE"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.prepay_layout:
			PopupHelper.showPaymentPopup(context, statusLayout, prepayState, new PayTypeListener(this));
			break;
		case R.id.full_pay_layout:
			PopupHelper.showPaymentPopup(context, statusLayout, fullPayState, new PayPlanListener(this));
			break;
		case R.id.pay_button:
			// Only the state of the visible row counts. Example: payFor 1 with prepayState 0 goes
			// to Alipay, and payFor 2 with fullPayState 1 goes to the WeChat prepay request.
			if ((payFor == 1 ? prepayState : fullPayState) == 0) {
				// Same quoted key="value" format as PayBillActivity.startAlipay, built from the
				// order JSON's fields.
				String orderInfo = "out_trade_no=\"" + order.optString("order_code") + "\"&subject=\""
						+ order.optString("subject") + "\"&body=\"" + order.optString("body")
						+ "\"&total_fee=\"" + order.optString("money") + "\"";
				new Thread(new PayMoneyAlipayRunnable(this, orderInfo)).start();
			} else {
				RequestParams params = new RequestParams();
				params.put("token", AppState.UserSession.getToken());
				// Only the token and pay_for are sent; no order code goes with this request.
				params.put("pay_for", payFor);
				HttpUtil.post(context, ApiUrls.WX_PREPAY_URL, params, new WxPayResponseHandler(this));
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(payReceiver);
		super.onDestroy();
	}
}
