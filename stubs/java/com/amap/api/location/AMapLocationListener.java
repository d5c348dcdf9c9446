// Stand-in for AMap's location SDK (1.x) AMapLocationListener: gets the fixes that
// LocationManagerProxy delivers. The location SDK in this form is not served; see
// LocationManagerProxy.
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
	void onLocationChanged(AMapLocation location);
}
