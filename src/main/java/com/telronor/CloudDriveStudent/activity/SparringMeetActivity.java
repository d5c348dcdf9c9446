/*
 * Lets a student book a lesson with a coach: start time and lesson hours come from scrolling
 * pickers in panels that slide over the form, and an optional pick-up place comes from
 * SelectPickPlaceActivity. Click handlers and onActivityResult fill shared fields (startTime,
 * lessonHours, latLng, address, distance, price), which the submit button reads into a single
 * MEET_SUBMIT post. initData registers a broadcast receiver that onDestroy unregisters, and every
 * onResume posts an order check when a session exists.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import com.telronor.CloudDriveStudent.common.AppTools;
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

public class SparringMeetActivity extends BaseActivity{

	/**
	 * Read from the "t_id" extra in initData; it is static, so every instance of this activity
	 * shares the last value read.
	 */
	private static int coachId;
	/**
	 * Read from the "o_id" extra and sent back unchanged as "o_id"; it is 0 when the extra is
	 * absent.
	 */
	static int orderId = 0;
	
	private RelativeLayout coverLayout, hoursLayout, dateLayout;
	private Button backButton, dateCancelButton, dateConfirmButton, hoursCancelButton, hoursConfirmButton;
	private TextView  dateText, hoursText, noticeText, titleView;  
	private LinearLayout datePanel, hoursPanel;
	private ScrollerNumberPicker datePicker, hourPicker, minutePicker, hoursPicker;
	private RadioButton addressRadio;
	private RadioGroup payGroup;

	/**
	 * price is sent as meet_price and stays "0" unless a pick-up result or updatePickupMoney
	 * changes it; createDateOptions and the date confirm handler both overwrite year.
	 */
	private String address, latLng, price = "0", year = "2015年";
	RelativeLayout addressLayout, rootLayout;
	TextView addressText, priceText; 
	/**
	 * Stays 0 until the hours picker is confirmed; submit refuses to post while it is 0.
	 */
	private int lessonHours;
	/**
	 * Start of the lesson in seconds since the epoch; 0 means no time has been confirmed yet.
	 */
	private long startTime;
	Button submitButton;
	/**
	 * Registered in initData for the course-selected broadcast and unregistered in onDestroy.
	 */
	private BroadcastReceiver selectionReceiver =  new SparringCouchSelectedReceiver(this);
	boolean firstResume = true;
	double distance;
	
	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_sparring_meet);
		backButton = (Button) findViewById(R.id.button_back);
		submitButton = (Button) findViewById(R.id.button_submitMeet);
		

		titleView = (TextView) findViewById(R.id.text_title);
		dateText = (TextView) findViewById(R.id.text_LanguageChosen);
		dateLayout = (RelativeLayout) findViewById(R.id.layout_languageChosen);
		hoursLayout = (RelativeLayout) findViewById(R.id.layout_hoursLeft);
		hoursText = (TextView) findViewById(R.id.text_hoursLeft);

	
		dateText = (TextView) findViewById(R.id.text_LanguageChosen);
		rootLayout = (RelativeLayout) findViewById(R.id.layout_sparringMeet);
		
		datePanel = (LinearLayout) findViewById(R.id.layout_datePanel);
		dateCancelButton = (Button) findViewById(R.id.button_cancelDateSelection);
		dateConfirmButton = (Button) findViewById(R.id.button_confirmDateSelection);
		datePicker = (ScrollerNumberPicker) findViewById(R.id.picker_couchLanguage);
		hourPicker = (ScrollerNumberPicker) findViewById(R.id.picker_couchType);
		minutePicker = (ScrollerNumberPicker) findViewById(R.id.picker_couchCar);
		
		hoursPanel  = (LinearLayout) findViewById(R.id.layout_hoursPanel);
		hoursCancelButton = (Button) findViewById(R.id.button_cancelHoursSelection);
		hoursConfirmButton = (Button) findViewById(R.id.button_confirmHoursSelection);
		hoursPicker = (ScrollerNumberPicker) findViewById(R.id.picker_sparringHours);
	
		coverLayout = (RelativeLayout) findViewById(R.id.layout_cover);
		addressLayout = (RelativeLayout) findViewById(R.id.layout_address);
		payGroup = (RadioGroup) findViewById(R.id.group_pay);
		addressText = (TextView) findViewById(R.id.text_address);
		priceText = (TextView) findViewById(R.id.text_addressMoney);
		addressRadio = (RadioButton) findViewById(R.id.radio_address);
		noticeText = (TextView) findViewById(R.id.text_meetPrompt);
	}

	@Override
	protected final void initListeners() {
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		dateLayout.setOnClickListener(this);
		coverLayout.setOnClickListener(this);
		addressText.setOnClickListener(this);
		hoursLayout.setOnClickListener(this);
		dateCancelButton.setOnClickListener(this);
		dateConfirmButton.setOnClickListener(this);
		hoursCancelButton.setOnClickListener(this);
		hoursConfirmButton.setOnClickListener(this);
		payGroup.setOnCheckedChangeListener(new ServiceModeCheckListener(this));		
		addressRadio.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
	}

	@Override
	protected final void initData() {
		// The action string must match the one the broadcaster uses, or the receiver never fires.
		IntentFilter filter = new IntentFilter("com.yunjia.student.ACTION_COUCH_SELECTED");
		registerReceiver(selectionReceiver, filter);
		titleView.setText("预约学车");
		
		Intent intent = getIntent();
		orderId = intent.getIntExtra("o_id", 0);
		coachId = intent.getIntExtra("t_id", 0);
		 		
		// Each list repeats a short cycle 100 times so the picker seems endless. Scrolling to
		// size/2 starts mid-list on the cycle's first entry: 400 dates, index 200, 200 mod 4 = 0
		// gives today; 1500 hours, index 750, 750 mod 15 = 0 gives "06点".
		ArrayList dateList = createDateOptions();
		ArrayList hourList = createTimeOptions(0);
		ArrayList minuteList = createTimeOptions(1);
		ArrayList hoursList = createTimeOptions(2);
	
		datePicker.setLabels(dateList);
		datePicker.scrollToIndex(dateList.size()/2);
		hourPicker.setLabels(hourList);
		hourPicker.scrollToIndex(hourList.size()/2);
		minutePicker.setLabels(minuteList);
		minutePicker.scrollToIndex(minuteList.size()/2);
		hoursPicker.setLabels(hoursList);
		hoursPicker.scrollToIndex(hoursList.size()/2);

		// The booking notice is shown only when signup is not required.
		if (!AppState.signupRequired) {
			noticeText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Type 0 yields hours 06 to 20, type 1 yields minutes in ten-minute steps, and any other type
	 * yields lesson lengths of 1 to 4; each block is repeated 100 times.
	 */
	private static ArrayList createTimeOptions(int type){
		ArrayList list = new ArrayList();
		if (type == 0) {
			for (int j = 0 ; j < 100; j++) {
				for (int i = 6; i < 21; i++) {
					// Padding keeps two digits for the HH parse pattern, e.g. 6 becomes "06点".
					if (i < 10) {
						list.add("0" + i + "点");
					} else {
						list.add(i + "点");
					}
				}
			} 
		} else if (type == 1){
			for (int j = 0 ; j < 100; j++) {
				for (int i = 0; i < 6; i++) {
					// i followed by "0" gives the tens of minutes, e.g. i = 3 gives "30分".
					list.add(i + "0" + "分");
				}
			} 
		} else {
			for(int j = 0; j < 100; j++) {
				Collections.addAll(list, "1学时", "2学时", "3学时", "4学时");
			}
		}
		return list;
	}
	
	/**
	 * Lists today and the next three days, offset in steps of 86,400,000 ms. The largest offset,
	 * 259,200,000, still fits in an int. The current year is also stored in year.
	 */
	private ArrayList createDateOptions() {
		ArrayList list = new ArrayList();
		long mill  = System.currentTimeMillis();
		String current = AppTools.formatDate(mill, "MM月dd日");
		String tomorrow = AppTools.formatDate(mill+1000*60*60*24, "MM月dd日");
		String afterTomorrow = AppTools.formatDate(mill +2*1000*60*60*24, "MM月dd日");
		String third = AppTools.formatDate(mill +3*1000*60*60*24, "MM月dd日");
		year = AppTools.formatDate(mill, "yyyy年");
		for (int j = 0 ; j < 100; j++) {
			list.add(current);
			list.add(tomorrow);
			list.add(afterTomorrow);
			list.add(third);
		}
		return list;
	}

	// Drops the pick-up place chosen before; money is the pick-up price then sent.
	final void updatePickupMoney(double money) {
		// With latLng cleared, submit sends if_pickup 1, because the pick-up test is whether
		// latLng is empty.
		latLng = null;
		address = null;
		distance = 0;
		price = String.valueOf(money);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches the startActivityForResult calls in onClick. Any other request or
		// result code falls back to the school pick-up radio.
		if (requestCode == 1 && resultCode == 1) {
			// Every value in the map is read as a String: address, latlng, money and distance.
			HashMap<String, Object> map = (HashMap<String, Object>) data.getSerializableExtra("result");
			if (null != map && map.containsKey("address")) {
				address = (String) map.get("address");
				latLng = (String) map.get("latlng");

				addressText.setText(address);
				addressText.setTextColor(getResources().getColor(R.color.please_select));
				// The resource text holds the placeholder "%*", which the returned money replaces.
				priceText.setText(getString(R.string.address_pick_price).replace("%*", (String) map.get("money")+""));
				price = (String) map.get("money");
				// Double.valueOf throws if distance is missing or not numeric.
				distance = Double.valueOf((String) map.get("distance"));
			}else{//若取消,则默认选中到校交车
				payGroup.check(R.id.radio_schoolPickup);
			}
		}else{
			payGroup.check(R.id.radio_schoolPickup);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_back:
			finish();
			break;
		case R.id.button_submitMeet:
			boolean flag = true;
			// The checks run in order, so only the first missing choice, time before hours, is
			// reported.
			if (startTime == 0) {
				PopupHelper.showProgressPopup(context, rootLayout,  "请选择学车时间", R.drawable.popup_fail, 1000);
				flag = false;
			} else if (lessonHours == 0) {
				PopupHelper.showProgressPopup(context, rootLayout, "请选择预约学时", R.drawable.popup_fail, 1000);
				flag = false;
			}

			if (flag){
				if (CommonUtils.ensureLoggedIn(context, (String) null)){
					// Users whose register status is anything other than 2 get the signup tip
					// instead of a post, but only while signup is required.
					if (AppState.signupRequired && IndexFragment.sRegisterStatus != 2) {
						PopupHelper.showButtonPopup(context, rootLayout, AppState.signupTip, "好的", R.drawable.popup_singlebutton, new SparringCancelClickListener(this));
					} else{
						// An unsupported city stops the booking here after the popup.
						if (!CommonUtils.isSupportedCity()){
							PopupHelper.showButtonPopup(context, rootLayout, getString(R.string.bianminghua), "好的", R.drawable.popup_singlebutton, new SparringDismissClickListener(this));
							return;
						}
						RequestParams p = new RequestParams();
						p.put("token", AppState.UserSession.getToken());
						p.put("starttime", startTime);
						p.put("hours", lessonHours);
						p.put("t_id", coachId);
						p.put("o_id", orderId);
						p.put("if_timely", 1);
						// A chosen pick-up place sends if_pickup 2 with its own coordinates and
						// distance. Otherwise the current location is sent as
						// "latitude,longitude", or a fixed zero position when no location is
						// known.
						boolean pickup = !TextUtils.isEmpty(latLng);
						p.put("if_pickup", pickup ? 2 : 1);
						if (pickup) {
							p.put("lon_and_lat", latLng);
							p.put("get_address", address);
							p.put("distance", Double.valueOf(distance));
						} else if (AppState.location != null) {
							p.put("lon_and_lat", AppState.location.getLatitude() + "," + AppState.location.getLongitude());
							p.put("get_address", AppState.location.getAddress());
						} else {
							p.put("lon_and_lat", "0.000,0.000");
							p.put("get_address", "未知位置");
						}
						p.put("meet_price", price);
						// the token is masked so it does not end up in the log
						String token = AppState.UserSession.getToken();
						AppTools.logInfo("MeetActivity", TextUtils.isEmpty(token) ? p.toString() : p.toString().replace(token, "***"));
						// The server reply is handled by SparringOrderResponseHandler.
						HttpUtil.post(context, ApiUrls.MEET_SUBMIT, p, new SparringOrderResponseHandler(this));
					}
				}
			}
			break;
		case R.id.layout_languageChosen:
			// The two panels share space: a tap while the hours panel is open only closes it, and
			// a second tap opens the date panel.
			if (hoursPanel.getVisibility() == View.VISIBLE) {
				hoursPanel.setVisibility(View.INVISIBLE);
			} else if (datePanel.getVisibility() == View.INVISIBLE) {
				datePanel.setVisibility(View.VISIBLE);
			} 
			break;
		case R.id.layout_hoursLeft:
			// Mirror of the date row: an open date panel is closed first.
			if (datePanel.getVisibility() == View.VISIBLE) {
				datePanel.setVisibility(View.INVISIBLE);
			} else if (hoursPanel.getVisibility() == View.INVISIBLE) {
				hoursPanel.setVisibility(View.VISIBLE);
			} 
			break;
		case R.id.layout_cover:
			 // Tapping the cover behind the panels hides both.
			 if(datePanel.getVisibility() == View.VISIBLE || hoursPanel.getVisibility() == View.VISIBLE) {
				 datePanel.setVisibility(View.INVISIBLE);
				 hoursPanel.setVisibility(View.INVISIBLE);
			 }
			break;

		case R.id.button_cancelDateSelection :
			datePanel.setVisibility(View.INVISIBLE);
			hoursPanel.setVisibility(View.INVISIBLE);
			break;
		case R.id.button_confirmDateSelection :
			// Builds e.g. "05月07日  09:30" from "05月07日", "09点" and "30分"; the two spaces must
			// match the parse pattern below.
			String date = datePicker.getSelectedValue()+"  " + hourPicker.getSelectedValue().replace("点", ":") + minutePicker.getSelectedValue().replace("分", "");
			// A day before today's month and day is in the next year.
			int day = Integer.parseInt(datePicker.getSelectedValue().replace("月", "").replace("日", ""));
			int thisYear = Integer.parseInt(AppTools.formatDate(System.currentTimeMillis(), "yyyy"));
			// Month and day are compared as numbers: picking "01月02日" gives 102, and today
			// "12月30日" gives 1230; since 102 < 1230, the next year is used.
			year = (day < Integer.parseInt(AppTools.formatDate(System.currentTimeMillis(), "MMdd")) ? thisYear + 1 : thisYear) + "年";
			// Only a moment later than now is accepted; otherwise the panel stays open and a popup
			// is shown.
			if (AppTools.parseDate(year+date, "yyyy年MM月dd日  HH:mm") > System.currentTimeMillis()) {
				datePanel.setVisibility(View.INVISIBLE);
				dateText.setTextColor(getResources().getColor(R.color.please_select));
				dateText.setText(date);
				
				// parseDate returns milliseconds; the server gets seconds.
				startTime = AppTools.parseDate(year+date, "yyyy年MM月dd日  HH:mm")/1000;
				AppTools.logInfo("Meet", startTime+"");
				
			} else {
				PopupHelper.showProgressPopup(context, v, "不能选择过去的时间", R.drawable.popup_fail, 1500);
			}
		   
			break;
		case R.id.button_cancelHoursSelection :
			hoursPanel.setVisibility(View.INVISIBLE);
			break;
		case R.id.button_confirmHoursSelection:
			hoursPanel.setVisibility(View.INVISIBLE);
			hoursText.setTextColor(getResources().getColor(R.color.please_select));
			hoursText.setText(hoursPicker.getSelectedValue());
			// The label's number is the hour count, e.g. "3学时" gives 3.
			lessonHours = Integer.valueOf(hoursPicker.getSelectedValue().replace("学时", ""));
			break;
		case R.id.radio_address:
			// The radio button and the address row both open the place picker with request code 1,
			// whose result onActivityResult reads.
			addressLayout.setVisibility(View.VISIBLE);

			Intent intent = new Intent(context, SelectPickPlaceActivity.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.layout_address:
		case R.id.text_address:
			addressLayout.setVisibility(View.VISIBLE);

			intent = new Intent(context, SelectPickPlaceActivity.class);
			startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Paired with the registerReceiver call in initData.
		unregisterReceiver(selectionReceiver);
	}

		@Override
		 protected void onResume() {
			super.onResume();
			// firstResume is captured before the asynchronous check and passed to its response
			// handler.
			final boolean isFirst = this.firstResume;
			RequestParams params = new RequestParams();
			// With no session, no order check is made.
			if(AppState.UserSession != null){
				params.put("s_id", AppState.UserSession.getId());
				params.put("token", AppState.UserSession.getToken());
			HttpUtil.post(context, ApiUrls.ORDER_CHECK, params, new SparringOrderCheckResponseHandler(this, isFirst));
			}
			 
		 }
}
