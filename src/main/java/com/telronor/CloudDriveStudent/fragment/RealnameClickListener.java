/*
 * Starts RealnameActivity from the index fragment when its view is clicked, using the fragment's
 * context, which BaseFragment sets in onActivityCreated.
 */
package com.telronor.CloudDriveStudent.fragment;

import android.content.Intent;
import android.view.View;

import com.telronor.CloudDriveStudent.activity.RealnameActivity;

final class RealnameClickListener
  implements View.OnClickListener
{
  private IndexFragment fragment;

  RealnameClickListener(IndexFragment indexFragment)
  {
    this.fragment = indexFragment;
  }

  public final void onClick(View paramView)
  {
    this.fragment.startActivity(new Intent(this.fragment.context, RealnameActivity.class));
  }
}
