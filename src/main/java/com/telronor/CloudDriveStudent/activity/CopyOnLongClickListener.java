/*
 * Long-press handler that copies the share title text of an AppriseCouchActivity to the system
 * clipboard and shows a fixed confirmation toast.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.view.View;

final class CopyOnLongClickListener
  implements View.OnLongClickListener
{
  private AppriseCouchActivity activity;

  CopyOnLongClickListener(AppriseCouchActivity appriseCouchActivity)
  {
    this.activity = appriseCouchActivity;
  }
  
  @Override
  public final boolean onLongClick(View paramView)
  {
    ((ClipboardManager)this.activity.context.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText(null, this.activity.shareTitleText.getText()));
    AppTools.showToast(this.activity.context, "复制成功");
    // Returning false reports the long press as not consumed by this listener.
    return false;
  }
}
