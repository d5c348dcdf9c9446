/*
 * Click handler that calls MineFragment.showOption with option 2 for the owning fragment.
 */
package com.telronor.CloudDriveStudent.fragment;

import android.view.View;

final class MineFirstOptionListener implements View.OnClickListener {

	private MineFragment owner;
	MineFirstOptionListener(MineFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		MineFragment.showOption(owner, 2);
	}

}
