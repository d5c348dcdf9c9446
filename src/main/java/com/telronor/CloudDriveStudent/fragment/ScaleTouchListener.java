/*
 * Handles touches on four entry views of the index fragment. Each view id is mapped to the
 * fragment field that gets scaled, to 0.95 on both axes for a down event and back to 1.0 for an up
 * event. Any other action leaves the scale as it is.
 */
package com.telronor.CloudDriveStudent.fragment;

import android.view.MotionEvent;
import android.view.View;
import com.telronor.CloudDriveStudent.R;

final class ScaleTouchListener
  implements View.OnTouchListener
{
  private IndexFragment fragment;

  ScaleTouchListener(IndexFragment indexFragment)
  {
    this.fragment = indexFragment;
  }

  // Shrinks the touched entry while pressed and restores it on release.
  public final boolean onTouch(View paramView, MotionEvent motionEvent)
  {
    // The touched view's id picks which fragment field is scaled; an id not listed here falls to
    // default and nothing changes.
    switch (paramView.getId())
    {
    case R.id.rl_entry_shares:
      // A down event breaks out right after scaling, so the up check is reached only for other
      // actions.
      if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
      {
        this.fragment.mSharesEntry.setScaleX(0.95F);
        this.fragment.mSharesEntry.setScaleY(0.95F);
        break;
      }
      if (motionEvent.getAction() == MotionEvent.ACTION_UP)
      {
        this.fragment.mSharesEntry.setScaleX(1.0F);
        this.fragment.mSharesEntry.setScaleY(1.0F);
      }
      break;
    case R.id.rl_ad_entry:
      if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
      {
        this.fragment.mAdEntry.setScaleX(0.95F);
        this.fragment.mAdEntry.setScaleY(0.95F);
        break;
      }
      if (motionEvent.getAction() == MotionEvent.ACTION_UP)
      {
        this.fragment.mAdEntry.setScaleX(1.0F);
        this.fragment.mAdEntry.setScaleY(1.0F);
      }
      break;
    case R.id.rl_entry_realname:
      if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
      {
        this.fragment.mRegisterEntry.setScaleX(0.95F);
        this.fragment.mRegisterEntry.setScaleY(0.95F);
        break;
      }
      if (motionEvent.getAction() == MotionEvent.ACTION_UP)
      {
        this.fragment.mRegisterEntry.setScaleX(1.0F);
        this.fragment.mRegisterEntry.setScaleY(1.0F);
      }
      break;
    case R.id.rl_entry_meet:
      if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
      {
        this.fragment.mMeetEntry.setScaleX(0.95F);
        this.fragment.mMeetEntry.setScaleY(0.95F);
        break;
      }
      if (motionEvent.getAction() == MotionEvent.ACTION_UP)
      {
        this.fragment.mMeetEntry.setScaleX(1.0F);
        this.fragment.mMeetEntry.setScaleY(1.0F);
      }
      break;
    default:
      break;
    }
    // Returning false leaves the event unconsumed, so the entries' click listeners still fire.
    return false;
  }
}
