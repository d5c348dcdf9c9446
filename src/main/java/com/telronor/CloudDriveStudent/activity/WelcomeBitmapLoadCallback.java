/*
 * When an image load finishes, shows the bitmap in the welcome ad view and reveals the skip
 * button. A failed or cancelled load changes neither, because those callbacks are left to
 * SimpleImageLoadingListener.
 */
package com.telronor.CloudDriveStudent.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class WelcomeBitmapLoadCallback extends SimpleImageLoadingListener {
    private WelcomeActivity activity;

    WelcomeBitmapLoadCallback(WelcomeActivity act) {
        this.activity = act;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        activity.adImageView.setImageBitmap(bitmap);
        activity.skipButton.setVisibility(View.VISIBLE);
    }

}
