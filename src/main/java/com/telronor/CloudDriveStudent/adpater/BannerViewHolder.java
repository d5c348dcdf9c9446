/*
 * Caches the four views of one banner row so BannerListAdapter can rebind a recycled row without
 * looking them up again.
 */
package com.telronor.CloudDriveStudent.adpater;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class BannerViewHolder {

	ImageView bannerImage;
	TextView titleText;
	TextView subtitleText;
	RelativeLayout bannerLayout;

	private BannerViewHolder(BannerListAdapter adapter) {
	}

	BannerViewHolder(BannerListAdapter adapter, byte b) {
		this(adapter);
	}
}
