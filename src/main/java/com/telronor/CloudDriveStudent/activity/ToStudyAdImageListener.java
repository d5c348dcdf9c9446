/*
 * Once the ad image loads, scales it onto the contact button of ToStudyActivity. The button is
 * reached through the handler that started the load.
 */
package com.telronor.CloudDriveStudent.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.telronor.CloudDriveStudent.common.CommonUtils;

final class ToStudyAdImageListener extends SimpleImageLoadingListener {

    private ToStudyAdResponseHandler owner;

    ToStudyAdImageListener(final ToStudyAdResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
        // A null bitmap is skipped. Example: a first screen-size value of 1080 and dpToPx(70) of
        // 210 give a target width of 870.
        if (loadedImage != null) {
            CommonUtils.scaleImageToWidth(
                    CommonUtils.getScreenSize(owner.activity)[0]
                            - CommonUtils.dpToPx(owner.activity, 70),
                    owner.activity.contactButton, loadedImage);
        }
    }
}
