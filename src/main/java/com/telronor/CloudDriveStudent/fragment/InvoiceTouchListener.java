/*
 * On each touch of the invoice list, passes "刚刚" to the object returned by the list's h() and
 * returns false, so the list still receives the touch.
 */
package com.telronor.CloudDriveStudent.fragment;

import android.view.MotionEvent;
import android.view.View;

final class InvoiceTouchListener
  implements View.OnTouchListener
{
  private InvoiceFragment fragment;

  InvoiceTouchListener(InvoiceFragment invoiceFragment)
  {
    this.fragment = invoiceFragment;
  }

  public final boolean onTouch(View paramView, MotionEvent motionEvent)
  {
    this.fragment.mListView.h().a("刚刚");
    return false;
  }
}
