/*
 * Serves a fixed array of fragments to a pager by position.
 */
package com.telronor.CloudDriveStudent.adpater;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class TabFragmentAdapter extends FragmentPagerAdapter {
	
	private Fragment[] fragments;

	public TabFragmentAdapter(FragmentManager manager) {
		super(manager);
	}
	
	/**
	 * Must be called before the pager asks for pages; getCount reads fragments.length and would
	 * throw while the array is null.
	 */
	public final void setFragments(Fragment[] fragments){
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.length;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments[position];
	}

}
