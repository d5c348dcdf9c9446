/*
 * When an image load finishes, shows the bitmap in the welcome ad view and makes the skip button
 * visible, reaching the activity through the owning AdDataResponseHandler.
 */
package com.telronor.CloudDriveStudent.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class AdImageLoadCallback extends SimpleImageLoadingListener {
    private AdDataResponseHandler owner;

    AdImageLoadCallback(AdDataResponseHandler handler) {
        this.owner = handler;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        owner.activity.adImageView.setImageBitmap(bitmap);
        owner.activity.skipButton.setVisibility(View.VISIBLE);
    }
}
