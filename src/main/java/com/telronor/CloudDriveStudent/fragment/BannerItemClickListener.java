/*
 * Opens a banner's link in a web page when its banner view is clicked, using the adapter's context
 * and passing the banner's subhead along with the link; a banner with an empty link does nothing.
 */
package com.telronor.CloudDriveStudent.fragment;

import android.text.TextUtils;
import android.view.View;

import com.telronor.CloudDriveStudent.common.CommonUtils;
import com.telronor.CloudDriveStudent.model.Banner;

final class BannerItemClickListener
  implements View.OnClickListener
{
  private BannerPagerAdapter adapter;
  private final Banner item;

  BannerItemClickListener(BannerPagerAdapter bannerPagerAdapter, Banner paramBanner)
  {
    this.adapter = bannerPagerAdapter;
    this.item = paramBanner;
  }

  public final void onClick(View paramView)
  {
    if (TextUtils.isEmpty(this.item.getLink()))
      return;
    String link = this.item.getLink();
    CommonUtils.openWebPage(this.adapter.mContext, this.item.getSubhead(), link);
  }
}
