/*
 * Shows a package's payment page from the JSON in the set_meal extra and requests payment details
 * when a pay button is tapped. initData fills the name, HTML-rendered info, fore_pay and this_cost
 * texts, and hides stateLayout when pay_state is 0. onClick maps payOneButton, payTwoButton and
 * edit_button to pay_for 1, 2 and 3. requestPay posts that value with the session token to
 * PAY_INFO through PayInfoResponseHandler, which also receives pay_for.
 */
package com.telronor.CloudDriveStudent.activity;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.http.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ToPayActivity extends BaseActivity {
	private Button backButton;
	private Button thirdPayButton;
	private TextView titleText;
	private TextView nameText;
	private TextView infoText;
	private TextView forePayText;
	private Button payOneButton;
	private TextView costText;
	private Button payTwoButton;
	JSONObject mealJson;
	RelativeLayout rootLayout;
	private RelativeLayout stateLayout;

	/**
	 * Replaces every non-overlapping occurrence of target, scanning left to right without
	 * rescanning inserted text; for example, ("a&amp;b", "&amp;", "&") gives "a&b". target must be
	 * non-empty, because indexOf would then match at start every time and start would never move.
	 */
	private static String replaceAll(String source, String target,
			String replacement) {
		StringBuffer buffer = new StringBuffer();
		int length = source.length();
		int targetLength = target.length();
		int start = 0;
		while (true) {
			int index = source.indexOf(target, start);
			if (index < 0) {
				break;
			}
			buffer.append(source.substring(start, index));
			start = index + targetLength;
			buffer.append(replacement);
		}
		// Copies the tail after the last match. When source ends with target, start equals length
		// and nothing is added.
		if (start < length) {
			buffer.append(source.substring(start));
		}
		return buffer.toString();
	}

	/**
	 * payFor is sent as pay_for and is also passed to the response handler.
	 */
	private void requestPay(int payFor) {
		RequestParams params = new RequestParams();
		params.put("token", AppState.UserSession.getToken());
		params.put("pay_for", payFor);
		AppTools.logInfo(ToPayActivity.class.getSimpleName(), params.toString());
		HttpUtil.post(this.context, ApiUrls.PAY_INFO, params,
				new PayInfoResponseHandler(this, payFor));
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_pay);
		backButton = (Button) findViewById(R.id.back_button);
		thirdPayButton = (Button) findViewById(R.id.edit_button);
		nameText = (TextView) findViewById(R.id.nameTextView);
		titleText = (TextView) findViewById(R.id.title_textview);
		infoText = (TextView) findViewById(R.id.infoTextView);
		forePayText = (TextView) findViewById(R.id.pay1_textview);
		payOneButton = (Button) findViewById(R.id.payOneButton);
		costText = (TextView) findViewById(R.id.pay2_textview);
		payTwoButton = (Button) findViewById(R.id.payTwoButton);
		rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
		stateLayout = (RelativeLayout) findViewById(R.id.stateLayout);
	}

	@Override
	protected final void initListeners() {
		backButton.setOnClickListener(this);
		payOneButton.setOnClickListener(this);
		payTwoButton.setOnClickListener(this);
		thirdPayButton.setOnClickListener(this);
		// edit_button stays hidden, so the pay_for 3 branch in onClick runs only if the button is
		// shown again.
		thirdPayButton.setVisibility(View.GONE);
	}

	@Override
	protected final void initData() {
		titleText.setText("支付页面");
		String mealStr = this.getIntent().getStringExtra("set_meal");
		// Without the extra, every view keeps its layout default. Each key is optional; a
		// JSONException, such as a pay_state that is not an int, is printed and stops the fields
		// after it from being filled.
		try {
			if (mealStr != null) {
				mealJson = new JSONObject(mealStr);
				AppTools.logInfo("ToPayActivitymealStr", mealStr);
				String infos;
				if (mealJson.has("pay_state")
						&& (mealJson.getInt("pay_state") == 0)) {
					stateLayout.setVisibility(View.GONE);
				}
				if (mealJson.has("name"))
					nameText.setText(mealJson.getString("name"));
				if (mealJson.has("infos")) {
					infos = mealJson.getString("infos");
					// "&amp;" is decoded first, so doubly escaped text is unescaped twice before
					// Html renders it. For example, "&amp;lt;b&amp;gt;" becomes "&lt;b&gt;" and
					// then "<b>".
					infoText.setText(Html.fromHtml(infos == null ? null
							: replaceAll(replaceAll(replaceAll(
									new String(infos), "&amp;", "&"),
									"&lt;", "<"), "&gt;", ">")));
				}
				if (mealJson.has("fore_pay"))
					forePayText.setText(mealJson.getString("fore_pay"));
				if (mealJson.has("this_cost"))
					costText.setText(mealJson.getString("this_cost"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		default:
			return;
		case R.id.back_button:
			finish();
			break;
		case R.id.edit_button:
			requestPay(3);
			break;
		case R.id.payOneButton:
			requestPay(1);
			break;
		case R.id.payTwoButton:
			requestPay(2);
			break;
		}
	}
}
