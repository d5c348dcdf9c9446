// Stand-in for Universal Image Loader's short (shrunk) name of DisplayImageOptions.Builder, chained
// as the app's adapters do: a(res)/b(res)/c(res) images while loading, for an empty address and on
// failure; a(bool)/b(bool)/c(bool) memory cache, disk cache, EXIF; a(config) bitmap config;
// a() build. The real builder (universal-image-loader 1.9.5) does the work.
package com.b.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class e_2 extends DisplayImageOptions.Builder {

	public e_2 a(int imageRes) {
		showImageOnLoading(imageRes);
		return this;
	}

	public e_2 b(int imageRes) {
		showImageForEmptyUri(imageRes);
		return this;
	}

	public e_2 c(int imageRes) {
		showImageOnFail(imageRes);
		return this;
	}

	public e_2 a(boolean cacheInMemory) {
		cacheInMemory(cacheInMemory);
		return this;
	}

	public e_2 b(boolean cacheOnDisk) {
		cacheOnDisk(cacheOnDisk);
		return this;
	}

	public e_2 c(boolean considerExifParams) {
		considerExifParams(considerExifParams);
		return this;
	}

	public e_2 a(Bitmap.Config config) {
		bitmapConfig(config);
		return this;
	}

	public DisplayImageOptions a() {
		return build();
	}
}
