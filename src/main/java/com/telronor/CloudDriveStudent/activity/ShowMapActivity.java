/*
 * Shows one fixed place on a 2D AMap map. onCreate reads lat, lng and name extras, adds a
 * non-draggable marker with its info window open, and moves the camera there at zoom 18. The
 * MapView's onCreate, onResume, onPause and onDestroy are forwarded from the matching activity
 * lifecycle methods. The location-source and location-listener callbacks have empty bodies.
 */
package com.telronor.CloudDriveStudent.activity;

import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.LocationSource.OnLocationChangedListener;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.telronor.CloudDriveStudent.R;

public class ShowMapActivity extends BaseActivity implements
		AMapLocationListener, LocationSource {

	private MapView mapView;
	private AMap map;

	private Button backButton, extraButton;
	private TextView titleText;

	@Override
	protected final void initViews() {
		setContentView(R.layout.show_map_layout);
		backButton = (Button) findViewById(R.id.res_header_back);
		extraButton = (Button) findViewById(R.id.show_map_res_header_right);
		findViewById(R.id.activity_root);
		titleText = (TextView) findViewById(R.id.res_title);
		// The right header button is hidden, and onClick handles only the back button.
		extraButton.setVisibility(View.GONE);
	}

	@Override
	protected final void initListeners() {
		backButton.setOnClickListener(this);
		extraButton.setOnClickListener(this);
	}

	@Override
	protected final void initData() {
		titleText.setText("报名地点");
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.res_header_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mapView = (MapView) this.findViewById(R.id.map_show);
		// The MapView must receive onCreate with the saved state before getMap is used.
		mapView.onCreate(savedInstanceState);
		map = mapView.getMap();
		map.setLocationSource(this);
		// This activity becomes the map's location source, and the built-in my-location button and
		// layer are turned on.
		map.getUiSettings().setMyLocationButtonEnabled(true);
		map.setMyLocationEnabled(true);

		// Missing extras default to 0. The marker and the camera move happen only when both values
		// are non-zero, so a coordinate of exactly 0 leaves the map at its default view with no
		// marker.
		double lan = getIntent().getDoubleExtra("lat", 0);
		double lon = getIntent().getDoubleExtra("lng", 0);
		String title=getIntent().getStringExtra("name");
		if (lan != 0 && lon != 0) {
			MarkerOptions markerOption = new MarkerOptions();
			markerOption.draggable(false);//设置Marker不可拖动
			markerOption.position(new LatLng(lan, lon));
			markerOption.title(title);
			markerOption.icon(BitmapDescriptorFactory
					.fromBitmap(BitmapFactory.decodeResource(getResources(),
							R.drawable.location_point)));
			Marker marker = map.addMarker(markerOption);
			marker.showInfoWindow();
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
					lan, lon), 18));
		}
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// MapView needs these lifecycle calls forwarded from the activity.
		mapView.onResume();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	public void activate(OnLocationChangedListener arg0) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public void deactivate() {

	}
	
	@Override
	public void onLocationChanged(Location location) {
		
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		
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
