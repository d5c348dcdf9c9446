// Stand-in for Universal Image Loader's short (shrunk) name of ImageLoaderConfiguration.Builder:
// a(int) thread priority, a() one cached size per image, a(namer) disk file names,
// a(order) task order, b() build. The real builder (universal-image-loader 1.9.5) does the work.
package com.b.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class h extends ImageLoaderConfiguration.Builder {

	public h(Context context) {
		super(context);
	}

	public h a(int threadPriority) {
		threadPriority(threadPriority);
		return this;
	}

	public h a() {
		denyCacheImageMultipleSizesInMemory();
		return this;
	}

	public h a(FileNameGenerator generator) {
		diskCacheFileNameGenerator(generator);
		return this;
	}

	public h a(QueueProcessingType order) {
		tasksProcessingOrder(order);
		return this;
	}

	public g b() {
		return new g(build());
	}
}
