/*
 * Holds the page's rounded image view; the constructor ignores its argument.
 */
package com.telronor.CloudDriveStudent.fragment;

import com.telronor.CloudDriveStudent.customView.RoundedImageView;

final class BannerViewHolder
{
  RoundedImageView image;

  BannerViewHolder(BannerPagerAdapter bannerPagerAdapter)
  {
  }
}
