// Stand-in for AMap's search SDK StreetNumber: the house number of an address. See GeocodeSearch.
package com.amap.api.services.geocoder;

public class StreetNumber {
	private final String number;

	public StreetNumber(String number) {
		this.number = number;
	}

	public String getNumber() {
		return number;
	}
}
