// Stand-in for Universal Image Loader's short (shrunk) name of a loading callback: a(bitmap) is
// called with the loaded image. Hands on to the real SimpleImageLoadingListener
// (universal-image-loader 1.9.5).
package com.b.a.b.a;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class e extends SimpleImageLoadingListener {

	public void a(Bitmap bitmap) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		a(loadedImage);
	}
}
