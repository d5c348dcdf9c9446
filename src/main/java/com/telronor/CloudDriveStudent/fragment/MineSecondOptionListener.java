/*
 * Click handler that calls MineFragment.showOption with option 3 for the owning fragment.
 */
package com.telronor.CloudDriveStudent.fragment;

import android.view.View;

final class MineSecondOptionListener implements View.OnClickListener {

	private MineFragment owner;
	MineSecondOptionListener(MineFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		MineFragment.showOption(owner, 3);
	}

}
