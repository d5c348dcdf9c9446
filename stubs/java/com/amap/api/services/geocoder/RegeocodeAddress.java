// Stand-in for AMap's search SDK RegeocodeAddress: the parts of an address found for a point. See
// GeocodeSearch.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public class RegeocodeAddress {
	private final String formatAddress;
	private final String province;
	private final String city;
	private final List<RegeocodeRoad> roads;
	private final StreetNumber streetNumber;
	private final List<PoiItem> pois;

	public RegeocodeAddress(String formatAddress, String province, String city,
			List<RegeocodeRoad> roads, StreetNumber streetNumber, List<PoiItem> pois) {
		this.formatAddress = formatAddress;
		this.province = province;
		this.city = city;
		this.roads = roads;
		this.streetNumber = streetNumber;
		this.pois = pois;
	}

	public String getFormatAddress() {
		return formatAddress;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public List<RegeocodeRoad> getRoads() {
		return roads;
	}

	public StreetNumber getStreetNumber() {
		return streetNumber;
	}

	public List<PoiItem> getPois() {
		return pois;
	}
}
