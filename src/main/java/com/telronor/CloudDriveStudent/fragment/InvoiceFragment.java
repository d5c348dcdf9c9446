/*
 * Shows a paged list of invoice orders: those still open for invoicing or those already invoiced,
 * chosen by the ifGot argument read in onCreate. onResume calls refresh, which resets paging and
 * clears the list before fetchInvoices requests the first 50-row page. InvoiceResponseHandler
 * appends each page and advances mPage, and InvoiceRetryClickListener asks for later pages while
 * mHasMore is 1. The list, adapter and paging fields are package-visible so those helpers can
 * share them.
 */
package com.telronor.CloudDriveStudent.fragment;

import android.os.Bundle;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.adpater.LessonSelectAdapter;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.http.HttpUtil;

import java.util.ArrayList;

/**
 * 
 * 我的发票
 */

public class InvoiceFragment extends BaseFragment {
	PullToRefreshListView mListView;
	private TextView mEmptyText;
	public LessonSelectAdapter mAdapter;
	public ArrayList mInvoices = new ArrayList();
	RelativeLayout mLoadingLayout, mNoDataLayout, mRefreshLayout, mLoadMoreView; 
	/**
	 * mPage is the next page to request, mHasMore holds the last has_more value from the server,
	 * and mIfGot is 0 for open orders or 1 for invoiced ones.
	 */
	int mPage, mHasMore, mIfGot = 0; // 是否获取已开发票
	private View mRootView;
	
	
	/**
	 * 刷新
	 */
	final void refresh() {
		// Resets to page 1 and assumes more pages exist before fetching, so the response handler
		// treats the reply as a first page; the footer is reset with code 2.
		mPage = 1;
		mHasMore = 1;
		mInvoices.clear();
		mAdapter.notifyDataSetChanged();
		fetchInvoices();
		mLoadMoreView = AppTools.listFooter(context, 2, mLoadMoreView);
	}
	
	
	/**
	 * 拉取订单列表
	 */
	final void fetchInvoices() {
		RequestParams params = new RequestParams();
		// Needs a logged-in session, since the token is read without a null check. Each request
		// asks for 50 rows of the current mPage.
		params.put("token", AppState.UserSession.getToken());
		params.put("row", 50);
		params.put("if_invoice", mIfGot);
		params.put("page", mPage);
		HttpUtil.post(context, ApiUrls.invoiceList, params, new InvoiceResponseHandler(this));
	}
	
	
	@Override
	public final View createView() {
		mRootView = layoutInflater.inflate(R.layout.fragment_invoice, null);
		mListView = (PullToRefreshListView)mRootView.findViewById(R.id.list_order);
		mEmptyText = (TextView) mRootView.findViewById(R.id.tv_empty_text);
		mNoDataLayout = (RelativeLayout) mRootView.findViewById(R.id.rl_nodata);
		mRefreshLayout = (RelativeLayout) mRootView.findViewById(R.id.rl_refresh);
		mLoadingLayout = (RelativeLayout) mRootView.findViewById(R.id.rl_loading);
		mLoadMoreView = AppTools.listFooter(getActivity(), 2, mLoadMoreView);
		mListView.b(mLoadMoreView);
		mListView.c(true);
		return mRootView;
	}
	

	@Override
	public final void initListeners() {
		mRefreshLayout.setOnClickListener(this);
		mListView.setOnTouchListener(new InvoiceTouchListener(this));
		// 刷新
		mListView.a(new InvoiceRefreshListener(this));
		// 加载更多
		mListView.a(new InvoiceLoadMoreListener(this));
		mListView.a(new InvoiceItemClickListener(this));
		// 加载更多
		mLoadMoreView.setOnClickListener(new InvoiceRetryClickListener(this));
	}
	

	@Override
	public final void initData() {
		// mIfGot is already set from the arguments in onCreate. It picks the empty text and turns
		// on selection editing only for open orders (0).
		if (mIfGot == 0) {
			mEmptyText.setText("没有可开发票的订单");
		} else {
			mEmptyText.setText("没有已开发票的订单");
		}
		
		mAdapter = new LessonSelectAdapter(context);
		mAdapter.setItems(mInvoices);
		mAdapter.setEditing(mIfGot == 0);
		mListView.a(mAdapter);
	}

	
	
	@Override
	public void onClick(View view) {
		// The refresh layout is shown after a failed request; tapping it reloads from page 1.
		if (view.getId() == R.id.rl_refresh) {
			refresh();
		}
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null && args.containsKey("ifGot")) {
			mIfGot = args.getInt("ifGot");
		}
	}
	
	

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	

	@Override
	public void onResume() {
		super.onResume();
		// Every resume reloads from page 1, discarding any pages loaded earlier.
		refresh();
	}
}
