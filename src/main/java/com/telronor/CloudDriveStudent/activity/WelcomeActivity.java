/*
 * Runs the splash screen: it starts location updates, analytics and push services, and fetches the
 * open-city list. loadSplash restores the chosen city, shows a cached splash image, requests the
 * splash ad, and uses the saved version to open the guide or city picker or schedule message 1.
 * Tapping the ad opens WebBrowserActivity, skip opens MainActivity, and every exit removes pending
 * message 1 before finishing.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.igexin.sdk.PushManager;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.a_2;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.http.HttpUtil;
import com.telronor.CloudDriveStudent.model.Banner;
import com.telronor.CloudDriveStudent.model.Region;

/**
 * 开屏欢迎页面
 */
public class WelcomeActivity extends BaseActivity implements
		AMapLocationListener {
	/**
	 * 应用版本偏好
	 */
	SharedPreferences appVersionPrefs;
	/**
	 * 广告图片控件
	 */
	ImageView adImageView;
	/**
	 * 跳过按钮
	 */
	Button skipButton;
	/**
	 * 消息处理器
	 */
	Handler handler = new WelcomeMessageHandler(this);
	/**
	 * 广告消息
	 */
	Banner adInfo = new Banner();
	/**
	 * 高德位置管理器
	 */
	private LocationManagerProxy locationManager;

	/**
	 * 读取所选城市、加载开屏广告并检查版本更新
	 */
	static void loadSplash(WelcomeActivity activity) {
		// The saved city is restored first so the ad request can send its code. It is kept only
		// when both name and code are present; the area code may be empty.
		String cityName = AppTools.getString(activity.context, "sp_root_select_city",
				"sp_root_select_city_name", "");
		String cityCode = AppTools.getString(activity.context, "sp_root_select_city",
				"sp_root_select_city_code", "");
		String areaCode = AppTools.getString(activity.context, "sp_root_select_city",
				"sp_root_select_city_a_code", "");
		if (!TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(cityCode)) {
			(AppState.currentCity = new Region()).setCode(cityCode);
			AppState.currentCity.setName(cityName);
			AppState.currentCity.setAmapCode(areaCode);
			AppTools.logInfo("WelcomeActivity",
					"所选城市：" + AppState.currentCity.toString());
		}
		String welcomeImage = AppTools.getString(activity.context, "cache", "welcome_img",
				"");
		// A previously cached splash image is shown right away while the new ad is fetched.
		if (!TextUtils.isEmpty(welcomeImage)) {
			activity.imageLoader.loadImage(welcomeImage, AppState.imageOptions,
					new WelcomeBitmapLoadCallback(activity));
		}
		RequestParams params = new RequestParams();
		params.put("packet", "2");
		params.put("type", "splash");
		if (AppState.currentCity != null) {
			params.put("city_code", AppState.currentCity.getCode());
		} else {
			// Without a restored city, the request falls back to code 450100.
			params.put("city_code", "450100");
		}
		AppTools.logInfo("WelcomeActivity", "getAdData.params:  " + params.toString());
		HttpUtil.post(activity.context, ApiUrls.SPLASH_AD_URL, params,
				new AdDataResponseHandler(activity));
		// Message 2 is sent on every path; message 1 is scheduled only when no first-run screen is
		// opened.
		activity.handler.sendEmptyMessage(2);
		activity.appVersionPrefs = activity.getSharedPreferences(
				"app_version", 0);
		int savedVersionCode = activity.appVersionPrefs.getInt("version_code",
				0);
		String savedVersionName = activity.appVersionPrefs.getString(
				"version_name", "");
		int versionCode = AppTools.versionCode(activity.context);
		String versionName = AppTools.versionName(activity.context);
		// 版本升级后首次启动: 保存新版本号, 再进入引导页或城市选择页
		if (savedVersionCode < versionCode
				&& !savedVersionName.equals(versionName)) {
			// An upgrade needs both a lower stored code and a different name. The new pair is
			// committed first, so the next launch takes the else branch.
			activity.appVersionPrefs.edit().putInt("version_code", versionCode)
					.putString("version_name", versionName).commit();
			// With a stored location the guide opens and this activity stays; without one, the
			// city picker opens with flag 1 and the splash finishes.
			if (AppState.location != null) {
				activity.startActivity(new Intent(activity.context,
						GuideActivity.class));
			} else {
				Intent intent = new Intent(activity.context,
						SelectCityActivity.class);
				intent.setFlags(1);
				activity.startActivity(intent);
				activity.finish();
			}
		} else {
			// Otherwise the handler gets message 1 after 5000 ms; the ad tap, skip and back paths
			// remove it before finishing.
			activity.handler.sendEmptyMessageDelayed(1, 5000L);
		}
	}

	/**
	 * 请求发送手机验证码
	 */
	static void requestVerifyCode(WelcomeActivity activity, String phone) {
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		// The reply goes to AutoLoginResponseHandler, which is also given the phone.
		HttpUtil.post(activity.context, ApiUrls.SEND_CODE_URL, params,
				new AutoLoginResponseHandler(activity, phone));
	}

	/**
	 * 提交手机号和验证码进行校验
	 */
	static void verifyPhone(WelcomeActivity activity, String code,
			String phone) {
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		params.put("verify", code);
		// Phone and code are posted together; UserInfoResponseHandler receives the reply.
		HttpUtil.post(activity.context, ApiUrls.VERIFY_CODE_URL, params,
				new UserInfoResponseHandler(activity));
	}

	@Override
	protected final void initViews() {
		// 初始化定位
		locationManager = LocationManagerProxy.getInstance(this);
		// This activity is the listener; onLocationChanged stores each good result and onDestroy
		// unregisters it.
		locationManager.requestLocationData("lbs", 10000L, 15.0F, this);
		locationManager.setGpsEnable(true);
		// 设置友盟统计参数
		com.umeng.analytics.b.c(context);
		a_2.a(true);
		// 初始化个推服务
		PushManager.getInstance().initialize(this.getApplicationContext());
		// requestWindowFeature has to run before setContentView, or Android throws; full screen is
		// set at the same point.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_welcome);
		adImageView = (ImageView) findViewById(R.id.img_welcome);
		skipButton = (Button) findViewById(R.id.btn_skip);
	}

	@Override
	protected final void initListeners() {
		adImageView.setOnClickListener(this);
		skipButton.setOnClickListener(this);
	}

	@Override
	protected final void initData() {
		HttpUtil.get(context, ApiUrls.OPEN_CITIES_URL,
				new OpenCitiesResponseHandler(WelcomeActivity.this));
		// Message 257 is posted 1000 ms after the open-city request is sent.
		handler.sendEmptyMessageDelayed(257, 1000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_welcome:
			// 当按钮展示的时加载广告有效
			if (skipButton.getVisibility() == View.VISIBLE
					&& !TextUtils.isEmpty(adInfo.getLink())) {
				// The ad opens only while the skip button is visible and the ad has a link; flag 1
				// makes WebBrowserActivity start MainActivity when it is closed.
				Intent intent = new Intent(context, WebBrowserActivity.class);
				intent.putExtra("title", adInfo.getSubhead());
				intent.putExtra("url", adInfo.getLink());
				intent.setFlags(1);
				startActivity(intent);
				handler.removeMessages(1);
				finish();
			}
			break;
		case R.id.btn_skip:
			// cityType becomes 2 for city code 450200, and 1 for any other or missing city, before
			// MainActivity opens.
			if (AppState.currentCity != null
					&& "450200".equals(AppState.currentCity.getCode())) {
				AppState.cityType = 2;
			} else {
				AppState.cityType = 1;
			}
			startActivity(new Intent(context, MainActivity.class));
			handler.removeMessages(1);
			finish();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back removes message 1 and finishes, but the key still reaches the base class.
			handler.removeMessages(1);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Unregistering and destroying the proxy stop location callbacks after the screen closes;
		// the field is then cleared.
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destroy();
			locationManager = null;
		}
		super.onDestroy();
	}

	/**
	 * The plain Android Location callback is left empty; results arrive through the AMapLocation
	 * overload.
	 */
	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// Only results whose AMap error code is 0 replace AppState.location; failures keep the
		// previous value.
		if (location != null && location.getAMapException().getErrorCode() == 0) {
			AppState.location = location;
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
