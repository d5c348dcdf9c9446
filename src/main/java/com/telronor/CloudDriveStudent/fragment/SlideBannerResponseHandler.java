/*
 * Parses the banner reply for IndexFragment. On status 1 it updates the fragment's slide delay,
 * replaces mBanners with the parsed ad list, redraws them through refreshBanners and passes the
 * raw array with 0 to AppTools.cacheJson. The three-argument a is empty and JSON errors only print
 * a stack trace, so on failure the fragment keeps its current banners.
 */
package com.telronor.CloudDriveStudent.fragment;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;

import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.model.Banner;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SlideBannerResponseHandler extends com.loopj.android.http.E {
	
	private IndexFragment fragment;
	
	SlideBannerResponseHandler(IndexFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void a(int statusCode, String result) {
		// 获取服务器端响应
		result = Base64Coder.decodeToString(result);
		// A null or empty decoded body does nothing.
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject json = new JSONObject(result);
				AppTools.logInfo("IndexFragment", json.toString());
				if (json.getInt("status") == 1) {
					// The interval is in seconds, e.g. 5 becomes 5000 ms for BannerScrollTask.
					if (json.has("interval")) {
						// 修改轮播时间间隔
						fragment.mSlideDelay = json.getInt("interval") * 1000;
					}
					// Throws if "info" is missing, after the interval has already been changed.
					JSONObject obj = json.getJSONObject("info");
					JSONArray jsonArr = obj.getJSONArray("ad");
					if (jsonArr != null && jsonArr.length() > 0) {
						ArrayList<Banner> banners = Banner.parseList(jsonArr);
						// Existing banners are replaced only by a non-empty parsed list. Otherwise
						// the old ones stay shown.
						if (banners != null && banners.size() > 0) {
							// 更新UI
							fragment.mBanners.clear();
							fragment.mBanners.addAll(banners);
							fragment.refreshBanners();
							// Caching happens only after the banners on screen have been replaced,
							// so every cached array yielded at least one parsed banner.
							AppTools.cacheJson(jsonArr.toString(), 0);
						}
					}
				}
		    }catch (JSONException e){
		    	e.printStackTrace();
		    }
		}
	}
	
	@Override
	public final void a(int statusCode, String response, Throwable error) {}
}
