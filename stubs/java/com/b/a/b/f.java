// Stand-in for Universal Image Loader's short (shrunk) name of ImageLoader: f.a() is the one
// instance, a(config) initialises it, a(uri, view, options) displays, a(uri, options, callback)
// loads; display(...) are the app's shorthand forms. The real ImageLoader
// (com.nostra13.universalimageloader:universal-image-loader:1.9.5) does the work.
package com.b.a.b;

import android.widget.ImageView;

import com.image.loader.core.listener.BitmapLoadingListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class f extends ImageLoader {
	private static final f INSTANCE = new f();

	protected f() {
	}

	public static f a() {
		return INSTANCE;
	}

	public void a(g configuration) {
		init(configuration.configuration);
	}

	public void a(String uri, ImageView view, DisplayImageOptions options) {
		displayImage(uri, view, options);
	}

	public void a(String uri, DisplayImageOptions options, com.b.a.b.a.e callback) {
		loadImage(uri, options, callback);
	}

	public void displayImage(String uri, DisplayImageOptions options, BitmapLoadingListener listener) {
		loadImage(uri, options, listener);
	}

	public void display(String uri, ImageView view) {
		displayImage(uri, view);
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
