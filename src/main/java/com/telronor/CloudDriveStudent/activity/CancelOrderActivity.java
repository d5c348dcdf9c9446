/*
 * Lets the user ask for a refund on one order. The amount and order code come from the launching
 * intent, and a list popup offers four fixed reasons. The submit button posts the token, order
 * code, chosen reason and optional explanation to the cancel-order endpoint, and
 * CancelOrderResponseHandler takes the reply. The popup listeners are handed this activity so they
 * can reach its fields.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.http.HttpUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class CancelOrderActivity extends BaseActivity {
	/**
	 * Reason rows for the list popup, each a map with a display "name" and an "id" from "1" to
	 * "4". It stays empty unless an order code arrived.
	 */
	ArrayList reasonOptions = new ArrayList();
	private Button backButton;
	private TextView titleText;
	private TextView priceText;
	private RelativeLayout refundLayout;
	private RelativeLayout reasonLayout;
	TextView reasonText;
	private EditText explainInput;
	private Button submitButton;
	/**
	 * Reason sent on submit; submitting is refused while it is null or empty.
	 */
	String selectedReason;

	RelativeLayout rootLayout;

	private double money;
	private String orderCode;

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_cancel_order);

		backButton = (Button) findViewById(R.id.btnBack);
		titleText = (TextView) findViewById(R.id.txtHeaderTitle);
		priceText = (TextView) findViewById(R.id.txtRefundMoney);

		findViewById(R.id.txtCustomService);
		refundLayout = (RelativeLayout) findViewById(R.id.rl_refund);
		reasonLayout = (RelativeLayout) findViewById(R.id.rl_reason);
		reasonText = (TextView) findViewById(R.id.txtReason);
		explainInput = (EditText) findViewById(R.id.etReason);
		submitButton = (Button) findViewById(R.id.btnSubmit);

		rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
	}

	@Override
	protected final void initListeners() {
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		refundLayout.setOnClickListener(this);
		reasonLayout.setOnClickListener(this);
	}

	@Override
	protected final void initData() {
		titleText.setText("申请退款");
		Intent intent = getIntent();
		// A missing extra leaves money at 0; a value of 120.5 is shown as "120.5元".
		money = intent.getDoubleExtra("money", 0);
		orderCode = intent.getStringExtra("orderCode");
		// With no order code the price text stays unset and the reason list stays empty.
		if (!TextUtils.isEmpty(orderCode)) {
			priceText.setText(new StringBuilder(String.valueOf(money))
					.append("元").toString());

			HashMap paramMap1 = new HashMap();
			paramMap1.put("name", "个人其他紧急事情时间冲突");
			paramMap1.put("id", "1");

			HashMap paramMap2 = new HashMap();
			paramMap2.put("name", "教练原因");
			paramMap2.put("id", "2");

			HashMap paramMap3 = new HashMap();
			paramMap3.put("name", "天气原因不能学车");
			paramMap3.put("id", "3");

			HashMap paramMap4 = new HashMap();
			paramMap4.put("name", "其他原因");
			paramMap4.put("id", "4");

			Collections.addAll(reasonOptions, new HashMap[] { paramMap1,
					paramMap2, paramMap3, paramMap4 });
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_reason:
			PopupHelper.showListPopup(context, view, "退款原因", reasonOptions,
					new CancelOrderClickListener(this),
					new CancelOrderItemClickListener(this));
			break;
		case R.id.btnSubmit:
			boolean success = true;
			// When no reason is chosen, a failure popup shows for 1000 ms and the post is skipped.
			if (TextUtils.isEmpty(selectedReason)) {
				PopupHelper.showProgressPopup(context, rootLayout, "请选择退款原因",
						R.drawable.popup_failure, 1000);
				success = false;
			}
			// Without a logged-in session the click does nothing and shows no message.
			if (success && AppState.UserSession != null) {
				RequestParams params = new RequestParams();
				params.put("token", AppState.UserSession.getToken());
				params.put("order_code", orderCode);
				params.put("reason", selectedReason);
				// The explanation is optional and may be sent as an empty string.
				params.put("explain", explainInput.getText().toString());
				AppTools.logInfo("CancelOrderActivitysubmit()", "order_code=" + orderCode
						+ "&reason=" + selectedReason);
				HttpUtil.post(context, ApiUrls.CANCEL_ORDER, params,
						new CancelOrderResponseHandler(this));
			}
			break;
		case R.id.btnBack:
			finish();
			break;
		// The refund row is registered for clicks but has no case above, so its clicks land here
		// and do nothing.
		default:
			break;
		}
	}
}
