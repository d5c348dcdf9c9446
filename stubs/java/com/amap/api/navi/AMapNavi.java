// Stand-in for AMap's navigation SDK AMapNavi, which is not served. Route planning is an online
// service that can't be reached from here: calculateDriveRoute answers, on the main thread, with
// onCalculateRouteFailure (error 2, network), as the SDK does without a connection.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.List;

public class AMapNavi {
	/** Route strategy: the shortest distance. */
	public static final int DrivingShortDistance = 2;

	private static AMapNavi instance;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private AMapNaviListener listener;

	private AMapNavi() {
	}

	public static synchronized AMapNavi getInstance(Context context) {
		if (instance == null) {
			instance = new AMapNavi();
		}
		return instance;
	}

	public void setAMapNaviListener(AMapNaviListener listener) {
		this.listener = listener;
	}

	public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to,
			List<NaviLatLng> wayPoints, int strategy) {
		final AMapNaviListener target = listener;
		if (target != null) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					target.onCalculateRouteFailure(2);
				}
			});
		}
		return true;
	}

	/** The last planned route; none is ever planned here. */
	public AMapNaviPath getNaviPath() {
		return null;
	}
}
