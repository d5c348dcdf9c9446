/*
 * Lets the user pick a service city, either from a list or from the device's current location.
 * initViews starts location updates, whose results go to onLocationChanged(AMapLocation) and then
 * into AppState.location. initData fills the list from locally stored cities or, when there are
 * none, requests them from the server. Intent flags of 1 select a stricter path: the back button
 * is hidden, and leaving applies a fixed default city before opening GuideActivity. Other launches
 * either finish or go to MainActivity through enterMainActivity.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

import java.util.ArrayList;
import java.util.Iterator;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.adpater.ItemSelectAdapter;
import com.telronor.CloudDriveStudent.common.ActivityStack;
import com.telronor.CloudDriveStudent.common.CommonUtils;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.http.HttpUtil;
import com.telronor.CloudDriveStudent.model.Region;

public class SelectCityActivity extends BaseActivity implements AMapLocationListener {

	private RelativeLayout rootLayout;
	private TextView titleView;
	private Button backButton;
	private TextView currentCityView;
	private RelativeLayout locateLayout;
	private ImageView checkIcon;
	ListView cityListView;
	ItemSelectAdapter adapter;
	ArrayList cities = new ArrayList();
	private LocationManagerProxy locationManager;

	/**
	 * Empty overrides of the platform location callbacks; only the AMapLocation overload at the
	 * end updates state.
	 */
	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	protected void onDestroy() {
		// Updates are removed before super.onDestroy so the manager stops calling back into this
		// activity.
		locationManager.removeUpdates(this);
		super.onDestroy();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// useDefaultCity finishes the activity, and the key still goes on to super.
			useDefaultCity();
		}
		return super.onKeyDown(keyCode, event);
	}

	final void enterMainActivity() {
		// Finishes every tracked activity first, then sends a broadcast carrying the action of the
		// intent that opened this screen, and only then starts MainActivity.
		ActivityStack.finishAll();
		Intent broadcastIntent = new Intent(getIntent().getAction());
		sendBroadcast(broadcastIntent);
		// cityType is 2 only for this one city code and 1 otherwise, including when no city is
		// selected.
		if (AppState.currentCity != null && "450200".equals(AppState.currentCity.getCode())) {
			AppState.cityType = 2;
		} else {
			AppState.cityType = 1;
		}
		context.startActivity(new Intent(context, MainActivity.class));
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_selectcity);
		rootLayout = (RelativeLayout) findViewById(R.id.select_city_root);
		backButton = (Button) findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.title);
		currentCityView = (TextView) findViewById(R.id.current_city);
		locateLayout = (RelativeLayout) findViewById(R.id.layout_location);
		checkIcon = (ImageView) findViewById(R.id.city_checked);
		cityListView = (ListView) findViewById(R.id.citys);
		locationManager = LocationManagerProxy.getInstance(this);
		// Passes 10000 ms and 15 m as the time and distance arguments; onDestroy removes these
		// updates.
		locationManager.requestLocationData("lbs", 10000L, 15.0F, this);
		locationManager.setGpsEnable(true);
	}

	@Override
	protected final void initListeners() {
		backButton.setOnClickListener(this);
		locateLayout.setOnClickListener(this);
		cityListView.setOnItemClickListener(new SelectCityItemClickListener(this));
	}

	@Override
	protected final void initData() {
		titleView.setText("选择城市");
		if (AppState.location != null) {
			currentCityView.setText(AppState.location.getCity());
		} else {
			currentCityView.setText("正在定位");
		}
		// With flags 1 the on-screen back button is hidden, and the hardware back key applies the
		// default city instead.
		if (getIntent().getFlags() == 1) {
			backButton.setVisibility(View.INVISIBLE);
		}
		adapter = new ItemSelectAdapter(context);
		adapter.setItems(cities);
		cityListView.setAdapter(adapter);
		ArrayList list = CommonUtils.loadRootCities(context);
		if ((list != null) && (list.size() > 0)) {
			cities.addAll(list);
			ViewGroup.LayoutParams layoutParams = cityListView.getLayoutParams();
			// Sizes the list to show every row without scrolling. For example, 5 cities give 5 ×
			// 40 dp, converted to pixels.
			int height = cities.size() * CommonUtils.dpToPx(this, 40);
			layoutParams.height = height;
			cityListView.setLayoutParams(layoutParams);
			adapter.notifyDataSetChanged();
		} else {
			// With no stored cities the list is left empty here, and the server reply goes to
			// SelectCityOpenCitiesHandler.
			HttpUtil.get(context, ApiUrls.cityListUrl, new SelectCityOpenCitiesHandler(this));
		}
	}

	private void useDefaultCity() {
		// Only flags 1 writes a fixed default city into AppState and three shared-preference keys,
		// broadcasts the launch action and opens GuideActivity; every path ends in finish.
		if (getIntent().getFlags() == 1) {
			AppState.currentCity = new Region();
			AppState.currentCity.setId(1);
			AppState.currentCity.setCode("450100");
			AppState.currentCity.setName("南宁市");
			AppState.currentCity.setAmapCode("0771");
			AppTools.putString(context, "sp_root_select_city", "sp_root_select_city_name", "南宁市");
			AppTools.putString(context, "sp_root_select_city", "sp_root_select_city_a_code", "0771");
			AppTools.putString(context, "sp_root_select_city", "sp_root_select_city_code", "450100");
			Intent broadcastIntent = new Intent(getIntent().getAction());
			sendBroadcast(broadcastIntent);
			startActivity(new Intent(context, GuideActivity.class));
		}
		finish();
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.back:
			useDefaultCity();
			break;
		case R.id.layout_location:
			Region selectedCity;
			if (AppState.location != null) {
				// Linear scan comparing each listed city's amap code with the located city code;
				// the first match becomes AppState.currentCity.
				Iterator i = cities.iterator();
				boolean exists = false;
				while (i.hasNext()) {
					selectedCity = (Region) i.next();
					if (selectedCity.getAmapCode().equals(AppState.location.getCityCode())) {
						AppState.currentCity = selectedCity;
						exists = true;
						break;
					}
				}
				if (exists) {
					checkIcon.setVisibility(View.VISIBLE);
					// Runs only after a match has set AppState.currentCity.
					CommonUtils.saveSelectedCity(context);
					if (getIntent().getFlags() == 1) {
						startActivity(new Intent(context, GuideActivity.class));
					} else {
						enterMainActivity();
					}
					finish();
				} else {
					// A located city that is not in the list leaves AppState.currentCity
					// unchanged.
					PopupHelper.showButtonPopup(context, rootLayout, "您所在城市即将开放,请耐心等待或者选择已开通的城市", "确定", R.drawable.icon_tips, new SelectCityDialogCloseListener(this));
				}
			} else {
				PopupHelper.showProgressPopup(context, rootLayout, "定位异常", R.drawable.icon_fails_warning, 1500);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// A null location or a nonzero error code is ignored, so AppState.location keeps its last
		// good value and the label may still show the locating text.
		if ((amapLocation != null) && (amapLocation.getAMapException().getErrorCode() == 0)) {
			AppState.location = amapLocation;
			if (amapLocation != null) {
				currentCityView.setText(AppState.location.getCity());
			}
		}
	}
}
