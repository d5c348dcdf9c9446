/*
 * Supplies banner pages to a ViewPager. setItems stores the banner list, getCount reports double
 * its size, and instantiateItem maps each position back onto the list by modulo, inflates a page,
 * loads its image through the fragment's image loader and attaches a click listener. setItems has
 * to run before the pager asks for a count, because getCount reads the list.
 */
package com.telronor.CloudDriveStudent.fragment;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telronor.CloudDriveStudent.customView.RoundedImageView;
import com.telronor.CloudDriveStudent.model.Banner;

import java.util.ArrayList;
import com.telronor.CloudDriveStudent.R;

final class BannerPagerAdapter extends PagerAdapter
{
  private IndexFragment fragment;
  private ArrayList items;
  Context mContext;

  public BannerPagerAdapter(IndexFragment indexFragment, Context context)
  {
    this.fragment = indexFragment;
    this.mContext = context;
  }

  public final void destroyItem(ViewGroup viewGroup, int paramInt, Object paramObject)
  {
    viewGroup.removeView((View)paramObject);
  }

  // Reports twice the item count so the banner can keep paging past its last item.
  public final int getCount()
  {
    // An empty list yields zero pages, so instantiateItem is never asked for a page and its modulo
    // never divides by zero.
    if (this.items.isEmpty())
      return 0;
    return this.items.size() * 2;
  }

  public final Object instantiateItem(ViewGroup viewGroup, int paramInt)
  {
    // Positions wrap onto the list: with 3 banners, position 4 shows banner 1.
    Object localObject = (Banner)this.items.get(paramInt % this.items.size());
    View localView = LayoutInflater.from(this.mContext).inflate(R.layout.item_banner_page, null);
    BannerViewHolder bannerViewHolder = new BannerViewHolder(this);
    bannerViewHolder.image = ((RoundedImageView)localView.findViewById(R.id.banner_page_image));
    bannerViewHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
    // A banner with no image URL still goes through the loader, with an empty string in place of
    // the URL.
    if (TextUtils.isEmpty(((Banner)localObject).getImageUrl()))
      this.fragment.imageLoader.displayImage("", bannerViewHolder.image, com.telronor.CloudDriveStudent.config.AppState.imageOptions);
    else
      this.fragment.imageLoader.displayImage(((Banner)localObject).getImageUrl(), bannerViewHolder.image, com.telronor.CloudDriveStudent.config.AppState.imageOptions);
    viewGroup.addView(localView);
    // Each page gets its own listener, bound to the banner shown on that page.
    localObject = new BannerItemClickListener(this, (Banner)localObject);
    localView.setOnClickListener((View.OnClickListener)localObject);
    return localView;
  }

  public final boolean isViewFromObject(View paramView, Object paramObject)
  {
    return paramView == paramObject;
  }

  public final void setItems(ArrayList arrayList)
  {
    this.items = arrayList;
  }
}
