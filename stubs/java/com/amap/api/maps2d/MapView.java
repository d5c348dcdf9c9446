// Stand-in for AMap's 2D map SDK MapView. The served artifact com.amap.api:map2d:5.2.0 does load
// under Robolectric, but every map it makes calls AMap's servers from background threads (a key
// check and map tiles), which can't be reached and must not be tried from here, and its
// overlay.PoiOverlay is built against search classes that no served artifact has in this form.
// So this package is a plain stand-in for the members the app calls: a blank view that keeps a
// camera and markers, pans when dragged, reports touches to the map's touch listener, and turns a
// tap into a marker click or a map click at the tapped point.
package com.amap.api.maps2d;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;

public class MapView extends FrameLayout {
	private static final double EARTH_RADIUS = 6378137;

	private final AMap map = new AMap();
	private final int touchSlop;
	private float downX;
	private float downY;
	private boolean moved;
	private CameraPosition downCamera;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setBackgroundColor(0xFFF1EEE8);
	}

	public AMap getMap() {
		return map;
	}

	/**
	 * Empty here, like onResume and onPause; AMap's MapView needs these calls to create, resume
	 * and pause its map.
	 */
	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	/**
	 * Only the location source is stopped here; AMap's MapView also releases its map.
	 */
	public void onDestroy() {
		map.deactivateLocationSource();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (map.mapTouchListener != null) {
			map.mapTouchListener.onTouch(event);
		}
		// Only drag and tap are handled in this stub; AMap's MapView also zooms on pinch and
		// double tap.
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			moved = false;
			downCamera = map.getCameraPosition();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getX() - downX;
			float dy = event.getY() - downY;
			if (!moved && Math.hypot(dx, dy) > touchSlop) {
				moved = true;
			}
			if (moved && downCamera != null) {
				LatLng centre = pointAt(downCamera, getWidth() / 2f - dx, getHeight() / 2f - dy);
				map.moveCamera(CameraUpdateFactory.newLatLngZoom(centre, downCamera.zoom));
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!moved) {
				CameraPosition camera = map.getCameraPosition();
				map.tap(pointAt(camera, event.getX(), event.getY()),
						metresPerPixel(camera), getResources().getDisplayMetrics().density);
			}
			break;
		default:
			break;
		}
		return true;
	}

	// Web Mercator: the world is 256 * 2^zoom tiles-pixels wide, scaled by the screen density.
	private double worldSize(float zoom) {
		return 256 * getResources().getDisplayMetrics().density * Math.pow(2, zoom);
	}

	private LatLng pointAt(CameraPosition camera, float x, float y) {
		double size = worldSize(camera.zoom);
		double sinLat = Math.sin(Math.toRadians(camera.target.latitude));
		double centreX = (camera.target.longitude + 180) / 360 * size;
		double centreY = (0.5 - Math.log((1 + sinLat) / (1 - sinLat)) / (4 * Math.PI)) * size;
		double px = centreX + x - getWidth() / 2.0;
		double py = centreY + y - getHeight() / 2.0;
		double longitude = px / size * 360 - 180;
		double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * py / size))));
		return new LatLng(latitude, longitude);
	}

	private double metresPerPixel(CameraPosition camera) {
		return Math.cos(Math.toRadians(camera.target.latitude)) * 2 * Math.PI * EARTH_RADIUS
				/ worldSize(camera.zoom);
	}

	static double distanceMetres(LatLng a, LatLng b) {
		double dLat = Math.toRadians(b.latitude - a.latitude);
		double dLng = Math.toRadians(b.longitude - a.longitude);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude))
				* Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(h));
	}
}
