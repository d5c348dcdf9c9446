/*
 * Shows a withdrawal form that is prefilled with the balance passed in the launching intent.
 * initData also requests the cash rules from the server. On submit, the fields are checked in a
 * fixed order, and the first one that fails shows a popup anchored to tipLayout. When every check
 * passes and a user session exists, the form is posted to the withdrawal endpoint, and
 * CashSubmitResponseHandler handles the reply. initViews binds every view that initListeners and
 * initData use, so it has to run first.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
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

public class GetCashActivity extends BaseActivity {
	private Button          backButton;
	private Button          recordButton;
	private TextView        titleText;
	TextView                balanceText;
	EditText        amountInput;
	private EditText accountNameInput;
	private EditText bankAccountInput;
	private EditText passwordInput;
	private Button          submitButton;
	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_get_cash);
		backButton = (Button) findViewById(R.id.btn_back);
		recordButton = (Button) findViewById(R.id.btn_right);
		titleText = (TextView) findViewById(R.id.tv_title);

		recordButton.setVisibility(View.VISIBLE);
		recordButton.setText("提现记录");
		amountInput = (EditText) findViewById(R.id.et_cash_amount);
		accountNameInput = (EditText) findViewById(R.id.et_account_name);
		bankAccountInput = (EditText) findViewById(R.id.et_bank_account);
		passwordInput = (EditText) findViewById(R.id.et_cash_password);
		submitButton = (Button) findViewById(R.id.btn_submit_cash);
		tipLayout = (RelativeLayout) findViewById(R.id.rl_tips);
		balanceText = (TextView) findViewById(R.id.tv_balance);
	}

	@Override
	protected final void initListeners() {
		backButton.setOnClickListener(this);
		recordButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		amountInput.addTextChangedListener(new CashAmountWatcher(this));
	}

	@Override
	protected final void initData() {
		titleText.setText("提现");

		// With no "allMoney" extra the balance is 0, and every later submit stops at the
		// zero-balance check.
		balance = getIntent().getDoubleExtra("allMoney", 0);
		// The prefilled text is the balance with "0" appended: a balance of 12.5 gives "12.50".
		amountInput.setText(""+balance+"0");
		// The "%*" placeholder in the hint resource is replaced with the balance.
		amountInput.setHint(getString(R.string.cash_amount_hint).replace("%*", ""+balance));

		// The cash-rule reply goes to CashRuleResponseHandler, which receives this activity.
		HttpUtil.get(context, ApiUrls.CASH_RULE, new CashRuleResponseHandler(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;

		case R.id.btn_right:
			Intent intent = new Intent(this.context,GetCashHistoryActivity.class);
			startActivity(intent);
			break;

		case R.id.btn_submit_cash:
			String amount = amountInput.getText().toString().trim();
			
			// Each failed check shows its message for 1000 ms and breaks out of the switch, so
			// nothing is sent; only the first failure is reported.
			if (balance <= 0) {
				PopupHelper.showProgressPopup(context, tipLayout, "您当前余额为0，不能提现", R.drawable.no, 1000);
				break;
			}
			if (TextUtils.isEmpty(amount)) {
				PopupHelper.showProgressPopup(context, tipLayout, "请输入提现金额", R.drawable.no, 1000);
				break;
			}
			double amountValue;
			try {
				// Text that does not parse as a number gets the same prompt as an empty amount.
				amountValue = Double.parseDouble(amount);
			} catch (NumberFormatException e) {
				PopupHelper.showProgressPopup(context, tipLayout, "请输入提现金额", R.drawable.no, 1000);
				break;
			}
			if (amountValue == 0) {
				PopupHelper.showProgressPopup(context, tipLayout, "提现金额 不能为0", R.drawable.no, 1000);
				break;
			}
			// For example, a balance of 50 with an amount of 60 is rejected here.
			if (amountValue > balance) {
				PopupHelper.showProgressPopup(context, tipLayout, "提现金额不能大于您当前的余额", R.drawable.no, 1000);
				break;
			}
			if (TextUtils.isEmpty(accountNameInput.getText().toString().trim())) {
				PopupHelper.showProgressPopup(context, tipLayout, "请输入开户名称", R.drawable.no, 1000);
				break;
			}
			if (TextUtils.isEmpty(bankAccountInput.getText().toString().trim())) {
				PopupHelper.showProgressPopup(context, tipLayout, "请输入银行帐户", R.drawable.no, 1000);
				break;
			}
			if (TextUtils.isEmpty(passwordInput.getText().toString().trim())) {
				PopupHelper.showProgressPopup(context, tipLayout, "请输入密码", R.drawable.no, 1000);
				break;
			}

			RequestParams params = new RequestParams();
			// Without a session no request is sent and no message is shown.
			if (AppState.UserSession != null) {
				params.put("token", AppState.UserSession.getToken());
				// The amount is sent as the trimmed text from the field, not as the parsed double.
				params.put("money", amountInput.getText().toString().trim());
				params.put("type", 1);
				params.put("realname", accountNameInput.getText().toString().trim());
				params.put("idnumber", bankAccountInput.getText().toString().trim());
				params.put("pwd", passwordInput.getText().toString().trim());

				HttpUtil.post(context, ApiUrls.CASH_SUBMIT, params, new CashSubmitResponseHandler(this));
			}
			break;
		}
	}

	/**
	 * Set once in initData and compared against the entered amount on every submit.
	 */
	private double          balance;
	/**
	 * Anchor view for every validation popup on this screen.
	 */
	RelativeLayout tipLayout;
}
