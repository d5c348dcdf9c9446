// Stand-in for AMap's search SDK PoiSearch (place search by keyword), which is not served in the
// form the app calls. Searching is an online service that can't be reached from here:
// searchPOIAsyn answers, on the main thread, with result null and error code 27 (network), as the
// SDK does without a connection.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PoiSearch {

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
	}

	/** A keyword search in a city, one page at a time. */
	public static class Query {

		/**
		 * Keeps nothing: keyword, category, city, page size and number are dropped, unlike AMap's
		 * Query.
		 */
		public Query(String keyword, String category, String city) {
		}

		public void setPageSize(int pageSize) {
		}

		public void setPageNum(int pageNum) {
		}
	}

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) {
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public void searchPOIAsyn() {
		// Without a listener nothing is posted.
		final OnPoiSearchListener target = listener;
		if (target != null) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					target.onPoiSearched(null, 27);
				}
			});
		}
	}
}
