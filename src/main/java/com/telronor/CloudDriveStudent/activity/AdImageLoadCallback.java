package com.telronor.CloudDriveStudent.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.b.a.b.a.e;

final class AdImageLoadCallback extends e {
    private AdDataResponseHandler owner;

    AdImageLoadCallback(AdDataResponseHandler handler) {
        this.owner = handler;
    }

    @Override
    public void a(Bitmap bitmap) {
        // Same display as WelcomeBitmapLoadCallback: image first, then the skip button.
        owner.activity.adImageView.setImageBitmap(bitmap);
        owner.activity.skipButton.setVisibility(View.VISIBLE);
    }
}
