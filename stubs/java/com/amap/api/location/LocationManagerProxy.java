// Stand-in for AMap's location SDK (1.x) LocationManagerProxy, which is not served in this form.
// The location is a device: the stand-in takes it from the system property "amap.location", set
// on the command line or by a test before it asks, as
//   lat,lng,city,cityCode,address[,poiName[,street]]
// (e.g. "22.8166,108.3669,南宁市,0771,广西南宁市青秀区民族大道,民族广场,民族大道"; poiName
// defaults to the address, street to ""). Each requestLocationData delivers that fix once to the
// listener on the main thread; with no property set it delivers nothing, like a device that has no
// fix.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationManagerProxy {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();

	private LocationManagerProxy() {
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy();
	}

	/**
	 * provider, minTimeMs and minDistanceMetres are ignored in this stub, which sends one fix;
	 * AMap's SDK uses them to pick the provider and repeat updates.
	 */
	public void requestLocationData(String provider, long minTimeMs, float minDistanceMetres,
			final AMapLocationListener listener) {
		final AMapLocation fix = fromSetting(System.getProperty("amap.location"));
		if (fix == null || listener == null) {
			return;
		}
		listeners.add(listener);
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listeners.contains(listener)) {
					listener.onLocationChanged(fix);
				}
			}
		});
	}

	/**
	 * Ignored here; AMap's SDK switches its use of GPS on or off.
	 */
	public void setGpsEnable(boolean enabled) {
	}

	public void removeUpdates(AMapLocationListener listener) {
		listeners.remove(listener);
	}

	public void destroy() {
		listeners.clear();
	}

	private static AMapLocation fromSetting(String setting) {
		if (setting == null || setting.trim().isEmpty()) {
			return null;
		}
		String[] parts = setting.split(",", -1);
		if (parts.length < 5) {
			return null;
		}
		String address = parts[4].trim();
		String poiName = parts.length > 5 ? parts[5].trim() : address;
		String street = parts.length > 6 ? parts[6].trim() : "";
		return new AMapLocation(Double.parseDouble(parts[0].trim()),
				Double.parseDouble(parts[1].trim()), parts[2].trim(), parts[3].trim(), address,
				poiName, street);
	}
}
