// Stand-in for AMap's search SDK LatLonPoint (a point given to and returned by searches). Not
// served in the form the app calls; see geocoder.GeocodeSearch.
package com.amap.api.services.core;

public class LatLonPoint {
	private final double latitude;
	private final double longitude;

	public LatLonPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
