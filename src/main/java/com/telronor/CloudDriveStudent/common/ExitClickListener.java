/*
 * Click handler that closes the app: it dismisses the popup, finishes every activity registered in
 * ActivityStack, and ends the process with System.exit(0).
 */
package com.telronor.CloudDriveStudent.common;

import android.content.Context;
import android.content.Intent;
import android.view.View;

final class ExitClickListener
  implements View.OnClickListener
{
  private final Context context;

  ExitClickListener(Context paramContext)
  {
    this.context = paramContext;
  }

  public final void onClick(View paramView)
  {
    PopupHelper.dismissPopup();
    ActivityStack.finishAll();
    System.exit(0);
    Intent intent = new Intent();
    intent.setAction("com.yunjia.student.ACTION_FINISH_MAIN");
    context.sendBroadcast(intent);
  }
}
