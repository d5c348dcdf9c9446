// Stand-in for Universal Image Loader's short (shrunk) name of ImageLoaderConfiguration. The real
// class (universal-image-loader 1.9.5) is final, so this only carries one, built by h.
package com.b.a.b;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class g {
	final ImageLoaderConfiguration configuration;

	g(ImageLoaderConfiguration configuration) {
		this.configuration = configuration;
	}
}
