/*
 * Base for the app's fragments. onCreateView stores the inflater and hands view building to
 * createView, and onActivityCreated sets context from the activity before calling initListeners
 * and then initData.
 */
package com.telronor.CloudDriveStudent.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telronor.CloudDriveStudent.common.PopupHelper;

public abstract class BaseFragment extends Fragment
  implements View.OnClickListener
{
  public Context context;
  public com.b.a.b.f imageLoader = com.b.a.b.f.a();
  public LayoutInflater layoutInflater;

  abstract View createView();

  abstract void initData();

  abstract void initListeners();

  public void onActivityCreated(Bundle bundle)
  {
    super.onActivityCreated(bundle);
    // context stays null until this point, so subclasses can use it in initListeners and initData
    // but not in createView.
    this.context = getActivity();
    initListeners();
    initData();
  }

  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup viewGroup, Bundle bundle)
  {
    this.layoutInflater = paramLayoutInflater;
    return createView();
  }

  public void onPause()
  {
    super.onPause();
    // Any open popup is dismissed when the fragment pauses.
    PopupHelper.dismissPopup();
    com.umeng.analytics.b.a(this.context);
  }

  public void onResume()
  {
    super.onResume();
    com.umeng.analytics.b.b(this.context);
  }
}
