/*
 * Touch handler that gives three panels of ToStudyActivity a pressed look. The touched view is
 * matched by its id, and the matching field on the activity is scaled: to 95% on both axes on
 * press, and back to full size on release. Only instantOrderLayout, scheduledOrderLayout and
 * mainPanel are affected; touches on any other view change nothing.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.MotionEvent;
import android.view.View;
import com.telronor.CloudDriveStudent.R;

final class ScaleTouchListener
  implements View.OnTouchListener
{
  private ToStudyActivity activity;

  ScaleTouchListener(ToStudyActivity toStudyActivity)
  {
    this.activity = toStudyActivity;
  }
  
  @Override
  public final boolean onTouch(View paramView, MotionEvent motionEvent)
  {
    int i = motionEvent.getAction();
    // Action 0 is ACTION_DOWN and 1 is ACTION_UP. Every other action, such as a move, leaves the
    // scale as it is.
    boolean pressed = i == 0;
    boolean released = i == 1;
    // Shrink the touched panel slightly while it is held down, restore it on release
    if (released)
    {
      if (paramView.getId() == R.id.instantOrderLayout)
      {
        this.activity.instantOrderLayout.setScaleY(1.0F);
        this.activity.instantOrderLayout.setScaleX(1.0F);
      }
      else if (paramView.getId() == R.id.scheduledOrderLayout)
      {
        this.activity.scheduledOrderLayout.setScaleX(1.0F);
        this.activity.scheduledOrderLayout.setScaleY(1.0F);
      }
      else if (paramView.getId() == R.id.mainPanel)
      {
        this.activity.mainPanel.setScaleX(1.0F);
        this.activity.mainPanel.setScaleY(1.0F);
      }
    }
    else if (pressed)
    {
      if (paramView.getId() == R.id.instantOrderLayout)
      {
        this.activity.instantOrderLayout.setScaleY(0.95F);
        this.activity.instantOrderLayout.setScaleX(0.95F);
      }
      else if (paramView.getId() == R.id.scheduledOrderLayout)
      {
        this.activity.scheduledOrderLayout.setScaleX(0.95F);
        this.activity.scheduledOrderLayout.setScaleY(0.95F);
      }
      else if (paramView.getId() == R.id.mainPanel)
      {
        this.activity.mainPanel.setScaleX(0.95F);
        this.activity.mainPanel.setScaleY(0.95F);
      }
    }
    // Returning false leaves the event unconsumed, so the view's own touch and click handling
    // still runs.
    return false;
  }
}
