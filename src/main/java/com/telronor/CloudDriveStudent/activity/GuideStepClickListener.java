/*
 * Moves the new-user guide forward on each tap of tipView. It increments MainActivity.pageIndex.
 * While that index is inside the step list, it swaps badgeImage to the matching guideImages entry
 * and moves the oval to that area. Once the index passes the last step, it hides both views.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;

import java.util.ArrayList;

import com.telronor.CloudDriveStudent.config.AppState;

final class GuideStepClickListener implements View.OnClickListener {
	
	private GuideSetupListener owner;
	private final ArrayList<float[]> steps;
	
	GuideStepClickListener(GuideSetupListener owner, ArrayList<float[]> steps) {
		this.owner = owner;
		this.steps = steps;
	}

	public final void onClick(View view) {
		MainActivity activity = owner.activity;
		activity.pageIndex = activity.pageIndex + 1;
		
		// With four steps and pageIndex starting at 0, taps give 1, 2 and 3, and the fourth tap
		// (4) hides the guide. guideImages needs an entry for every index below steps.size().
		if (owner.activity.pageIndex < steps.size()) {
			owner.activity.badgeImage.setBackgroundResource(AppState.guideImages[owner.activity.pageIndex]);
			
			float[] area = steps.get(owner.activity.pageIndex);
			owner.activity.tipView.setOvalBounds((int) area[0], (int) area[1], (int) area[2], (int) area[3]);
			
			return;
		}
		owner.activity.tipView.setVisibility(View.GONE);
		owner.activity.badgeImage.setVisibility(View.GONE);
	}
}
