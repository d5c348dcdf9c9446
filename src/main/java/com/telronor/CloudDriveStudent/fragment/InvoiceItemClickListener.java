/*
 * Handles taps on invoice rows: in invoiced mode (mIfGot 1) a tap opens InvoiceDetailActivity with
 * the order id, otherwise it toggles the row in the adapter's selected map.
 */
package com.telronor.CloudDriveStudent.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telronor.CloudDriveStudent.activity.InvoiceDetailActivity;
import com.telronor.CloudDriveStudent.model.InvoiceOrder;

/**
 * 列表项点击事件监听器
 */
final class InvoiceItemClickListener implements AdapterView.OnItemClickListener {
	private InvoiceFragment fragment;
	
	
	InvoiceItemClickListener(InvoiceFragment fragment) {
		this.fragment = fragment;
	}


	@Override
	public final void onItemClick(AdapterView parent, View view,
			int position, long id) {
		if (fragment.mIfGot == 1) {
			Intent intent = new Intent(fragment.context, InvoiceDetailActivity.class);
			// List positions run one ahead of mInvoices indices, so position 3 reads item 2; that
			// same index is the key in selected.
			intent.putExtra("id", ((InvoiceOrder)fragment.mInvoices.get(position - 1)).getOrderId());
			fragment.startActivity(intent);
		} else {
			// Selecting stores index to order id; a second tap removes that key through a boxed
			// Integer.
			if (fragment.mAdapter.selected.containsKey(position - 1)) {
				fragment.mAdapter.selected.remove(Integer.valueOf(position - 1));
			} else {
				fragment.mAdapter.selected.put(position - 1, ((InvoiceOrder)fragment.mInvoices.get(position - 1)).getOrderId());
			}
			
			fragment.mAdapter.notifyDataSetChanged();
		}
	}
}
