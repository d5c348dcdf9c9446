// Stand-in for AMap's search SDK PoiItem (a place a search found). Not served in the form the app
// calls; see geocoder.GeocodeSearch.
package com.amap.api.services.core;

public class PoiItem {
	private final String title;
	private final LatLonPoint latLonPoint;

	public PoiItem(String title, LatLonPoint latLonPoint) {
		this.title = title;
		this.latLonPoint = latLonPoint;
	}

	public String getTitle() {
		return title;
	}

	public LatLonPoint getLatLonPoint() {
		return latLonPoint;
	}
}
