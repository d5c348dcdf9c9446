/*
 * Shows a two-tab invoice screen in which a ViewPager holds two InvoiceFragment instances, one
 * with ifGot 0 and one with ifGot 1. The radio group and the pager are kept in step: the
 * checked-change listener handles radio taps, and onPageSelected checks the matching radio button
 * after a swipe. The submit button reads the selection in the first fragment's adapter. If the
 * selection is empty it shows a popup; otherwise it starts InvoiceActivity with the selection
 * summary and then clears the selection.
 */
package com.telronor.CloudDriveStudent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.adpater.TabFragmentAdapter;
import com.telronor.CloudDriveStudent.common.PopupHelper;
import com.telronor.CloudDriveStudent.fragment.InvoiceFragment;

public class GetInvoiceActivity extends BaseFragmentActivity {
	private Button        backButton;
	private TextView      titleText;
	Button       submitButton;
	private RadioGroup tabGroup;
	ViewPager        pager;

	private InvoiceFragment notIssuedFragment;
	private InvoiceFragment issuedFragment;

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_get_invoice);
		backButton = (Button) findViewById(R.id.btn_back);
		titleText = (TextView) findViewById(R.id.tv_title);
		submitButton = (Button) findViewById(R.id.btn_right);
		submitButton.setVisibility(View.VISIBLE);
		tabGroup = (RadioGroup) findViewById(R.id.rg_invoice_type);
		pager = (ViewPager) findViewById(R.id.vp_invoice);
	}

	@Override
	protected final void initListeners() {
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		tabGroup.setOnCheckedChangeListener(new InvoiceTypeCheckedListener(
				this));
		pager.setOnPageChangeListener(this);
	}

	@Override
	protected final void initData() {
		submitButton.setText("提交");
		titleText.setText("申请发票");

		TabFragmentAdapter adapter = new TabFragmentAdapter(
				getSupportFragmentManager());
		Fragment[] fragments = new Fragment[2];

		Bundle notIssuedArgs = new Bundle();
		Bundle issuedArgs = new Bundle();
		// The "ifGot" argument is the only difference between the two fragments: 0 for page 0 and
		// 1 for page 1.
		notIssuedArgs.putInt("ifGot", 0);
		issuedArgs.putInt("ifGot", 1);

		notIssuedFragment = new InvoiceFragment();
		issuedFragment = new InvoiceFragment();

		notIssuedFragment.setArguments(notIssuedArgs);
		issuedFragment.setArguments(issuedArgs);

		fragments[0] = notIssuedFragment;
		fragments[1] = issuedFragment;
		adapter.setFragments(fragments);

		pager.setAdapter(adapter);
		pager.setCurrentItem(0);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;

		case R.id.btn_right:
			String message = null;
			// Only the first fragment's selection is checked, whichever page is showing. With
			// nothing selected, the message depends on whether that fragment has any invoices at
			// all.
			if (notIssuedFragment.mAdapter.selected.isEmpty()) {
				if (notIssuedFragment.mInvoices.isEmpty())
					message = "没有可开票的订单";
				else {
					message = "请选择需要开发票的订单";
				}
				// The popup is anchored to the tapped submit button.
				PopupHelper.showProgressPopup(context, v, message, R.drawable.no, 1000);
			} else {
				intent = new Intent(this.context,InvoiceActivity.class);
				intent.putExtra("data",notIssuedFragment.mAdapter.getSelectionSummary());
				startActivity(intent);
				// The selection is cleared after the intent is started, so the list shows nothing
				// selected on return.
				notIssuedFragment.mAdapter.clearSelection();
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return false;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Page 0 checks the not-issued button; any other page checks the issued button.
		if (arg0 == 0) {
			tabGroup.check(R.id.rb_not_issued);
		} else {
			tabGroup.check(R.id.rb_issued);
		}
	}
}
