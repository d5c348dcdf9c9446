/*
 * Keeps a CoachListActivity's three tab underlines in step with its sort radio group. The checked
 * button's line is made visible and the other two invisible, and then the coaches are sorted with
 * index 0, 1 or 2 to match sort1, sort2 or sort3.
 */
package com.telronor.CloudDriveStudent.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.telronor.CloudDriveStudent.R;

//sort tab change listener
final class CoachTabChangeListener implements RadioGroup.OnCheckedChangeListener{
	
	private CoachListActivity activity;
	
	CoachTabChangeListener(CoachListActivity activity){
		this.activity=activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// A checkedId that matches none of the three sort radios falls through, so the lines and
		// the sort order stay unchanged.
		switch(checkedId){
		case R.id.sort1_radio:
			activity.tabLine1.setVisibility(View.VISIBLE);
			activity.tabLine2.setVisibility(View.INVISIBLE);
			activity.tabLine3.setVisibility(View.INVISIBLE);
			CoachListActivity.sortCoaches(activity, 0);
			break;
		case R.id.sort2_radio:
			activity.tabLine2.setVisibility(View.VISIBLE);
			activity.tabLine1.setVisibility(View.INVISIBLE);
			activity.tabLine3.setVisibility(View.INVISIBLE);
			CoachListActivity.sortCoaches(activity, 1);
			break;
		case R.id.sort3_radio:
			activity.tabLine3.setVisibility(View.VISIBLE);
			activity.tabLine1.setVisibility(View.INVISIBLE);
			activity.tabLine2.setVisibility(View.INVISIBLE);
			CoachListActivity.sortCoaches(activity, 2);
			break;
		}
	}
}
