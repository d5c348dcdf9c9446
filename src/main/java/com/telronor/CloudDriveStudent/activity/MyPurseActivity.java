/*
 * Shows the wallet screen, whose coupon, score and balance rows open their own screens. Every
 * onResume posts the session token to PURSE_URL with PurseHandler receiving the reply, so
 * returning from any of those screens refetches the figures. Nothing in this class writes the
 * package-visible couponCountText, balanceText or footerText.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.http.HttpUtil;

public class MyPurseActivity extends BaseActivity {

	private Button backButton;
	private TextView titleText;
	private RelativeLayout couponLayout;
	private RelativeLayout scoreLayout;
	private RelativeLayout balanceLayout;
	TextView couponCountText;
	TextView balanceText;
	TextView footerText;

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_purse);

		// header
		backButton = (Button) findViewById(R.id.back_button);
		titleText = (TextView) findViewById(R.id.title_text);

		// list items
		couponLayout = (RelativeLayout) findViewById(R.id.coupon_layout);
		scoreLayout = (RelativeLayout) findViewById(R.id.score_layout);
		balanceLayout = (RelativeLayout) findViewById(R.id.balance_layout);

		// message texts
		balanceText = (TextView) findViewById(R.id.balance_text);
		couponCountText = (TextView) findViewById(R.id.coupon_count_text);
		footerText = (TextView) findViewById(R.id.footer_text);
		findViewById(R.id.phase_main_layout);
	}

	@Override
	protected final void initListeners() {
		backButton.setOnClickListener(this);
		couponLayout.setOnClickListener(this);
		scoreLayout.setOnClickListener(this);
		balanceLayout.setOnClickListener(this);
	}

	@Override
	protected final void initData() {
		// Only the title is set here. The figures come from the request made in onResume, which
		// runs after creation and again on every return.
		titleText.setText("我的钱包");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.coupon_layout:
			startActivity(new Intent(context, MyCouponActivity.class));
			break;
		case R.id.score_layout:
			startActivity(new Intent(context, MyScoreActivity.class));
			break;
		case R.id.balance_layout:
			startActivity(new Intent(context, BalanceActivity.class));
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// With no session, no request is made and the texts keep whatever the layout gave them.
		if (AppState.UserSession != null) {
			RequestParams params = new RequestParams();
			params.put("token", AppState.UserSession.getToken());
			HttpUtil.post(context, ApiUrls.PURSE_URL, params, new PurseHandler(this));
		}
	}

}
