/*
 * Click handler for the update prompt. It closes the popup, then calls PopupHelper.downloadApk
 * with the stored context, anchor view, target file, url and label, passing false as the last
 * flag. UpdateConfirmListener differs only in passing true.
 */
package com.telronor.CloudDriveStudent.common;

import android.content.Context;
import android.view.View;

import java.io.File;

final class UpdateCancelListener
  implements View.OnClickListener
{
  private final Context context;
  private final File file;
  private final String label;
  private final String url;
  private final View view;

  UpdateCancelListener(Context paramContext, View paramView, File paramFile, String paramString1, String paramString2)
  {
    this.context = paramContext;
    this.view = paramView;
    this.file = paramFile;
    this.url = paramString1;
    this.label = paramString2;
  }

  public final void onClick(View paramView)
  {
    PopupHelper.dismissPopup();
    PopupHelper.downloadApk(this.context, this.view, this.file, this.url, this.label, false);
  }
}
