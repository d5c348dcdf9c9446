/*
 * Keeps the index fragment's current page and its dot indicators in step with the banner pager: on
 * each selection it records the position, marks one dot focused and marks the rest normal.
 */
package com.telronor.CloudDriveStudent.fragment;

import android.support.v4.view.ViewPager;
import com.telronor.CloudDriveStudent.R;

final class DotIndicatorPageListener
  implements ViewPager.OnPageChangeListener
{
  private IndexFragment fragment;

  DotIndicatorPageListener(IndexFragment indexFragment)
  {
    this.fragment = indexFragment;
  }

  public final void onPageScrollStateChanged(int paramInt)
  {
  }

  public final void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
  {
  }

  public final void onPageSelected(int paramInt)
  {
    this.fragment.mCurrentPage = paramInt;
    int i = 0;
    while (true)
    {
      if (i >= this.fragment.mIndicatorLayout.getChildCount())
        return;
      // The pager position is reduced modulo the banner count, so with 3 banners position 4
      // focuses dot 1.
      if (paramInt % this.fragment.mBanners.size() == i)
        this.fragment.mIndicatorLayout.getChildAt(i).setBackgroundResource(R.drawable.dot_focused);
      else
        this.fragment.mIndicatorLayout.getChildAt(i).setBackgroundResource(R.drawable.dot_normal);
      i += 1;
    }
  }
}
