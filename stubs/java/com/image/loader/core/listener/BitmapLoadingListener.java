// Stand-in for an image loader listener named as the app's code names it: onLoadingComplete(bitmap)
// is called with the loaded image. Hands on to Universal Image Loader's SimpleImageLoadingListener
// (universal-image-loader 1.9.5).
package com.image.loader.core.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class BitmapLoadingListener extends SimpleImageLoadingListener {

	public void onLoadingComplete(Bitmap loadedImage) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		onLoadingComplete(loadedImage);
	}
}
