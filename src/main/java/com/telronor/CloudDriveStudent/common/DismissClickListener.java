/*
 * Click handler that only closes the popup PopupHelper currently shows.
 */
package com.telronor.CloudDriveStudent.common;

import android.view.View;

final class DismissClickListener
  implements View.OnClickListener
{
  public final void onClick(View paramView)
  {
    PopupHelper.dismissPopup();
  }
}
