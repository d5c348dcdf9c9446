// Stand-in for AMap's search SDK RegeocodeRoad: a road near the point of an address. See
// GeocodeSearch.
package com.amap.api.services.geocoder;

public class RegeocodeRoad {
	private final String name;

	public RegeocodeRoad(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
