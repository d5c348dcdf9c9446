package com.telronor.CloudDriveStudent.activity;

import android.graphics.Bitmap;

import com.image.loader.core.listener.BitmapLoadingListener;
import com.telronor.CloudDriveStudent.common.CommonUtils;

final class ToStudyAdImageListener extends BitmapLoadingListener {

    private ToStudyAdResponseHandler owner;

    ToStudyAdImageListener(final ToStudyAdResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadingComplete(final Bitmap loadedImage) {
        if (loadedImage != null) {
            // The target width is the screen width less 70 dp. A null bitmap leaves contactButton
            // unchanged.
            CommonUtils.scaleImageToWidth(
                    CommonUtils.getScreenSize(owner.activity)[0]
                            - CommonUtils.dpToPx(owner.activity, 70),
                    owner.activity.contactButton, loadedImage);
        }
    }
}
