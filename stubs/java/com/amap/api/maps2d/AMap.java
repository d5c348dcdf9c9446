// Stand-in for AMap's 2D map SDK AMap (the map controller of a MapView): plain stand-in, see
// MapView. It keeps the camera (centre and zoom), the markers and the listeners; turning the
// my-location layer on activates the LocationSource, as the SDK does. No tiles are drawn.
package com.amap.api.maps2d;

import android.location.Location;
import android.view.MotionEvent;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	public interface OnMarkerDragListener {
		void onMarkerDragStart(Marker marker);

		void onMarkerDrag(Marker marker);

		void onMarkerDragEnd(Marker marker);
	}

	public interface OnMapTouchListener {
		void onTouch(MotionEvent event);
	}

	private final UiSettings uiSettings = new UiSettings();
	private final List<Marker> markers = new ArrayList<Marker>();
	private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f);
	private LocationSource locationSource;
	private boolean myLocationEnabled;
	private boolean locationSourceActive;
	private Location myLocation;
	private OnMapClickListener mapClickListener;
	OnMapTouchListener mapTouchListener;
	private OnMarkerClickListener markerClickListener;
	private OnMarkerDragListener markerDragListener;

	private final LocationSource.OnLocationChangedListener myLocationListener =
			new LocationSource.OnLocationChangedListener() {
				@Override
				public void onLocationChanged(Location location) {
					// The fix is only kept in this stub; AMap's SDK also draws it as the
					// my-location marker.
					myLocation = location;
				}
			};

	AMap() {
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setLocationSource(LocationSource source) {
		if (locationSourceActive) {
			deactivateLocationSource();
		}
		locationSource = source;
		activateLocationSource();
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		if (enabled) {
			activateLocationSource();
		} else {
			deactivateLocationSource();
		}
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnMarkerDragListener(OnMarkerDragListener listener) {
		markerDragListener = listener;
	}

	public void setOnMapTouchListener(OnMapTouchListener listener) {
		mapTouchListener = listener;
	}

	public Marker addMarker(MarkerOptions options) {
		return new Marker(options, markers);
	}

	/** Removes every marker. */
	public void clear() {
		markers.clear();
	}

	public void moveCamera(CameraUpdate update) {
		camera = update.position;
	}

	/**
	 * Jumps at once in this stub; AMap's SDK animates the move.
	 */
	public void animateCamera(CameraUpdate update) {
		camera = update.position;
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}

	/** A tap at a point of the map: a marker there is clicked, else the map is. */
	void tap(LatLng point, double metresPerPixel, float density) {
		double reach = 24 * density * metresPerPixel;
		for (int i = markers.size() - 1; i >= 0; i--) {
			Marker marker = markers.get(i);
			if (marker.getPosition() != null
					&& MapView.distanceMetres(marker.getPosition(), point) <= reach) {
				if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
					marker.showInfoWindow();
				}
				return;
			}
		}
		if (mapClickListener != null) {
			mapClickListener.onMapClick(point);
		}
	}

	void activateLocationSource() {
		if (myLocationEnabled && locationSource != null && !locationSourceActive) {
			locationSourceActive = true;
			locationSource.activate(myLocationListener);
		}
	}

	void deactivateLocationSource() {
		if (locationSourceActive) {
			locationSourceActive = false;
			locationSource.deactivate();
		}
	}
}
