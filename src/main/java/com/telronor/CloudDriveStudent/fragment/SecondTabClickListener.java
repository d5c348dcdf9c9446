package com.telronor.CloudDriveStudent.fragment;

import android.view.View;

final class SecondTabClickListener implements View.OnClickListener {
	
	private IndexFragment fragment;
	
	SecondTabClickListener(IndexFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		// Switches with tab index 3.
		fragment.fetchPayInfo(3);
	}
}
