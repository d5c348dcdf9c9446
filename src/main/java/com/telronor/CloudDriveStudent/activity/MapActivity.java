/*
 * Lets the user pick a pickup address on an AMap 2D map and prices the drive from there to a
 * destination passed in the intent. onCreate reads the destination from the intent, stores it as
 * the only route end and reverse-geocodes it. Location fixes and later reverse-geocode replies
 * redraw markers and call calculateRoute, and the route callback turns the path length into a
 * distance and an excess fee kept in resultMap. Keyword POI search uses the city code from the
 * last fix, and the confirm button returns resultMap with the chosen address and coordinates.
 */
package com.telronor.CloudDriveStudent.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.amap.api.maps2d.overlay.PoiOverlay;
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
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.CommonUtils;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.http.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MapActivity extends BaseActivity implements
		AMapLocationListener, LocationSource, AMapNaviListener,
		OnGeocodeSearchListener, OnPoiSearchListener {
	private Button backButton;
	private TextView titleText;
	private TextView originText;
	private TextView distanceText;
	private TextView feeText;
	/**
	 * Shows the picked address; confirm refuses to finish while it is empty, and location fixes
	 * overwrite it with the fix's POI name.
	 */
	TextView addressText;
	RelativeLayout rootLayout;
	private MapView mapView;
	private AMap aMap;
	private LocationManagerProxy locationManager;
	private OnLocationChangedListener locationChangedListener;
	/**
	 * Set from each successful location fix; confirm needs it non-null and returns it as
	 * "lat,lng".
	 */
	LatLng selectedLatLng;
	private EditText searchInput;
	private Button searchButton;
	private Button confirmButton;
	private PoiSearch.Query poiQuery;
	/**
	 * Point of the latest reverse-geocode request; onRegeocodeSearched reads it back to place its
	 * marker, so it must be set before the query is sent.
	 */
	private LatLonPoint targetPoint;
	/**
	 * Destination marker, created only in onCreate when the intent carries a destination;
	 * onPoiSearched checks it for null before re-adding it.
	 */
	private MarkerOptions markerOptions;
	private AMapNavi naviManager;
	/**
	 * Empty until the first location fix, and passed as the city of every POI search.
	 */
	private String cityCode = "";
	/**
	 * Collects "distance" and "money" from the latest route, then "address" and "latlng" at
	 * confirm, all as strings.
	 */
	private HashMap resultMap = new HashMap();
	/**
	 * Holds the single destination parsed from the intent; waypoints below stay empty, and origins
	 * hold only the latest fix.
	 */
	private List destinationPoints = new ArrayList();
	List originPoints = new ArrayList();
	private List wayPoints = new ArrayList();
	/**
	 * The first freeDistanceKm kilometres cost nothing; pricePerKm starts at 0, so every fee is
	 * 0.0 unless it is assigned.
	 */
	int freeDistanceKm = 5;
	float pricePerKm = 0;
	private List poiItems = new ArrayList();
	/**
	 * False until the first successful reverse geocode, and chooses between the destination branch
	 * and the picked-address branch of onRegeocodeSearched.
	 */
	private boolean addressResolved;

	/**
	 * 通过经纬度搜索地址
	 * 
	 * @param position
	 */
	final void searchAddress(LatLng position) {
		// 创建地理位置编码解析对象
		GeocodeSearch geocodeSearch = new GeocodeSearch(context);
		// 设置地码位置编码解析监听器
		geocodeSearch.setOnGeocodeSearchListener(this);
		// 根据经纬度创建查询点
		targetPoint = new LatLonPoint(position.latitude, position.longitude);
		// 首先创建逆地理位置编码查询对象，依次设置搜索范围及坐标系
		RegeocodeQuery query = new RegeocodeQuery(targetPoint, 200,
				"autonavi");
		// 进行异步查询，查询结果会在onRegeocodeSearched中返回
		geocodeSearch.getFromLocationAsyn(query);
	}

	/**
	 * 计算驾车路线
	 */
	private void calculateRoute() {
		// Uses the shortest-distance strategy; the outcome arrives later in
		// onCalculateRouteSuccess or onCalculateRouteFailure, and before any fix the origin list
		// is empty.
		naviManager.calculateDriveRoute(originPoints, destinationPoints,
				wayPoints, AMapNavi.DrivingShortDistance);
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_map);
		backButton = (Button) findViewById(R.id.btn_toolBarBack);
		titleText = (TextView) findViewById(R.id.txt_toolBarTitle);
		originText = (TextView) findViewById(R.id.txt_map_origin);
		distanceText = (TextView) findViewById(R.id.txt_map_distance);
		addressText = (TextView) findViewById(R.id.txt_map_address);
		feeText = (TextView) findViewById(R.id.txt_map_fee);
		searchInput = (EditText) findViewById(R.id.edt_map_searchInput);
		searchButton = (Button) findViewById(R.id.btn_section_search);
		confirmButton = (Button) findViewById(R.id.btn_section_confirm);
		rootLayout = (RelativeLayout) findViewById(R.id.rlyt_map);
	}

	/**
	 * The map calls this when its my-location layer is enabled; the null check keeps one proxy per
	 * activation, and deactivate clears it so a later activation builds a new one.
	 */
	@Override
	public void activate(OnLocationChangedListener listener) {
		locationChangedListener = listener;
		if (this.locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(this);
			locationManager.requestLocationData("lbs", -1, 10, this);
			// Location uses the "lbs" provider only, with GPS turned off.
			locationManager.setGpsEnable(false);
		}
	}

	@Override
	protected final void initListeners() {
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	/**
	 * The response handler receives this activity so it can act on the downloaded map settings.
	 */
	@Override
	protected final void initData() {
		titleText.setText("接送地址");
		HttpUtil.get(context, ApiUrls.MAP_URL,
				new MapRouteResponseHandler(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mapView = (MapView) findViewById(R.id.map);
		// MapView needs its own onCreate before getMap returns a usable map.
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();
		aMap.setLocationSource(this);
		aMap.getUiSettings().setMyLocationButtonEnabled(true);
		aMap.setMyLocationEnabled(true);
		aMap.setOnMapClickListener(new MapClickListener(this));
		aMap.setOnMarkerClickListener(new MapMarkerClickListener(this));
		aMap.setOnMarkerDragListener(new MapMarkerDragListener(this));
		// 获取传递的坐标和名称
		@SuppressWarnings("unchecked")
		HashMap<String, String> infoMap = (HashMap<String, String>) getIntent()
				.getSerializableExtra("latLng");
		// Without the "latLng" extra there is no destination, so no destination marker is made.
		if (infoMap != null) {
			String latlngStr = infoMap.get("latLng");
			final String name = infoMap.get("name");
			// The string is "lng,lat", longitude first: "116.4,39.9" gives lng 116.4 and lat 39.9;
			// a string without a comma makes indexOf return -1 and substring throw.
			double lng = Double.parseDouble(latlngStr.substring(0,
					latlngStr.indexOf(",")));
			double lat = Double.parseDouble(latlngStr.substring(
					latlngStr.indexOf(",") + 1, latlngStr.length()));
			destinationPoints.add(new NaviLatLng(lat, lng));
			markerOptions = new MarkerOptions();
			markerOptions.title(name);
			markerOptions.icon(BitmapDescriptorFactory
					.fromBitmap(BitmapFactory.decodeResource(getResources(),
							R.drawable.end)));
			// The reply to this first reverse geocode fills originText and places the destination
			// marker.
			searchAddress(new LatLng(lat, lng));
		}
		naviManager = AMapNavi.getInstance(this);
		naviManager.setAMapNaviListener(this);
	}

	/**
	 * Runs on every pause, stopping updates and destroying the proxy.
	 */
	@Override
	public void deactivate() {
		locationChangedListener = null;
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destroy();
		}
		locationManager = null;
	}

	@Override
	public void onArriveDestination() {
	}

	@Override
	public void onArrivedWayPoint(int wayID) {
	}

	@Override
	public void onCalculateRouteFailure(int errorInfo) {
		AppTools.showToast(context,"路径规划失败");
	}

	@Override
	public void onCalculateRouteSuccess() {
		// getAllLength is in metres, so dividing by 1000.0 gives kilometres.
		AMapNaviPath navipath = naviManager.getNaviPath();
		// 获取里程
		String lengthStr = navipath.getAllLength() / 1000.0 + "";
		// Cuts, not rounds, to one decimal: 12345 m gives "12.345", the substring ends one
		// character after the dot, so distance is 12.3.
		float distance = Float.parseFloat(lengthStr.substring(0,
				lengthStr.indexOf(".") + 2));
		float excess = 0;
		// The "%*" placeholder in the string resource is replaced with the value.
		distanceText.setText(getString(R.string.section_distance).replace("%*",
				distance + ""));
		// With distance 12.3 and pricePerKm 2, excess is about 7.3 and the fee text about "14.6",
		// again cut to one decimal; at 5.0 km or less the fee is "0.0".
		if (distance > freeDistanceKm) {
			// 超出免费里程数部分
			excess = distance - freeDistanceKm;
			// 超出部分费用
			String excessPriceStr = excess * pricePerKm + "";
			excessPriceStr = excessPriceStr.substring(0,
					excessPriceStr.indexOf(".") + 2);
			feeText.setText(getString(R.string.fee_text).replace("%*",
					excessPriceStr));
			// 返回结果
			resultMap.put("distance", distance + "");
			// Each successful route overwrites the previous distance and money.
			resultMap.put("money", excessPriceStr);
		} else {
			feeText.setText(getString(R.string.fee_text).replace("%*", "0.0"));
			// 返回结果
			resultMap.put("distance", distance + "");
			resultMap.put("money", "0.0");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_toolBarBack:// 返回
			finish();
			break;
		case R.id.btn_section_search:// 搜索
			CommonUtils.hideKeyboard(this);
			String searchKey = searchInput.getText().toString().trim();
			// Blank input only shows a one-second hint and starts no search.
			if (!TextUtils.isEmpty(searchKey)) {
				poiQuery = new PoiSearch.Query(
						searchKey, "", cityCode);
				// Only the first page of up to 30 results is asked for, in the city from the last
				// fix, with no category.
				poiQuery.setPageSize(30);// 设置每页最多返回多少条poiitem
				poiQuery.setPageNum(1);// 设置查第一页

				PoiSearch poiSearch = new PoiSearch(this, poiQuery);
				poiSearch.setOnPoiSearchListener(this);
				poiSearch.searchPOIAsyn();
				// onPoiSearched dismisses this popup; otherwise it stays up to 6000 ms.
				PopupHelper.showProgressPopup(context, rootLayout, "正在搜索",
						-1, 6000);
			} else {
				PopupHelper.showProgressPopup(context, v, "请输入您要搜索的地址",
						R.drawable.alert, 1000);
			}
			break;
		case R.id.btn_section_confirm:// 确定
			// Needs both a coordinate and a non-empty address; otherwise a hint is shown and the
			// activity stays open.
			if (selectedLatLng != null
					&& !TextUtils.isEmpty(addressText.getText())) {
				resultMap.put("address", addressText.getText().toString()
						.trim());
				resultMap.put("latlng", selectedLatLng.latitude + ","
						+ selectedLatLng.longitude);
				Intent result = new Intent();
				result.putExtra("result", resultMap);
				// The caller receives RESULT_FIRST_USER, with the map under "result" holding
				// address, latlng, and distance/money when a route was found, all as text.
				MapActivity.this.setResult(Activity.RESULT_FIRST_USER,result);
				finish();
			} else {
				PopupHelper.showProgressPopup(context, v,
						"您还未选择接送地址", R.drawable.alert, 1000);
			}
			break;
		}
	}

	@Override
	public void onInitNaviFailure() {
	}

	@Override
	public void onInitNaviSuccess() {
	}

	@Override
	public void onLocationChange(AMapNaviLocation location) {
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// The inner null check repeats the outer one; only error code 0 counts as a usable fix.
		if (locationChangedListener != null && amapLocation != null) {
			if (amapLocation != null
					&& amapLocation.getAMapException().getErrorCode() == 0) {
				// Passing the fix on lets the map draw its own location dot.
				locationChangedListener.onLocationChanged(amapLocation);
				// 显示系统小蓝点
				// 移动画面
				Double lat = amapLocation.getLatitude();
				Double lng = amapLocation.getLongitude();
				selectedLatLng = new LatLng(lat, lng);
				aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
						selectedLatLng, 15f));
				addressText.setText(amapLocation.getPoiName());
				cityCode = amapLocation.getCityCode();
				MarkerOptions locationMarker = new MarkerOptions();
				locationMarker.draggable(true);
				locationMarker.position(selectedLatLng);
				locationMarker.title(amapLocation.getPoiName()
						+ amapLocation.getStreet());
				// Each fix adds another draggable marker without removing the older ones.
				aMap.addMarker(locationMarker).showInfoWindow();
				// Clearing first keeps exactly one origin, so the route always starts at the
				// latest fix.
				originPoints.clear();
				originPoints.add(new NaviLatLng(lat, lng));
				// 计算导航路线
				calculateRoute();
			}
		}
	}

	@Override
	public void onNaviInfoUpdate(NaviInfo naviinfo) {
	}

	@Override
	public void onNaviInfoUpdated(AMapNaviInfo naviInfoMaxAllLength) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStartNavi(int naviType) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onTrafficStatusUpdate() {
	}

	@Override
	public void onReCalculateRouteForTrafficJam() {
	}

	@Override
	public void onReCalculateRouteForYaw() {
	}

	@Override
	public void onEndEmulatorNavi() {
	}

	@Override
	public void onGetNavigationText(int type, String text) {
	}

	@Override
	public void onGpsOpenStatus(boolean enabled) {
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// Stops location updates whenever the activity leaves the foreground.
		deactivate();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail detail, int rCode) {
	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		// Dismisses the "searching" popup from onClick whatever the result code is.
		PopupHelper.dismissPopup();
		if (rCode == 0) {
			if (result != null && result.getQuery() != null) {
				poiItems.clear();
				// Clearing the map also removes the destination marker, which is re-added below.
				aMap.clear();
				// The list is replaced by the result's own list rather than refilled.
				poiItems = result.getPois();
				PopupHelper.showProgressPopup(context, rootLayout, "找到"
						+ poiItems.size() + "个结果", R.drawable.grid, 1000);
				PoiOverlay poiOverlay = new PoiOverlay(aMap, poiItems);
				poiOverlay.removeFromMap();
				poiOverlay.addToMap();
				poiOverlay.zoomToSpan();
				// The destination icon is set again before re-adding the marker.
				if (markerOptions != null) {
					markerOptions.icon(BitmapDescriptorFactory
							.fromBitmap(BitmapFactory.decodeResource(
									getResources(), R.drawable.end)));
					aMap.addMarker(markerOptions).showInfoWindow();
				}
			} else {
				PopupHelper.showProgressPopup(context, rootLayout, "没有搜索结果",
						R.drawable.grid, 1000);
			}
		} else if (rCode == 27) {
			PopupHelper.showProgressPopup(context, rootLayout, "搜索失败,请检查网络连接",
					R.drawable.error, 1000);
		} else if (rCode == 32) {
			PopupHelper.showProgressPopup(context, rootLayout, "搜索失败,请检查网络连接",
					R.drawable.error, 1000);
		} else {
			PopupHelper.showProgressPopup(context, rootLayout, "未知错误，请稍后重试",
					R.drawable.error, 1000);
		}
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
	}

	/**
	 * 返回逆地址编码结果
	 */
	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		PopupHelper.dismissPopup();
		if (rCode == 0) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				RegeocodeAddress address = result.getRegeocodeAddress();
				// Builds province + city + first road name, if any, + street number, with no
				// separators.
				String addressStr = address.getProvince() + address.getCity()
						+ (address.getRoads().isEmpty() ? "" : address.getRoads()
								.get(0).getName())
						+ address.getStreetNumber().getNumber();
				MarkerOptions marker = new MarkerOptions();
				marker.draggable(true);
				marker.position(new LatLng(targetPoint.getLatitude(),
						targetPoint.getLongitude()));
				marker.title(addressStr);
				marker.icon(BitmapDescriptorFactory
						.fromBitmap(BitmapFactory.decodeResource(
								getResources(), R.drawable.mark_red)));
				// 标注出结果位置
				if (!addressResolved) {
					addressResolved = true;
					originText.setText(addressStr);
					markerOptions.position(marker.getPosition());
					aMap.addMarker(markerOptions).showInfoWindow();
				} else {
					// Later replies clear the map, show the address, add a red draggable marker,
					// centre on it at zoom 15, re-add the destination and route again from the
					// current origin list.
					aMap.clear();
					addressText.setText(addressStr);
					aMap.addMarker(marker).showInfoWindow();
					aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
							new LatLng(targetPoint.getLatitude(), targetPoint
									.getLongitude()), 15f));
					markerOptions.icon(BitmapDescriptorFactory
							.fromBitmap(BitmapFactory.decodeResource(
									getResources(), R.drawable.end)));
					aMap.addMarker(markerOptions).showInfoWindow();
					calculateRoute();
				}
			} else {
				PopupHelper.showProgressPopup(context, rootLayout, "未获取到地址",
						R.drawable.error, 1000);
			}
		} else if (rCode == 27) {
			PopupHelper.showProgressPopup(context, rootLayout, "请检查网络",
					R.drawable.error, 1000);
		} else if (rCode == 32) {
			PopupHelper.showProgressPopup(context, rootLayout, "请检查网络",
					R.drawable.error, 1000);
		} else {
			PopupHelper.showProgressPopup(context, rootLayout, "未知错误",
					R.drawable.error, 1000);
		}
	}

}
