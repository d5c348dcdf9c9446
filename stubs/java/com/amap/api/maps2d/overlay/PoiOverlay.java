// Stand-in for AMap's 2D map SDK PoiOverlay: markers for the places a search found. Plain
// stand-in: see com.amap.api.maps2d.MapView.
package com.amap.api.maps2d.overlay;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiOverlay {
	private final AMap map;
	private final List<PoiItem> items;
	private final List<Marker> markers = new ArrayList<Marker>();

	public PoiOverlay(AMap map, List<PoiItem> items) {
		this.map = map;
		this.items = items;
	}

	public void addToMap() {
		for (PoiItem item : items) {
			markers.add(map.addMarker(new MarkerOptions()
					.position(new LatLng(item.getLatLonPoint().getLatitude(),
							item.getLatLonPoint().getLongitude()))
					.title(item.getTitle())));
		}
	}

	public void removeFromMap() {
		for (Marker marker : markers) {
			marker.remove();
		}
		markers.clear();
	}

	/** Centres the map on the places found. */
	public void zoomToSpan() {
		if (items.isEmpty()) {
			return;
		}
		double latitude = 0;
		double longitude = 0;
		for (PoiItem item : items) {
			latitude += item.getLatLonPoint().getLatitude();
			longitude += item.getLatLonPoint().getLongitude();
		}
		// Centres on the places' mean point and keeps the current zoom; AMap's zoomToSpan instead
		// fits the camera to all places' bounds.
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(
				new LatLng(latitude / items.size(), longitude / items.size()),
				map.getCameraPosition().zoom));
	}
}
