/*
 * Shows a paged, pull-to-refresh list of the user's completed orders. refresh resets to page 1,
 * clears the orders list the adapter displays, and calls loadOrders, which posts the token, page
 * size, page and lesson state to the order list endpoint; HistoryResponseHandler receives the
 * result. Helper listener classes drive refresh, load-more, retry and item clicks. A broadcast
 * receiver registered in initData and unregistered in onDestroy reacts to two finish actions.
 * sendOrderRequest posts a single order id to the order action endpoint, with
 * HistoryDeleteResponseHandler as its handler.
 */
package com.telronor.CloudDriveStudent.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.telronor.CloudDriveStudent.adpater.ReservationListAdapter;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.http.HttpUtil;

import java.util.ArrayList;
import com.telronor.CloudDriveStudent.R;

public class HistoryStudyFragment extends BaseFragment
{
  public ReservationListAdapter adapter;
  RelativeLayout emptyLayout;
  RelativeLayout errorLayout;
  private TextView emptyText;
  PullToRefreshListView listView;
  RelativeLayout loadingLayout;
  /**
   * Shared with the adapter through setItems, so clearing or filling this list changes what the
   * list view shows once notifyDataSetChanged is called.
   */
  ArrayList orders = new ArrayList();
  int page = 1;
  private int pageSize = 10;
  /**
   * Set to 1 by refresh; loadMore only fetches another page while it is still 1.
   */
  int pageState = 1;
  private BroadcastReceiver receiver = new HistoryStudyReceiver(this);
  public RelativeLayout retryLayout;
  View rootView;

  /**
   * Posts the user's token and the order id to orderAction; unlike loadOrders, it does not check
   * AppState.UserSession first.
   */
  static void sendOrderRequest(HistoryStudyFragment paramFragment, int orderId)
  {
    RequestParams params = new RequestParams();
    params.put("token", AppState.UserSession.getToken());
    params.put("o_id", orderId);
    HttpUtil.post(paramFragment.context, ApiUrls.orderAction, params, new HistoryDeleteResponseHandler(paramFragment));
  }

  /**
   * Each call replaces loadingLayout with the footer that listFooter returns: state 1 while a
   * fetch starts, and state 3 when pageState is not 1.
   */
  static void loadMore(HistoryStudyFragment paramFragment)
  {
    if (paramFragment.pageState == 1)
    {
      paramFragment.loadOrders();
      paramFragment.loadingLayout = AppTools.listFooter(paramFragment.context, 1, paramFragment.loadingLayout);
    }
    else
    {
      paramFragment.loadingLayout = AppTools.listFooter(paramFragment.context, 3, paramFragment.loadingLayout);
    }
  }

  final View createView()
  {
    this.rootView = this.layoutInflater.inflate(R.layout.fragment_history, null);
    this.retryLayout = ((RelativeLayout)this.rootView.findViewById(R.id.history_retry_layout));
    this.errorLayout = ((RelativeLayout)this.rootView.findViewById(R.id.history_empty_layout));
    this.emptyText = ((TextView)this.rootView.findViewById(R.id.history_empty_text));
    this.emptyLayout = ((RelativeLayout)this.rootView.findViewById(R.id.history_loading_layout));
    // Empty-state message saying there are no completed orders.
    this.emptyText.setText("没有已完成订单");
    this.listView = ((PullToRefreshListView)this.rootView.findViewById(R.id.history_list));
    this.listView.c(true);
    // The footer starts in state 2 and is added to the list on the next line.
    this.loadingLayout = AppTools.listFooter(getActivity(), 2, this.loadingLayout);
    this.listView.b(this.loadingLayout);
    return this.rootView;
  }

  final void initData()
  {
    // Both actions go to HistoryStudyReceiver for as long as the fragment lives; the matching
    // unregister is in onDestroy.
    IntentFilter intentFilter = new IntentFilter("com.yunjia.student.ACTION_FINISH_BL_EMPTY");
    intentFilter.addAction("com.yunjia.student.ACTION_FINISH_BL_DELETE");
    this.context.registerReceiver(this.receiver, intentFilter);
    this.adapter = new ReservationListAdapter(this.context);
    this.adapter.setMode(2);
    this.adapter.setItems(this.orders);
    this.listView.a(this.adapter);
  }

  final void initListeners()
  {
    this.listView.setOnTouchListener(new HistoryTouchListener(this));
    this.listView.a(new HistoryRefreshListener(this));
    this.listView.a(new HistoryLoadMoreListener(this));
    this.loadingLayout.setOnClickListener(new HistoryRetryClickListener(this));
    this.listView.a(new HistoryItemClickListener(this));
    this.retryLayout.setOnClickListener(this);
  }

  final void loadOrders()
  {
    RequestParams params = new RequestParams();
    // Without a logged-in session no request is sent and the list stays as it is.
    if (AppState.UserSession != null)
    {
      params.put("token", AppState.UserSession.getToken());
      params.put("row", this.pageSize);
      params.put("page", this.page);
      params.put("lesson_state", AppState.lessonState);
      HistoryResponseHandler handler = new HistoryResponseHandler(this);
      HttpUtil.post(this.context, ApiUrls.orderList, params, handler);
    }
  }

  public void onClick(View paramView)
  {
    if (paramView.getId() != R.id.history_retry_layout)
      return;
    refresh();
  }

  public void onDestroy()
  {
    super.onDestroy();
    this.context.unregisterReceiver(this.receiver);
  }

  public void onResume()
  {
    super.onResume();
    // Every resume reloads from page 1 and discards pages loaded earlier.
    refresh();
  }

  final void refresh()
  {
    this.page = 1;
    this.pageState = 1;
    this.orders.clear();
    // The list is cleared on screen before the new request is sent.
    this.adapter.notifyDataSetChanged();
    this.loadingLayout = AppTools.listFooter(this.context, 2, this.loadingLayout);
    loadOrders();
  }
}
