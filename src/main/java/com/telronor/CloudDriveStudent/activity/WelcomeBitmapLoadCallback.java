package com.telronor.CloudDriveStudent.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.b.a.b.a.e;

final class WelcomeBitmapLoadCallback extends e {
    private WelcomeActivity activity;

    WelcomeBitmapLoadCallback(WelcomeActivity act) {
        this.activity = act;
    }

    @Override
    public void a(Bitmap bitmap) {
        // The skip button is shown only once a bitmap has been set.
        activity.adImageView.setImageBitmap(bitmap);
        activity.skipButton.setVisibility(View.VISIBLE);
    }

}
