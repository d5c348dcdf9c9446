// Stand-in for AMap's navigation SDK AMapNavi, which is not served. Route planning is an online
// service that can't be reached from here: calculateDriveRoute answers, on the main thread, with
// onCalculateRouteFailure (error 2, network), as the SDK does without a connection, unless a test
// has set a route length with setRouteLength; then every route is planned with that length.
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
	private static Integer routeLength;

	/** Test hook: plan every route with this length in metres; null: no route (no connection). */
	public static void setRouteLength(Integer metres) {
		routeLength = metres;
	}

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private AMapNaviListener listener;

	private AMapNavi() {
	}

	/**
	 * The context is ignored here.
	 */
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
		// Points and strategy are ignored; only routeLength picks success or failure, and without
		// a listener nothing is posted.
		final AMapNaviListener target = listener;
		if (target != null) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (routeLength == null) {
						target.onCalculateRouteFailure(2);
					} else {
						target.onCalculateRouteSuccess();
					}
				}
			});
		}
		return true;
	}

	/** The last planned route: null unless a test has set a route length. */
	public AMapNaviPath getNaviPath() {
		return routeLength == null ? null : new AMapNaviPath(routeLength);
	}
}
