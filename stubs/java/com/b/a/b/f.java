// Stand-in for Universal Image Loader's short (shrunk) name of ImageLoader: f.a() is the one
// instance, and display(uri, view, placeholder) is the app's shorthand form, which the library has
// no name for; everything else is called by the library's own names. The real ImageLoader
// (com.nostra13.universalimageloader:universal-image-loader:1.9.5) does the work.
package com.b.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class f extends ImageLoader {
	/**
	 * A separate object from ImageLoader.getInstance(), so it needs its own init(configuration)
	 * before displaying.
	 */
	private static final f INSTANCE = new f();

	protected f() {
	}

	public static f a() {
		return INSTANCE;
	}

	/** Shows placeholderRes while loading, for an empty address and on failure. */
	public void display(String uri, ImageView view, int placeholderRes) {
		displayImage(uri, view, new DisplayImageOptions.Builder()
				.showImageOnLoading(placeholderRes)
				.showImageForEmptyUri(placeholderRes)
				.showImageOnFail(placeholderRes)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build());
	}
}
