// Stand-in for AMap's search SDK GeocodeSearch (address lookups), which is not served in the form
// the app calls (com.amap.api:search starts at 6.5.0). Lookups are an online service that can't be
// reached from here: getFromLocationAsyn answers, on the main thread, with result null and error
// code 27 (network), as the SDK does without a connection. The result classes have constructors
// so that a test can hand the app's listener a found address itself.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GeocodeSearch {

	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	public void getFromLocationAsyn(RegeocodeQuery query) {
		// The query is never read, and without a listener set beforehand nothing is posted.
		final OnGeocodeSearchListener target = listener;
		if (target != null) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					target.onRegeocodeSearched(null, 27);
				}
			});
		}
	}
}
