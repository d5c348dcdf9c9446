package com.telronor.CloudDriveStudent.fragment;

import android.view.MotionEvent;
import android.view.View;

final class ScaleTouchListener
  implements View.OnTouchListener
{
  private IndexFragment fragment;

  ScaleTouchListener(IndexFragment paramIndexFragment)
  {
    this.fragment = paramIndexFragment;
  }

  // Shrinks the touched entry while pressed and restores it on release.
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // Only these four view ids react. Action 0 is press-down and shrinks the entry; only action 1,
    // release, restores it, so other actions such as cancel leave it at 0.95.
    switch (paramView.getId())
    {
    case 2131099716:
      if (paramMotionEvent.getAction() == 0)
      {
        this.fragment.mSharesEntry.setScaleX(0.95F);
        this.fragment.mSharesEntry.setScaleY(0.95F);
        break;
      }
      if (paramMotionEvent.getAction() == 1)
      {
        this.fragment.mSharesEntry.setScaleX(1.0F);
        this.fragment.mSharesEntry.setScaleY(1.0F);
      }
      break;
    case 2131100184:
      if (paramMotionEvent.getAction() == 0)
      {
        this.fragment.mAdEntry.setScaleX(0.95F);
        this.fragment.mAdEntry.setScaleY(0.95F);
        break;
      }
      if (paramMotionEvent.getAction() == 1)
      {
        this.fragment.mAdEntry.setScaleX(1.0F);
        this.fragment.mAdEntry.setScaleY(1.0F);
      }
      break;
    case 2131100187:
      if (paramMotionEvent.getAction() == 0)
      {
        this.fragment.mRegisterEntry.setScaleX(0.95F);
        this.fragment.mRegisterEntry.setScaleY(0.95F);
        break;
      }
      if (paramMotionEvent.getAction() == 1)
      {
        this.fragment.mRegisterEntry.setScaleX(1.0F);
        this.fragment.mRegisterEntry.setScaleY(1.0F);
      }
      break;
    case 2131100188:
      if (paramMotionEvent.getAction() == 0)
      {
        this.fragment.mMeetEntry.setScaleX(0.95F);
        this.fragment.mMeetEntry.setScaleY(0.95F);
        break;
      }
      if (paramMotionEvent.getAction() == 1)
      {
        this.fragment.mMeetEntry.setScaleX(1.0F);
        this.fragment.mMeetEntry.setScaleY(1.0F);
      }
      break;
    default:
      break;
    }
    // Returning false leaves the event unconsumed, so click listeners on the same views still
    // fire.
    return false;
  }
}
