package com.telronor.CloudDriveStudent.fragment;

import com.telronor.CloudDriveStudent.common.ParamsCallback;
import com.telronor.CloudDriveStudent.model.DictItem;

import java.util.ArrayList;

final class BannerListCallback
  implements ParamsCallback
{
  BannerListCallback(IndexFragment indexFragment)
  {
  }

  /**
   * Each item overwrites IndexFragment.sAdUrl (the service phone), so only the last item's value is kept; an
   * empty list leaves it unchanged.
   */
  public final void onParamsLoaded(ArrayList arrayList)
  {
    int i = 0;
    while (true)
    {
      if (i >= arrayList.size())
        return;
      IndexFragment.sAdUrl = ((DictItem)arrayList.get(i)).getValue();
      ++i;
    }
  }
}
