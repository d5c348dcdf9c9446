/*
 * Adds one more highlight area to the guide's step list and starts the guide on MainActivity. It
 * shows tipView and badgeImage, draws the oval around the first area, and passes the same list
 * object to GuideStepClickListener, which moves through it on each tap.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;

import java.util.ArrayList;

import com.telronor.CloudDriveStudent.common.CommonUtils;

final class GuideSetupListener implements GuideListener {
	
	final MainActivity activity;

	GuideSetupListener(MainActivity activity) {
		this.activity = activity;
	}

	public final void onGuideBuilt(ArrayList<float[]> steps) {
		float[] area = new float[4];
		// Each area is left, top, right, bottom in pixels. Horizontally, mainLayout's height is
		// centred on getScreenSize()[0]: for 1080 and a height of 600 this gives 240 to 840.
		// Vertically the area runs from 85 dp to 25 dp above getScreenSize()[1].
		area[0] = ((CommonUtils.getScreenSize(activity)[0] - activity.mainLayout.getBottom() + activity.mainLayout.getTop()) / 2);
		area[1] = (CommonUtils.getScreenSize(activity)[1] - CommonUtils.dpToPx(activity, 85));
		area[2] = ((CommonUtils.getScreenSize(activity)[0] + activity.mainLayout.getBottom() - activity.mainLayout.getTop()) / 2);
		area[3] = (CommonUtils.getScreenSize(activity)[1] - CommonUtils.dpToPx(activity, 25));
		// Inserting at index 3 needs at least three entries already, or add throws
		// IndexOutOfBoundsException; the new area becomes the fourth step.
		steps.add(3, area);
		activity.tipView.setVisibility(View.VISIBLE);
		activity.badgeImage.setVisibility(View.VISIBLE);
		// The guide always opens on entry 0, and later steps are chosen from activity.pageIndex.
		area = steps.get(0);
		activity.tipView.setOvalBounds((int) area[0], (int) area[1], (int) area[2], (int) area[3]);
		activity.tipView.setOnClickListener(new GuideStepClickListener(this, steps));
	}
}
