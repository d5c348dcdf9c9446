/*
 * Handles the invoice list reply for InvoiceFragment, updating its layouts, list and paging
 * fields. The body is Base64-decoded before JSON parsing.
 */
package com.telronor.CloudDriveStudent.fragment;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.text.TextUtils;
import android.view.View;

import com.telronor.CloudDriveStudent.common.Base64Coder;
import com.telronor.CloudDriveStudent.model.InvoiceOrder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class InvoiceResponseHandler extends com.loopj.android.http.E {
	private InvoiceFragment fragment;
	
	
	InvoiceResponseHandler(InvoiceFragment fragment) {
		this.fragment = fragment;
	}


	@Override
	public final void d() {
		// The loading layout appears only for page 1, while the refresh and no-data layouts are
		// hidden on every request.
		if (fragment.mPage == 1) {
			fragment.mLoadingLayout.setVisibility(View.VISIBLE);
		}
		
		fragment.mRefreshLayout.setVisibility(View.GONE);
		fragment.mNoDataLayout.setVisibility(View.GONE);
	}
	

	@Override
	public final void a(int statusCode, String response) {
		JSONObject data;
		response = Base64Coder.decodeToString(response);
		ArrayList items;
		
		if (!TextUtils.isEmpty(response)) {
			try {
				data = new JSONObject(response);
				AppTools.logInfo("InvoiceFragment", data.toString());
				
				// On status 1, has_more is stored and a non-empty list is appended, after a clear
				// on page 1, then mPage advances: 50 items on page 1 leave 50 rows and mPage 2.
				if (data.getInt("status") == 1) {
					fragment.mHasMore = data.getInt("has_more");
					items = InvoiceOrder.fromJsonArray(data.getJSONArray("list"));
					
					if (items != null && items.size() > 0) {
						if (fragment.mPage == 1) { // 第一页数据
							fragment.mInvoices.clear();
						}
						
						fragment.mInvoices.addAll(items);
						fragment.mAdapter.notifyDataSetChanged();
						++fragment.mPage;
					} else {
						// An empty list, or a status other than 1, shows the no-data layout even
						// on later pages; a JSONException is only printed.
						fragment.mNoDataLayout.setVisibility(View.VISIBLE);
					}
				} else {
					fragment.mNoDataLayout.setVisibility(View.VISIBLE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	@Override
	public final void a(int statusCode, String content, Throwable error) {
		// A failure shows the refresh layout, whose click calls refresh in InvoiceFragment.
		fragment.mRefreshLayout.setVisibility(View.VISIBLE);
	}
	

	@Override
	public final void e() {
		fragment.mLoadingLayout.setVisibility(View.GONE);
		fragment.mListView.o();
	}
}
