/*
 * Shows the logged-in student's progress as six step rows, along with pay, refund and comment
 * controls. initViews binds the views, initListeners sends clicks to onClick, and initData fills
 * the name, phone and avatar header before calling loadLog. Server replies go to the Phase handler
 * classes, each of which is given this activity. The package-visible order, audit and comment
 * fields are read by updateStep, updateButtons and onClick, but nothing in this class writes them
 * except markPaid, which sets paidFlag.
 */
package com.telronor.CloudDriveStudent.activity;

import android.app.Activity;
import android.content.Intent;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.customView.RoundedImageView;
import com.telronor.CloudDriveStudent.http.HttpUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyPhaseActivity extends BaseActivity {

	private Button backButton;
	private TextView titleText;
	private RoundedImageView avatarImage;
	private TextView nameText;
	private TextView phoneText;
	private ImageView step1Icon;
	private TextView step1Text;
	private TextView step1Label;
	private ImageView step2Icon;
	private TextView step2Text;
	private TextView step2Label;
	private ImageView step3Icon;
	private TextView step3Text;
	private TextView step3Label;
	private ImageView step4Icon;
	private TextView step4Text;
	private TextView step4Label;
	private ImageView step5Icon;
	private TextView step5Text;
	private TextView step5Label;
	private ImageView step6Icon;
	private TextView step6Text;
	private TextView step6Label;
	private LinearLayout commentLayout;
	private TextView commentText;
	private Button refundButton;
	private Button payButton;
	private TextView statusText;
	private Button actionButton;

	/**
	 * Bound in initViews; a click on refreshLayout reloads the log.
	 */
	RelativeLayout footerLayout;
	RelativeLayout refreshLayout;
	/**
	 * Used by updateButtons and onClick. With 0 the pay button reads 去支付 and a click sends action
	 * 2; any other value sends action 3; -1 skips all button updates.
	 */
	int orderStatus;

	/**
	 * orderMoney and orderCode are passed to CancelOrderActivity as the extras money and orderCode
	 * when the refund button is clicked.
	 */
	double orderMoney;

	String orderCode;

	// 审核状态 0待审核 1已审核 2审核未通过 3通过初审
	int auditStatus;

	/**
	 * Set to 1 only by markPaid. While it is 1, updateButtons no longer shows refund for
	 * orderStatus 1.
	 */
	int paidFlag = 0;

	/**
	 * When commentStatus is 1, step 6 shows commentContent instead of the 评价 button. The string
	 * concatenation there shows a null content as the text null.
	 */
	String commentContent;

	int commentStatus;
	RelativeLayout rootLayout;

	// 将时间戳转为字符串
	public static String formatTimestamp(String cc_time, String format) {
		// Treats cc_time as whole seconds since the epoch: appending "000" turns it into
		// milliseconds, so "1500000000" becomes 1500000000000. Null, empty or the literal "null"
		// returns an empty string, and a null or empty format falls back to yyyy-MM-dd HH:mm:ss.
		// Non-numeric text makes Long.valueOf throw NumberFormatException.
		String re_StrTime = "";
		long lcc_time = 0;
		if (!(cc_time == null || cc_time.isEmpty() || cc_time.equals("null"))) {
			lcc_time = Long.valueOf(cc_time + "000");
			if (format == null || format.isEmpty())
				format = "yyyy-MM-dd HH:mm:ss";
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			re_StrTime = sdf.format(new Date(lcc_time));
		}
		return re_StrTime;
	}

	private void requestOrderAction(int action) {
		// Posts the session token to ORDER_INFO_URL and hands action to PhasePayHandler along with
		// the reply. With no session, a single space is sent as the token.
		RequestParams params = new RequestParams();
		params.put("token", (AppState.UserSession == null) ? " "
				: AppState.UserSession.getToken());
		HttpUtil.post(context, ApiUrls.ORDER_INFO_URL, params, new PhasePayHandler(this,
				action));
	}

	static void payOrder(MyPhaseActivity activity, int payFor, String orderInfo) {
		// Logs the params, then posts the token and pay_for to PAY_URL, giving payFor and
		// orderInfo to PhasePayInfoHandler. Unlike requestOrderAction it reads UserSession without
		// a null check, so a session must exist.
		RequestParams params = new RequestParams();
		params.put("token", AppState.UserSession.getToken());
		params.put("pay_for", payFor);
		AppTools.logInfo("MyPhaseActivity", params.toString());
		HttpUtil.post(activity.context, ApiUrls.PAY_URL, params,
				new PhasePayInfoHandler(activity, payFor, orderInfo));
	}

	static void onStepChanged(MyPhaseActivity activity, int step) {
	}

	static void confirmLicense(MyPhaseActivity activity) {
		// Posts the token to the Licensing path under BASE_URL, and PhaseResultHandler receives
		// the reply. It needs a logged-in session.
		RequestParams params = new RequestParams();
		params.put("token", AppState.UserSession.getToken());
		HttpUtil.post(activity.context, ApiUrls.BASE_URL + "/Student1/StuLog/Licensing", params,
				new PhaseResultHandler(activity));
	}

	final void loadLog() {
		// Fetches the student's log from myLog under BASE_URL for PhaseDetailHandler. It is called
		// from initData, from a refresh-layout click, and when the comment screen returns
		// RESULT_OK. It reads UserSession without a null check.
		RequestParams params = new RequestParams();
		params.put("token", AppState.UserSession.getToken());
		AppTools.logInfo("MyPhaseActivity", "" + params);
		HttpUtil.post(context, ApiUrls.BASE_URL + "/Student1/StuLog/myLog", params,
				new PhaseDetailHandler(this));
	}

	// 更新支付和退款
	private void updateButtons() {

		// This method only ever makes buttons visible and never hides them. Status 2 shows both
		// refund and pay, 1 shows refund unless paidFlag is 1, and 0 shows pay relabelled 去支付.
		if (orderStatus != -1) {
			if (orderStatus == 2) {
				refundButton.setVisibility(View.VISIBLE);
				payButton.setVisibility(View.VISIBLE);
			} 		
			if (orderStatus == 1 && paidFlag != 1) {
				refundButton.setVisibility(View.VISIBLE);
			}
			if (orderStatus == 0) {
				payButton.setVisibility(View.VISIBLE);
				payButton.setText("去支付");
			}
		}
	}

	// the value is ignored, the flag is always set to 1
	static void markPaid(MyPhaseActivity activity, int value) {
		activity.paidFlag = 1;
	}

	@Override
	protected final void initViews() {
		// Must run before initListeners and updateStep, which use every field bound here. Any id
		// missing from activity_phase leaves its field null.
		setContentView(R.layout.activity_phase);

		// header
		backButton = (Button) findViewById(R.id.back_button);
		titleText = (TextView) findViewById(R.id.title_text);

		rootLayout = (RelativeLayout) findViewById(R.id.phase_main_layout);
		// basic info
		avatarImage = (RoundedImageView) findViewById(R.id.avatar_image);
		nameText = (TextView) findViewById(R.id.name_text);
		phoneText = (TextView) findViewById(R.id.phone_text);

		step1Icon = (ImageView) findViewById(R.id.step1_icon);
		step1Text = (TextView) findViewById(R.id.step1_text);
		step1Label = (TextView) findViewById(R.id.step1_label);

		step2Icon = (ImageView) findViewById(R.id.step2_icon);
		step2Text = (TextView) findViewById(R.id.step2_text);
		step2Label = (TextView) findViewById(R.id.step2_label);

		step3Icon = (ImageView) findViewById(R.id.step3_icon);
		step3Text = (TextView) findViewById(R.id.step3_text);
		step3Label = (TextView) findViewById(R.id.step3_label);

		step4Icon = (ImageView) findViewById(R.id.step4_icon);
		step4Text = (TextView) findViewById(R.id.step4_text);
		step4Label = (TextView) findViewById(R.id.step4_label);

		step5Icon = (ImageView) findViewById(R.id.step5_icon);
		step5Text = (TextView) findViewById(R.id.step5_text);
		step5Label = (TextView) findViewById(R.id.step5_label);

		step6Icon = (ImageView) findViewById(R.id.step6_icon);
		step6Text = (TextView) findViewById(R.id.step6_text);
		step6Label = (TextView) findViewById(R.id.step6_label);

		commentLayout = (LinearLayout) findViewById(R.id.comment_layout);
		commentText = (TextView) findViewById(R.id.comment_text);

		refundButton = (Button) findViewById(R.id.refund_button);
		payButton = (Button) findViewById(R.id.pay_button);
		statusText = (TextView) findViewById(R.id.status_text);
		actionButton = (Button) findViewById(R.id.action_button);
		
		footerLayout = (RelativeLayout) findViewById(R.id.footer_layout);
		refreshLayout = (RelativeLayout) findViewById(R.id.refresh_layout);
	}

	//更新状态
	public final void updateStep(int type, int isOpen, String time) {
		// Maps type to step rows unevenly: 1 is step 1, 2 only refreshes the buttons, 3 to 5 are
		// steps 2 to 4, 6 to 8 all mean step 5, and 9 is step 6. Other types do nothing. With
		// isOpen 1 the row gets the lit icon, the time and main_color; any other value shows the
		// closed icon, clears the text and greys the label.
		switch (type) {
		case 1:
			if (isOpen == 1) {
				step1Icon.setImageResource(R.drawable.icon_phase_step1);
				step1Text.setText(time);
				step1Label.setTextColor(getResources().getColor(R.color.main_color));
				String[] status = new String[] { "待审核", "已审核", "审核未通过 ", "通过初审"};
				// auditStatus indexes the array directly, so it must be between 0 and 3. For
				// example, 2 shows the third entry, and 4 would throw
				// ArrayIndexOutOfBoundsException.
				this.statusText.setText(status[auditStatus]);
				updateButtons();

			} else {
				step1Icon.setImageResource(R.drawable.icon_step_close);
				step1Text.setText("");
				step1Label.setTextColor(getResources().getColor(R.color.text_gray_color));
			}
			break;
		case 2:
			if (isOpen == 1)
				updateButtons();
			break;
		case 3:
			if (isOpen == 1) {
				step2Icon.setImageResource(R.drawable.icon_phase_step1);
				step2Text.setText(time);
				step2Label.setTextColor(getResources().getColor(R.color.main_color));
			} else {
				step2Icon.setImageResource(R.drawable.icon_step_close);
				step2Text.setText("");
				step2Label.setTextColor(getResources().getColor(R.color.text_gray_color));
			}
			break;
		case 4:
			if (isOpen == 1) {
				step3Icon.setImageResource(R.drawable.icon_phase_step1);
				step3Text.setText(time);
				step3Label.setTextColor(getResources().getColor(R.color.main_color));
			} else {
				step3Icon.setImageResource(R.drawable.icon_step_close);
				step3Text.setText("");
				step3Label.setTextColor(getResources().getColor(R.color.text_gray_color));
			}
			break;
		case 5:
			if (isOpen == 1) {
				step4Icon.setImageResource(R.drawable.icon_phase_step1);
				step4Text.setText(time);
				step4Label.setTextColor(getResources().getColor(R.color.main_color));
			} else {
				step4Icon.setImageResource(R.drawable.icon_step_close);
				step4Text.setText("");
				step4Label.setTextColor(getResources().getColor(R.color.text_gray_color));
			}
			break;
		case 6:
		case 7:
		case 8:
			if (isOpen == 1) {
				step5Icon.setImageResource(R.drawable.icon_phase_step1);
				// Reaching step 5 also gives step 6 the icon_phase_step2 icon. A later type 9 call
				// with isOpen 1 replaces it with the lit icon.
				step6Icon.setImageResource(R.drawable.icon_phase_step2);
				step5Text.setText(time);
				step5Label.setTextColor(getResources().getColor(R.color.main_color));
				commentLayout.setVisibility(View.GONE);
				// 已领证
				actionButton.setText("已领证");
				// onClick compares the button text with 已领证 to choose between the licence
				// confirmation popup and the comment screen, so this label and that check must
				// stay identical.
				actionButton.setVisibility(View.VISIBLE);
			} else {
				step5Icon.setImageResource(R.drawable.icon_step_close);
				step5Text.setText("");
				step5Label.setTextColor(getResources().getColor(R.color.text_gray_color));
				this.actionButton.setVisibility(View.GONE);
				commentLayout.setVisibility(View.GONE);
			}
			break;
		case 9:
			if (isOpen == 1) {
				step6Icon.setImageResource(R.drawable.icon_phase_step1);
				step6Text.setText(time);
				step6Label.setTextColor(getResources().getColor(R.color.main_color));
				// The text becomes 评价 even if the button is hidden next, so any later click on it
				// opens MyCommentActvity.
				actionButton.setText("评价");
				if (commentStatus == 1) {
					this.actionButton.setVisibility(View.GONE);
					commentLayout.setVisibility(View.VISIBLE);
					this.commentText.setText("" + commentContent);
				} else {
					this.actionButton.setVisibility(View.VISIBLE);
					commentLayout.setVisibility(View.GONE);
				}

				break;
			} else {
				break;
			}
		}
	}

	@Override
	protected final void initListeners() {
		backButton.setOnClickListener(this);
		actionButton.setOnClickListener(this);
		refundButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
		refreshLayout.setOnClickListener(this);
	}

	@Override
	protected final void initData() {
		titleText.setText("我的状态");

		if (AppState.UserSession != null) {
			nameText.setText(AppState.UserSession.getUsername());
			// Masks the phone as its first three characters, four asterisks, then everything from
			// index 7, so 12345678901 becomes 123****8901. A phone shorter than 7 characters makes
			// substring throw.
			phoneText.setText(AppState.UserSession.getPhone().substring(0, 3) + "****"
					+ AppState.UserSession.getPhone().substring(7, AppState.UserSession.getPhone().length()));

			imageLoader.displayImage(AppState.UserSession.getAvatar(), this.avatarImage, AppState.imageOptions);
		}

		loadLog();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;

		case R.id.action_button:
			// 已领证
			if (actionButton.getText().toString().trim().equals("已领证")) {
				PopupHelper.dismissPopup();
				// Any open popup is dismissed first. PhaseClickListener and
				// PhaseDialogClickListener receive this activity for handling the popup's buttons.
				PopupHelper.showTwoButtonPopup(context, rootLayout, "确定领证",
						"您确定领证了么？", "确定", "取消", R.drawable.btn_blue_selector, R.drawable.btn_gray_selector, new PhaseClickListener(this),
						new PhaseDialogClickListener(this));
			} else { // 我要评价
				// Request code 0 is the value that onActivityResult checks before reloading the
				// log.
				startActivityForResult(new Intent(context, MyCommentActvity.class), 0);
			}
			break;
		case R.id.pay_button:
			// The action sent depends on the state: 2 for an unpaid order (status 0), and 3 for
			// any other status, including 2 where pay is shown next to refund.
			if (orderStatus == 0)
				requestOrderAction(2);
			else
				requestOrderAction(3);
			break;
		case R.id.refund_button:
			intent = new Intent(MyPhaseActivity.this, CancelOrderActivity.class);
			intent.putExtra("money", orderMoney);
			intent.putExtra("orderCode", orderCode);
			startActivity(intent);
			break;
		case R.id.refresh_layout:
			loadLog();
			break;
		}

	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		// Every startActivityForResult from this activity passes through here. Activity.RESULT_OK
		// is -1, so with the request code 0 used by onClick this check fails, and reloading after
		// a comment is left to onActivityResult.
		if (requestCode == Activity.RESULT_OK)
			loadLog();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Refetches the log when the comment screen, started with request code 0, finishes with
		// RESULT_OK, so that step 6 picks up the new comment status.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK)
			loadLog();
	}

}
