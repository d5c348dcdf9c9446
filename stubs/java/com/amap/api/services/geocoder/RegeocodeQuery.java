// Stand-in for AMap's search SDK RegeocodeQuery: the point to find the address of, the radius in
// metres and the coordinate type. See GeocodeSearch.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

	/**
	 * Keeps none of its arguments, unlike AMap's query.
	 */
	public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
	}
}
