package com.telronor.CloudDriveStudent.fragment;

import com.telronor.CloudDriveStudent.customView.RanRoundImageView;

/**
 * Holds the banner's image view; the adapter passed to the constructor is not kept.
 */
final class BannerViewHolder
{
  RanRoundImageView image;

  BannerViewHolder(BannerPagerAdapter paramBannerPagerAdapter)
  {
  }
}
