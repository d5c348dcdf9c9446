/*
 * Restarts the invoice fragment's list through its refresh method whenever the pull-to-refresh
 * list calls this listener's a method.
 */
package com.telronor.CloudDriveStudent.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class InvoiceRefreshListener
  implements com.handmark.pulltorefresh.library.h
{
  private InvoiceFragment fragment;

  InvoiceRefreshListener(InvoiceFragment invoiceFragment)
  {
    this.fragment = invoiceFragment;
  }

  public final void a(PullToRefreshBase pullToRefreshBase)
  {
    this.fragment.refresh();
  }
}
