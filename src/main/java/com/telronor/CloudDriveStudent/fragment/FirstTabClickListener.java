package com.telronor.CloudDriveStudent.fragment;

import android.view.View;

final class FirstTabClickListener implements View.OnClickListener {
	
	private IndexFragment fragment;
	
	FirstTabClickListener(IndexFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		// Switches with tab index 2; SecondTabClickListener uses 3.
		fragment.fetchPayInfo(2);
	}
}
