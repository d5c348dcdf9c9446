// Stand-in for AMap's location SDK (1.x) AMapLocation: a fix (an android Location) with its
// address. See LocationManagerProxy for where fixes come from.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	private String city;
	private String cityCode;
	private String address;
	private String poiName;
	private String street;

	/** A good fix (error code 0) at a point, with its city, city code and address. */
	public AMapLocation(double latitude, double longitude, String city, String cityCode,
			String address, String poiName, String street) {
		super("lbs");
		setLatitude(latitude);
		setLongitude(longitude);
		this.city = city;
		this.cityCode = cityCode;
		this.address = address;
		this.poiName = poiName;
		this.street = street;
	}

	public AMapLocException getAMapException() {
		// Always error code 0 in this stub; AMap's SDK reports the fix's own error code.
		return new AMapLocException(0);
	}

	public String getCity() {
		return city;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getAddress() {
		return address;
	}

	public String getPoiName() {
		return poiName;
	}

	public String getStreet() {
		return street;
	}
}
