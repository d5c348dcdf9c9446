/*
 * Map screen for choosing a pickup point and pricing the trip from it. The first location fix
 * centers the map there and plans a driving route from that spot to the location stored in the
 * user session. onCalculateRouteSuccess posts that distance to the fee service, then plans a
 * second route from the point to the current fix and keeps its length as distanceToMe.
 * reverseGeocodeCenter looks up the address under the map center, and its success repeats both
 * route steps for that point. Confirming warns once when distanceToMe exceeds 2 km, and
 * submitResult returns coordinates, address, distance and fare in a HashMap with result code 1.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.LocationSource.OnLocationChangedListener;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;

import com.loopj.android.http.RequestParams;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.http.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 地图选点界面
 * 
 */
public class SelectPickPlaceActivity extends BaseActivity implements
		AMapLocationListener, LocationSource, AMapNaviListener,
		OnGeocodeSearchListener, OnPoiSearchListener {

	private static final String LOG_TAG = "SelectPickPlaceActivity";
	/**
	 * 返回按钮
	 */
	private Button backButton;
	/**
	 * 完成按钮
	 */
	private Button confirmButton;
	/**
	 * 操作提示的背景容器
	 */
	private RelativeLayout toastContainer;

	/**
	 * 地址信息面板
	 */
	LinearLayout addressPanel;
	/**
	 * 地址文本
	 */
	private TextView addressText;
	/**
	 * POI文本
	 */
	private TextView poiTitleText;
	/**
	 * 超出距离提示
	 */
	private RelativeLayout routeConfirmLayout;
	/**
	 * 返回重新选点按钮
	 */
	private Button recenterButton;
	/**
	 * 确定选点按钮
	 */
	private Button submitButton;
	/**
	 * 基础地图视图
	 */
	private MapView mapView;
	/**
	 * 基础地图实例
	 */
	private AMap aMap;

	/**
	 * 地图定位实例
	 */
	private LocationManagerProxy locationManager;
	/**
	 * 地图定位回调
	 */
	private OnLocationChangedListener locationListener;
	/**
	 * 页面的Loading布局
	 */
	private RelativeLayout loadingLayout;
	/**
	 * 页面的Loading文本
	 */
	private TextView loadingText;
	/**
	 * 使用导航API计算路径的对象
	 */
	private AMapNavi naviRouter;

	/**
	 * 用户上次位置的经纬度（纬度，经度）
	 */
	private double[] lastCoordinates = new double[2];

	/**
	 * 用户上次位置的点列表
	 */
	private List<NaviLatLng> startPoints = new ArrayList<NaviLatLng>();

	/**
	 * 当前定位的点列表：地图定位之后加入
	 */
	private List<NaviLatLng> locationPoints = new ArrayList<NaviLatLng>();
	/**
	 * 选中地点的点列表
	 */
	private List<NaviLatLng> endPoints = new ArrayList<NaviLatLng>();

	/**
	 * 途经点列表
	 */
	private List<NaviLatLng> wayPoints = new ArrayList<NaviLatLng>();

	/**
	 * 用于记录是否已有有效地址选中
	 */
	boolean hasValidPick = true;

	/**
	 * 选中地点的LatLng
	 */
	private LatLng pickedLatLng;

	/**
	 * 中心点的LatLng
	 */
	private LatLng centerLatLng;

	/**
	 * 中心点的地址
	 */
	private String centerAddress;

	/**
	 * 地点选点的地址
	 */
	private String pickedAddress;

	/**
	 * 标记是否已算出第一段路线，用来区分两次路径规划的结果
	 */
	private boolean isRouteMeasuring;

	/**
	 * 选点到当前定位的路线距离（公里）
	 */
	private double distanceToMe;

	/**
	 * 选点到用户上次位置的规划路径总距离（公里）
	 */
	private double routeDistance;

	/**
	 * 费用
	 */
	double fare;

	/**
	 * Query point of the latest reverse-geocode request, set by reverseGeocodeCenter.
	 */
	private LatLonPoint searchPoint;

	/**
	 * 判断一次超距离提示后，是否显示过了
	 */
	private boolean distanceWarningShown;

	@Override
	protected final void initViews() {
		// 设置页面布局
		setContentView(R.layout.select_pickplace_layout);

		backButton = (Button) findViewById(R.id.back_button);
		confirmButton = (Button) findViewById(R.id.confirm_button);
		toastContainer = (RelativeLayout) findViewById(R.id.common_toast_container);
		addressPanel = (LinearLayout) findViewById(R.id.address_panel);
		addressText = (TextView) findViewById(R.id.map_address_text);
		poiTitleText = (TextView) findViewById(R.id.map_poi_text);
		routeConfirmLayout = (RelativeLayout) findViewById(R.id.route_confirm_layout);
		recenterButton = (Button) findViewById(R.id.cancel_button);
		submitButton = (Button) findViewById(R.id.submit_button);

		loadingLayout = (RelativeLayout) findViewById(R.id.small_loading_layout);
		loadingText = (TextView) findViewById(R.id.small_loading_text);

		// 显示在地图定位的时候，定位中的提醒
		showLoading("正在定位，请稍候");
	}

	/**
	 * 显示加载
	 * 
	 * @param text
	 *            加载状态提示：定位、加载等
	 */
	private void showLoading(String text) {
		loadingText.setText(text);
		loadingLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected final void initListeners() {
		backButton.setOnClickListener(this);// 返回按钮点击事件
		confirmButton.setOnClickListener(this);// 确定位置的点击事件
		routeConfirmLayout.setOnClickListener(this);// 超距离提示布局的点击事件
		recenterButton.setOnClickListener(this);// 超提示距离的返回重新选点的点击事件
		submitButton.setOnClickListener(this);// 超提示距离的确定选点的点击事件
	}

	@Override
	protected final void initData() {
		if (AppState.UserSession != null
				&& !TextUtils.isEmpty(AppState.UserSession.getDsLongLat())) {
			// Split at the first comma, so "108.3,22.8" yields lastCoordinates {22.8, 108.3}.
			// Without a session value, startPoints stays empty and lastCoordinates stays (0, 0).
			String lastLocationLatLng = AppState.UserSession.getDsLongLat();
			// app端传回来的经纬度是（经度，纬度）
			double longitude = Double.valueOf(lastLocationLatLng.substring(0,
					lastLocationLatLng.indexOf(",")));
			double latitude = Double.valueOf(lastLocationLatLng.substring(
					lastLocationLatLng.indexOf(",") + 1,
					lastLocationLatLng.length()));
			lastCoordinates[0] = latitude;
			lastCoordinates[1] = longitude;
			startPoints.add(new NaviLatLng(lastCoordinates[0],
					lastCoordinates[1]));
		}
	}

	/**
	 * 路径规划，传入出发点、终点和途经点，按最短距离计算
	 */
	private void calculateRoute(List<NaviLatLng> startPoints,
			List<NaviLatLng> endPoints, List<NaviLatLng> wayPoints) {
		// DrivingShortDistance asks for the shortest-distance driving route. The outcome arrives
		// later through onCalculateRouteSuccess or onCalculateRouteFailure, not as a return value.
		naviRouter.calculateDriveRoute(startPoints, endPoints, wayPoints,
				AMapNavi.DrivingShortDistance);
	}

	/**
	 * 展现路径规划结果
	 */
	@Override
	public void onCalculateRouteSuccess() {
		// Two route requests are chained through isRouteMeasuring. The first success is the route
		// from the picked point to the session location: it sets routeDistance, sends the fee
		// request and starts the second route. The second success is the route from the picked
		// point to the current fix: it sets distanceToMe and clears the flag for the next pick.
		AMapNaviPath naviPath = naviRouter.getNaviPath();
		// 路径规划的行驶总距离
		double length = naviPath.getAllLength();

		// Path length is in metres, so 2500 becomes 2.5 km.
		double lengthTo = length / 1000;
		// 路径规划中把单次结果设置为用于计算费用的结果
		if (!isRouteMeasuring) {
			isRouteMeasuring = true;
			routeDistance = lengthTo;
			RequestParams params = new RequestParams();
			params.put("distance", routeDistance);
			AppTools.logInfo(LOG_TAG, "params:" + params.toString());
			HttpUtil.post(context, ApiUrls.feeUrl, params,
					new PickPlaceFeeResponseHandler(this));

			// 再计算选点到当前定位的路线
			if (isRouteMeasuring) {
				// endPoints holds the picked point and locationPoints the latest fix, so this
				// route runs from the pick to where the user is now.
				calculateRoute(endPoints, locationPoints, wayPoints);
			}
		} else {
			isRouteMeasuring = false;
			// 第二次结果为选点到当前定位的路线距离
			distanceToMe = lengthTo;
			AppTools.logInfo(LOG_TAG, "距离我:" + lengthTo);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.cancel_button:
		case R.id.route_confirm_layout:
			// 按钮：超距离后的“返回选择”，点击后移除超距离视图，点击位置信息也应该是上次的位置
			routeConfirmLayout.setVisibility(View.GONE);
			// Moves the pick back to the stored center at zoom 18 and looks up its address again.
			// While either center field is null, the tap only hides the overlay.
			if (centerLatLng != null && centerAddress != null) {
				pickedLatLng = centerLatLng;
				pickedAddress = centerAddress;
				aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(centerLatLng,
						18.0f));
				reverseGeocodeCenter();
			}
			break;
		case R.id.confirm_button:
			AppTools.logInfo(LOG_TAG, "距离我:" + "lengthTo" + distanceToMe);
			// distanceToMe stays 0 until the second route finishes, so no warning can appear
			// before then. The flag limits the warning to one showing, and the next confirm tap
			// submits.
			if (distanceToMe > 2 && !distanceWarningShown) {
				distanceWarningShown = true;
				// 如果到选点的路线距离超过2Km，则提示用户
				routeConfirmLayout.setVisibility(View.VISIBLE);
				return;
			}
			submitResult();
			break;
		case R.id.submit_button:
			routeConfirmLayout.setVisibility(View.GONE);
			submitResult();
			break;
		case R.id.back_button:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 同步地图对应生命周期
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// findViewById here needs the layout to be set by the time super.onCreate returns;
		// otherwise mapView is null and the next call fails.
		mapView = (MapView) findViewById(R.id.home_map);
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();

		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

		locationManager = LocationManagerProxy.getInstance(this);
		// Asks for updates from the "lbs" provider every 10 s or 10 m. activate only builds its
		// own manager after deactivate has destroyed this one.
		locationManager.requestLocationData("lbs", 10 * 1000, 10, this);
		locationManager.setGpsEnable(true);

		// 设置地图的点击、标记和拖动事件
		aMap.setOnMapClickListener(new PickPlaceMapClickListener(this));
		aMap.setOnMarkerClickListener(new PickPlaceMarkerClickListener(this));
		aMap.setOnMarkerDragListener(new PickPlaceMarkerDragListener(this));
		aMap.setOnMapTouchListener(new PickPlaceMapTouchListener(this));

		// 获取 AMapNavi 实例
		naviRouter = AMapNavi.getInstance(this);
		// 填写回调处理
		naviRouter.setAMapNaviListener(this);
		// 默认的地图中心
		LatLng gbcLatLng = new LatLng(22.826642, 108.31534);
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(gbcLatLng, 13.0f));
	}

	@Override
	public void activate(OnLocationChangedListener listener) {
		locationListener = listener;
		// On first activation the manager made in onCreate already exists. After deactivate has
		// nulled it, a new one is made with an interval of -1 and GPS off.
		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(this);
			locationManager.requestLocationData("lbs", -1, 10, this);
			locationManager.setGpsEnable(false);
		}
	}

	@Override
	public void deactivate() {
		locationListener = null;
		if (locationManager != null) {
			// Stops updates and destroys the manager. onPause calls this, so location stops
			// whenever the screen is left.
			locationManager.removeUpdates(this);
			locationManager.destroy();
		}
		locationManager = null;
	}

	/**
	 * Only the AMapLocation overload below does any work; this platform overload is empty.
	 */
	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		if (locationListener != null && aLocation != null) {
			// Only error code 0 counts as a fix; any other code is dropped with no message, and
			// the loading layer stays up.
			if (aLocation.getAMapException().getErrorCode() == 0) {
				locationListener.onLocationChanged(aLocation);// 显示系统图标
				Double geoLat = aLocation.getLatitude();
				Double geoLng = aLocation.getLongitude();
				// Every accepted fix updates the current-location list. Only the first fix clears
				// the overlays and resets the pick and the center, so a point picked on the map
				// is kept by later fixes.
				boolean firstFix = locationPoints.isEmpty();
				locationPoints.clear();
				locationPoints.add(new NaviLatLng(geoLat, geoLng));
				AppState.location = aLocation;
				if (!firstFix) {
					return;
				}
				// Wipes the overlays before drawing the session marker, then routes from this fix
				// to the session location to get the first fare distance.
				aMap.clear();
				pickedLatLng = new LatLng(geoLat, geoLng);
				centerLatLng = pickedLatLng;
				aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(pickedLatLng,
						18f));
				addressText.setText(aLocation.getPoiName());
				pickedAddress = aLocation.getPoiName();
				addCenterMarker();
				hideLoading();

				endPoints.clear();
				endPoints.add(new NaviLatLng(geoLat, geoLng));
				calculateRoute(endPoints, startPoints, wayPoints);
			}
		}
	}

	/**
	 * 隐藏加载
	 */
	final void hideLoading() {
		loadingText.setText("");
		loadingLayout.setVisibility(View.GONE);
	}

	/**
	 * 在用户上次位置添加显示用户名的标记
	 */
	private void addCenterMarker() {
		// 添加一个markerOptions用来生成一个marker
		MarkerOptions markerOption = new MarkerOptions();
		// The marker sits at the last location, which stays (0, 0) when initData found none.
		// getUsername below needs a non-null UserSession.
		markerOption.position(new LatLng(lastCoordinates[0],
				lastCoordinates[1]));

		// 创建显示用户名的标记视图
		LayoutInflater inflater = LayoutInflater.from(context);
		View headImageLayout = inflater.inflate(R.layout.map_head_layout, null);
		TextView nameTextView = (TextView) headImageLayout
				.findViewById(R.id.map_head_name);
		nameTextView.setText(AppState.UserSession.getUsername());
		headImageLayout.findViewById(R.id.officer_head_image);
		markerOption.icon(BitmapDescriptorFactory.fromView(headImageLayout));
		aMap.addMarker(markerOption);
	}

	/**
	 * 触发地址查询
	 */
	final void reverseGeocodeCenter() {
		showLoading("正在定位，请稍后");
		// Uses the camera target rather than pickedLatLng, so the lookup follows wherever the map
		// is now centered.
		LatLng latLng = aMap.getCameraPosition().target;
		centerLatLng = latLng;
		GeocodeSearch geocodeSearch = new GeocodeSearch(context);
		geocodeSearch.setOnGeocodeSearchListener(this);// 设置监听器
		searchPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
		RegeocodeQuery query = new RegeocodeQuery(searchPoint, 200,
				"autonavi");// 第一个参数表示一个Latlng(经纬度)，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
		// Asynchronous; the address or error arrives in onRegeocodeSearched.
		geocodeSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求

		// endPoints is replaced at once, before the address returns, so the route started on
		// success begins at this center.
		endPoints.clear();
		endPoints.add(new NaviLatLng(latLng.latitude, latLng.longitude));
	}

	/**
	 * 当提交结果时使用
	 */
	private void submitResult() {
		centerLatLng = pickedLatLng;
		centerAddress = pickedAddress;
		HashMap result = new HashMap<String, String>();
		// With no pick, or while hasValidPick is false, an empty map is returned; result code 1 is
		// used in both cases.
		if (pickedLatLng != null && hasValidPick) {
			result.put("latlng", pickedLatLng.latitude + ","
					+ pickedLatLng.longitude);
			// Keeps the text after the first "市": "A市B路" gives "B路". With no "市", indexOf gives -1
			// and the whole address is kept.
			result.put(
					"address",
					pickedAddress.substring(pickedAddress.indexOf("市") + 1,
							pickedAddress.length()));
			result.put("distance", routeDistance + "");
			// No code in this class assigns fare, so whatever value it holds at submit time is
			// sent, and 0 if nothing ever set it.
			result.put("money", fare + "");
		}

		Intent data = new Intent();
		data.putExtra("result", result);
		setResult(1, data);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// Also releases location updates through deactivate.
		deactivate();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		isRouteMeasuring = false;
		distanceWarningShown = false;
		distanceToMe = 0;
	}

	/**
	 * 查询周边POI信息返回结果
	 */
	@Override
	public void onPoiSearched(PoiResult result, int rCode) {

	}

	/**
	 * 查询poi详情返回结果
	 */
	@Override
	public void onPoiItemDetailSearched(PoiItemDetail itemDetail, int rCode) {

	}

	/**
	 * 地址和经纬度查询结果
	 */
	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {

	}

	/**
	 * 逆地理编码回调结果监听
	 */
	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// 0 means success. Codes 27 and 32 both show the network message and any other code shows
		// the generic error, each after hiding the loading layer.
		if (rCode == 0) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				String address = result.getRegeocodeAddress()
						.getFormatAddress();
				// With no POI the title is left empty.
				String poiStr = result.getRegeocodeAddress().getPois().isEmpty() ? ""
						: result.getRegeocodeAddress().getPois().get(0)
						.getTitle();
				poiTitleText
						.setText(getString(R.string.current_district).replace(
								"%*", poiStr));// 显示所在区域
				addressText.setText(address + "");// 显示格式化地址
				addressPanel.setVisibility(View.VISIBLE);
				// The submitted address carries the POI in brackets, e.g. "B路(C)", or "B路()" when
				// no POI came back.
				pickedAddress = address + "(" + poiStr + ")";
				// The point under the map's centre goes with its address.
				pickedLatLng = centerLatLng;
				// 清空地图内所有覆盖物
				aMap.clear();
				// The clear above removed every overlay, so the session marker is drawn again.
				addCenterMarker();

				// Starts the two-pass route for the new center already stored in endPoints.
				calculateRoute(endPoints, startPoints, wayPoints);
			} else {
				hideLoading();
				PopupHelper.showProgressPopup(context, toastContainer, "未获取到地址",
						R.drawable.common_hints, 1000);
			}
		} else if (rCode == 27) {
			hideLoading();
			PopupHelper.showProgressPopup(context, toastContainer, "请检查网络",
					R.drawable.common_hints, 1000);
		} else if (rCode == 32) {
			hideLoading();
			PopupHelper.showProgressPopup(context, toastContainer, "请检查网络",
					R.drawable.common_hints, 1000);
		} else {
			hideLoading();
			PopupHelper.showProgressPopup(context, toastContainer, "未知错误",
					R.drawable.common_hints, 1000);
		}
	}

	// ----- 导航栏路径规划回调函数实现 ------- //
	@Override
	public void onCalculateRouteFailure(int errorCode) {

	}

	/**
	 * This and the remaining navigation and provider callbacks are empty; the navigator is used
	 * here only for route lengths.
	 */
	@Override
	public void onGetNavigationText(int type, String text) {

	}

	@Override
	public void onInitNaviFailure() {

	}

	@Override
	public void onInitNaviSuccess() {

	}

	@Override
	public void onEndEmulatorNavi() {

	}

	@Override
	public void onArrivedWayPoint(int wayPointIndex) {

	}

	@Override
	public void onReCalculateRouteForYaw() {

	}

	@Override
	public void onReCalculateRouteForTrafficJam() {

	}

	@Override
	public void onArriveDestination() {

	}

	@Override
	public void onStartNavi(int naviType) {

	}

	@Override
	public void onLocationChange(AMapNaviLocation naviLocation) {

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
	public void onNaviInfoUpdate(NaviInfo naviInfo) {
	}

	@Override
	public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {

	}

	@Override
	public void onGpsOpenStatus(boolean enabled) {

	}

	@Override
	public void onTrafficStatusUpdate() {

	}

}
