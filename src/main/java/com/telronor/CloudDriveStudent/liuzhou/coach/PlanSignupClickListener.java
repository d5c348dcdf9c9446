/*
 * Bound to one CoursePackage from PlanListAdapter. A click chooses the screen to open from the
 * AppState values and the plan's teMode, then starts it from adapter.context.
 */
package com.telronor.CloudDriveStudent.liuzhou.coach;

import android.content.Intent;
import android.view.View;

import com.telronor.CloudDriveStudent.activity.SignupActivity;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.liuzhou.activity.LZCoachListActivity;
import com.telronor.CloudDriveStudent.liuzhou.activity.LZSignupActivity;
import com.telronor.CloudDriveStudent.model.CoursePackage;

/** 立即报名事件处理 */
final class PlanSignupClickListener implements View.OnClickListener {
	private PlanListAdapter adapter;
	private final CoursePackage plan;

	PlanSignupClickListener(PlanListAdapter adapter, CoursePackage plan) {
		this.adapter = adapter;
		this.plan = plan;
	}

	/**
	 * When cityType is 1 the flag comes from primarySignupFlag, otherwise from
	 * secondarySignupFlag. A teMode of "1" opens the coach list with both flag and plan. Any other
	 * teMode passes only the plan: flag 1 opens LZSignupActivity, any other flag opens
	 * SignupActivity.
	 */
	@Override
	public void onClick(View v) {
		int flag;
		if (AppState.cityType == 1) {
			flag = AppState.primarySignupFlag;
		} else {
			flag = AppState.secondarySignupFlag;
		}
		Intent intent;
		// Calling equals on the "1" literal avoids a NullPointerException when getTeMode returns
		// null; a null teMode takes the else branch.
		if("1".equals(plan.getTeMode()))
		{
			intent = new Intent(adapter.context, LZCoachListActivity.class);
		intent.putExtra("flag", flag);
			intent.putExtra("plan", plan);
		}
		else{
		intent = new Intent();
		intent.putExtra("plan", plan);
		if(flag == 1) {
			intent.setClass(adapter.context, LZSignupActivity.class);
		} else {
			intent.setClass(adapter.context, SignupActivity.class);
		}
		}
		// The plan travels as an Intent extra, so putExtra compiles only if CoursePackage is
		// Serializable or Parcelable.
		adapter.context.startActivity(intent);
	}
}
