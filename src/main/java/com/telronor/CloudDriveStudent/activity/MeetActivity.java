/*
 * Runs the lesson-booking screen: the user picks a start date and time on three wheel pickers, a
 * lesson-hour count on a fourth and, optionally, a pick-up place returned by
 * SelectPickPlaceActivity, and then submits a booking POST. Click handlers and onActivityResult
 * fill the shared fields startTime, hours, latLng, address, distance and price, and onClick reads
 * them again when it builds the request. initListeners and initData dereference the views found in
 * initViews, so initViews must run first. The broadcast receiver registered in initData is
 * released in onDestroy, and every onResume posts a student-info request.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.CommonUtils;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.customView.ScrollerNumberPicker;
import com.telronor.CloudDriveStudent.fragment.IndexFragment;
import com.telronor.CloudDriveStudent.http.HttpUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class MeetActivity extends BaseActivity {

	private RelativeLayout dateToggleLayout;
	private RelativeLayout timeToggleLayout;
	private TextView dateText;
	RelativeLayout rootLayout;

	private LinearLayout datePanel;
	private Button dateCancelButton;
	private Button dateConfirmButton;
	private ScrollerNumberPicker datePicker;
	private ScrollerNumberPicker hourPicker;
	private ScrollerNumberPicker minutePicker;

	private LinearLayout hoursPanel;
	private Button hoursCancelButtonView;
	private Button hoursCancelButton;
	private ScrollerNumberPicker hoursPicker;

	/**
	 * Start of the lesson in epoch seconds. Only a confirmed future date sets it, and submit
	 * refuses while it is still 0.
	 */
	private long startTime;
	private RadioGroup payModeGroup;
	private RelativeLayout panelOverlay;
	private TextView hoursText;
	/**
	 * Set only from the pick-place result. Whether it is non-empty decides both if_pickup and
	 * where lon_and_lat comes from on submit.
	 */
	private String latLng;
	private String address;
	/**
	 * Lesson hours parsed from the hours picker label. It stays 0 until that picker is confirmed,
	 * and submit rejects 0.
	 */
	private int hours;
	private RadioButton addressRadio;
	/**
	 * Sent as meet_price. The pick-place result or updateReserveLabel overwrites it.
	 */
	private String price = "0";
	RelativeLayout addressLayout;
	TextView addressText;
	TextView priceText;
	double distance;
	private Button backButton;
	private TextView titleText;
	private TextView noticeText;
	Button submitButton;
	/**
	 * Year label that is put in front of the year-less date labels before parsing. The date
	 * confirm handler recomputes it.
	 */
	private String year = "2015年";

	/**
	 * Read in onResume and handed to OrderCheckResponseHandler.
	 */
	boolean isFirstResume = true;

	/**
	 * Taken from the o_id and t_id extras (default 0) in initData and sent unchanged with the
	 * booking. Both are static, so a later instance overwrites them.
	 */
	static int orderId = 0;
	private static int teacherId;

	/**
	 * Registered in initData and unregistered in onDestroy. The two calls must stay paired.
	 */
	private BroadcastReceiver couchSelectedReceiver = new CouchSelectedReceiver(this);

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_meet);
		backButton = (Button) findViewById(R.id.back_button);
		submitButton = (Button) findViewById(R.id.submit_button);
		titleText = (TextView) findViewById(R.id.title_text);
		dateText = (TextView) findViewById(R.id.date_text);
		dateToggleLayout = (RelativeLayout) findViewById(R.id.date_toggle_layout);
		timeToggleLayout = (RelativeLayout) findViewById(R.id.time_toggle_layout);
		hoursText = (TextView) findViewById(R.id.hours_text);
		dateText = (TextView) findViewById(R.id.date_text);
		rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
		datePanel = (LinearLayout) findViewById(R.id.meet_picker_layout);
		dateCancelButton = (Button) findViewById(R.id.date_cancel_button);
		dateConfirmButton = (Button) findViewById(R.id.date_confirm_button);
		datePicker = (ScrollerNumberPicker) findViewById(R.id.date_picker);
		hourPicker = (ScrollerNumberPicker) findViewById(R.id.hour_picker);
		minutePicker = (ScrollerNumberPicker) findViewById(R.id.minute_picker);

		hoursPanel = (LinearLayout) findViewById(R.id.hours_picker_panel);
		hoursCancelButtonView = (Button) findViewById(R.id.hours_panel_cancel_button2);
		hoursCancelButton = (Button) findViewById(R.id.hours_panel_cancel_button);
		hoursPicker = (ScrollerNumberPicker) findViewById(R.id.meet_hours_picker);

		panelOverlay = (RelativeLayout) findViewById(R.id.panel_overlay);
		addressLayout = (RelativeLayout) findViewById(R.id.address_layout);
		payModeGroup = (RadioGroup) findViewById(R.id.pay_mode_group);
		addressText = (TextView) findViewById(R.id.address_text);
		priceText = (TextView) findViewById(R.id.price_text);
		addressRadio = (RadioButton) findViewById(R.id.address_radio);
		noticeText = (TextView) findViewById(R.id.notice_text);
	}

	@Override
	protected final void initListeners() {
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		dateToggleLayout.setOnClickListener(this);
		panelOverlay.setOnClickListener(this);
		addressText.setOnClickListener(this);
		timeToggleLayout.setOnClickListener(this);
		dateCancelButton.setOnClickListener(this);
		dateConfirmButton.setOnClickListener(this);
		hoursCancelButtonView.setOnClickListener(this);
		hoursCancelButton.setOnClickListener(this);
		// Pay-mode changes go to MeetCheckedChangeListener and do not reach onClick.
		payModeGroup.setOnCheckedChangeListener(new MeetCheckedChangeListener(this));
		addressRadio.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
	}

	@Override
	protected final void initData() {
		IntentFilter intentFilter = new IntentFilter("com.yunjia.student.ACTION_COUCH_SELECTED");
		registerReceiver(couchSelectedReceiver, intentFilter);
		titleText.setText("预约学车");

		Intent intent = getIntent();
		orderId = intent.getIntExtra("o_id", 0);
		teacherId = intent.getIntExtra("t_id", 0);

		// Each list repeats a short cycle 100 times, and scrolling to the middle leaves room to
		// spin either way. For the date list, 400 items put index 200 at 200 % 4 = 0, which is
		// today. The hour list has 1500 items, and index 750 gives 750 % 15 = 0, which is "06点".
		// The minute list has 600 items, and index 300 gives "00分". The hours list has 400 items,
		// and index 200 gives "1学时".
		ArrayList<String> dateItems = buildDateItems();
		ArrayList<String> hoursItems = createPickerItems(2);
		ArrayList<String> hourItems = createPickerItems(0);
		ArrayList<String> minuteItems = createPickerItems(1);
		datePicker.setLabels(dateItems);
		datePicker.scrollToIndex(dateItems.size() / 2);
		hourPicker.setLabels(hourItems);
		hourPicker.scrollToIndex(hourItems.size() / 2);
		minutePicker.setLabels(minuteItems);
		minutePicker.scrollToIndex(minuteItems.size() / 2);
		hoursPicker.setLabels(hoursItems);
		hoursPicker.scrollToIndex(hoursItems.size() / 2);
		// The notice text shows only when sign-up is not required.
		if (!AppState.signupRequired) {
			noticeText.setVisibility(View.VISIBLE);
		}
	}

	// type 0: hour labels, type 1: minute labels, otherwise lesson-hour labels
	private static ArrayList<String> createPickerItems(int type) {
		// Type 0 repeats 15 labels per cycle, the hours 06 to 20 zero-padded, so 9 becomes "09点".
		// Type 1 repeats six labels per cycle, "00分" to "50分" in steps of ten, because the digit j
		// is followed by a literal "0".
		ArrayList<String> items = new ArrayList<String>();
		if (type == 0) {
			for (int i = 0; i < 100; i++) {
				for (int j = 6; j < 21; j++) {
					if (j < 10) {
						items.add("0" + j + "点");
					} else {
						items.add(j + "点");
					}
				}
			}
		} else if (type == 1) {
			for (int i = 0; i < 100; i++) {
				for (int j = 0; j < 6; j++) {
					items.add(j + "0分");
				}
			}
		} else {
			for (int i = 0; i < 100; i++) {
				Collections.addAll(items, new String[] { "1学时", "2学时", "3学时", "4学时" });
			}
		}

		return items;
	}

	private ArrayList<String> buildDateItems() {
		// Builds four consecutive days starting now, each 24 hours apart. The largest offset is 72
		// hours, which is 259,200,000 ms and still fits in an int.
		ArrayList<String> dateItems = new ArrayList<String>();
		long currentTimeMillis = System.currentTimeMillis();
		String firstDate = com.telronor.CloudDriveStudent.common.AppTools.formatDate(currentTimeMillis, "MM月dd日");
		String secondDate = com.telronor.CloudDriveStudent.common.AppTools.formatDate(currentTimeMillis + (1000 * 60 * 60 * 24), "MM月dd日");
		String thirdDate = com.telronor.CloudDriveStudent.common.AppTools.formatDate(currentTimeMillis + (1000 * 60 * 60 * 48), "MM月dd日");
		String fourthDate = com.telronor.CloudDriveStudent.common.AppTools.formatDate(currentTimeMillis + (1000 * 60 * 60 * 72), "MM月dd日");
		// The labels carry only month and day, so the year is kept separately here.
		year = com.telronor.CloudDriveStudent.common.AppTools.formatDate(currentTimeMillis, "yyyy年");
		for (int i = 0; i < 100; i++) {
			dateItems.add(firstDate);
			dateItems.add(secondDate);
			dateItems.add(thirdDate);
			dateItems.add(fourthDate);
		}
		return dateItems;
	}

	// Drops the pick-up place chosen before; money is the pick-up price then sent.
	final void updateReserveLabel(double money) {
		// Clearing latLng makes the next submit fall back to the device location or the fixed
		// default. price becomes the money's decimal text, so 15 gives "15.0".
		latLng = null;
		address = null;
		distance = 0;
		price = String.valueOf(money);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches the startActivityForResult call in onClick. Any other outcome
		// (another request code, result code other than 1, or a map without "address") resets the
		// pay mode to no_address_radio.
		if (requestCode == 1) {
			if (resultCode == 1) {
				@SuppressWarnings("unchecked")
				HashMap<String, String> result = (HashMap<String, String>) data.getSerializableExtra("result");
				if (result != null && result.containsKey("address")) {
					address = result.get("address");
					latLng = result.get("latlng");
					addressText.setText(address);
					addressText.setTextColor(getResources().getColor(R.color.colorBlue));
					// Puts the money value in place of the "%*" placeholder of the your_cost_money
					// string.
					priceText.setText(getString(R.string.your_cost_money).replace("%*", new StringBuilder(String.valueOf(result.get("money"))).toString()));
					price = result.get("money");
					distance = Double.valueOf(result.get("distance"));
					return;
				}
				payModeGroup.check(R.id.no_address_radio);
				return;
			}
			payModeGroup.check(R.id.no_address_radio);
		} else {
			payModeGroup.check(R.id.no_address_radio);
		}
	}

	@Override
	public void onClick(View view) {
		// Submit checks run in this order: start time set, hours set, logged in, registered when
		// sign-up is required, and city supported. Each failed check shows a popup or stops
		// without posting.
		boolean isDataValid = false;
		switch (view.getId()) {
		case R.id.back_button:
			finish();
			return;
		case R.id.submit_button:
			if (startTime == 0) {
				PopupHelper.showProgressPopup(context, rootLayout, "请选择学车时间", R.drawable.ic_warning, 1000);
			} else if (hours == 0) {
				PopupHelper.showProgressPopup(context, rootLayout, "请选择预约学时", R.drawable.ic_warning, 1000);
			} else {
				isDataValid = true;
			}

			if (isDataValid && CommonUtils.ensureLoggedIn(context, null)) {
				boolean isRegistered = false;
				// A sign-up status other than 2 counts as not registered only while sign-up is
				// required.
				if (AppState.signupRequired && IndexFragment.sRegisterStatus != 2) {
					PopupHelper.showButtonPopup(context, rootLayout, AppState.signupTip, "好的", R.drawable.btn_red_selector, new MeetDialogCancelListener(this));
				} else {
					isRegistered = true;
				}

				if (isRegistered) {
					if (CommonUtils.isSupportedCity()) {
						RequestParams params = new RequestParams();
						params.put("token", AppState.UserSession.getToken());
						params.put("starttime", startTime);
						params.put("hours", hours);
						params.put("t_id", teacherId);
						params.put("o_id", orderId);
						// if_timely is always 1. if_pickup is 2 when a pick-up point was chosen
						// and 1 otherwise.
						params.put("if_timely", 1);
						boolean isAddressValid = !TextUtils.isEmpty(latLng);
						params.put("if_pickup", isAddressValid ? 2 : 1);
						if (isAddressValid) {
							params.put("lon_and_lat", latLng);
							params.put("get_address", address);
							params.put("distance", Double.valueOf(distance));
						} else if (AppState.location != null) {
							// Sent as "latitude,longitude", latitude first. Without a location,
							// "0.000,0.000" and a placeholder address are sent instead.
							params.put("lon_and_lat", new StringBuilder(String.valueOf(AppState.location.getLatitude())).append(",").append(AppState.location.getLongitude()).toString());
							params.put("get_address", AppState.location.getAddress());
						} else {
							params.put("lon_and_lat", "0.000,0.000");
							params.put("get_address", "未知位置");
						}
						params.put("meet_price", price);
						// The reply goes to MeetOrderResponseHandler, and this method returns
						// straight after posting.
						HttpUtil.post(context, ApiUrls.meet, params, new MeetOrderResponseHandler(this));
						return;
					}
					String msg = getString(R.string.out_of_service);
					PopupHelper.showButtonPopup(context, rootLayout, msg, "好的", R.drawable.btn_red_selector, new MeetDialogOkListener(this));
					return;
				}
				return;
			}
			return;
		case R.id.date_toggle_layout:
			// Only one panel is open at a time. While the hours panel is showing, a tap on the
			// date row just closes it, and a second tap opens the date panel. The time row mirrors
			// this.
			if (hoursPanel.getVisibility() == View.VISIBLE) {
				hoursPanel.setVisibility(View.INVISIBLE);
				return;
			} else if (datePanel.getVisibility() == View.INVISIBLE) {
				datePanel.setVisibility(View.VISIBLE);
				return;
			} else {
				return;
			}
		case R.id.time_toggle_layout:
			if (datePanel.getVisibility() == View.VISIBLE) {
				datePanel.setVisibility(View.INVISIBLE);
				return;
			} else if (hoursPanel.getVisibility() == View.INVISIBLE) {
				hoursPanel.setVisibility(View.VISIBLE);
				return;
			} else {
				return;
			}
		case R.id.panel_overlay:
			// A tap outside the panels closes whichever one is open.
			if (datePanel.getVisibility() == View.VISIBLE || hoursPanel.getVisibility() == View.VISIBLE) {
				datePanel.setVisibility(View.INVISIBLE);
				hoursPanel.setVisibility(View.INVISIBLE);
				return;
			}
			return;
		case R.id.hours_panel_cancel_button2:
			hoursPanel.setVisibility(View.INVISIBLE);
			return;
		// This button confirms the choice. For example, "3学时" becomes 3 once "学时" is stripped.
		case R.id.hours_panel_cancel_button:
			hoursPanel.setVisibility(View.INVISIBLE);
			hoursText.setTextColor(getResources().getColor(R.color.colorBlue));
			hoursText.setText(hoursPicker.getSelectedValue());
			hours = Integer.valueOf(hoursPicker.getSelectedValue().replace("学时", ""));
			return;
		case R.id.date_cancel_button:
			datePanel.setVisibility(View.INVISIBLE);
			hoursPanel.setVisibility(View.INVISIBLE);
			return;
		case R.id.date_confirm_button:
			// Builds the shown text, for example "05月20日" + "  " + "09:" + "30" = "05月20日  09:30".
			// The double space has to match the parse pattern below.
			String dateTime = new StringBuilder(String.valueOf(datePicker.getSelectedValue())).append("  ").append(hourPicker.getSelectedValue().replace("点", ":")).append(minutePicker.getSelectedValue().replace("分", "")).toString();
			// the date labels carry no year: a day before today's month and day is in the next year
			int date = Integer.parseInt(datePicker.getSelectedValue().replace("月", "").replace("日", ""));
			int thisYear = Integer.parseInt(com.telronor.CloudDriveStudent.common.AppTools.formatDate(System.currentTimeMillis(), "yyyy"));
			// Example: with today 12月31日 (1231), picking "01月02日" gives 102 < 1231, so the year
			// becomes next year.
			year = (date < Integer.parseInt(com.telronor.CloudDriveStudent.common.AppTools.formatDate(System.currentTimeMillis(), "MMdd")) ? thisYear + 1 : thisYear) + "年";
			long selectedTime = com.telronor.CloudDriveStudent.common.AppTools.parseDate(new StringBuilder(String.valueOf(year)).append(dateTime).toString(), "yyyy年MM月dd日  HH:mm");
			// Past times are refused, the panel stays open and a warning pops up on the tapped
			// button.
			if (selectedTime > System.currentTimeMillis()) {
				datePanel.setVisibility(View.INVISIBLE);
				dateText.setTextColor(getResources().getColor(R.color.colorBlue));
				dateText.setText(dateTime);
				// The same string is parsed again and divided by 1000, so startTime is stored in
				// seconds.
				startTime = com.telronor.CloudDriveStudent.common.AppTools.parseDate(new StringBuilder(String.valueOf(year)).append(dateTime).toString(), "yyyy年MM月dd日  HH:mm") / 1000;
				com.telronor.CloudDriveStudent.common.AppTools.logInfo("Meet", new StringBuilder(String.valueOf(startTime)).toString());
				return;
			}
			PopupHelper.showProgressPopup(context, view, "不能选择过去的时间", R.drawable.ic_warning, 1500);
			return;
		case R.id.address_radio:
		case R.id.address_layout:
		case R.id.address_text:
			// All three address views open the pick-place screen with request code 1, whose reply
			// lands in onActivityResult.
			addressLayout.setVisibility(View.VISIBLE);
			Intent intent = new Intent(context, SelectPickPlaceActivity.class);
			startActivityForResult(intent, 1);
			return;
		default:
			return;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(couchSelectedReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, the first one included. With no session nothing is sent.
		boolean isVisible = isFirstResume;
		RequestParams params = new RequestParams();
		if (AppState.UserSession != null) {
			params.put("s_id", AppState.UserSession.getId());
			params.put("token", AppState.UserSession.getToken());
			HttpUtil.post(context, ApiUrls.studentInfo, params, new OrderCheckResponseHandler(this, isVisible));
		}
	}
}
