/*
 * Opens a course's link in a web page titled with its subhead when a course row is tapped.
 */
package com.telronor.CloudDriveStudent.adpater;

import android.text.TextUtils;
import android.view.View;

import com.telronor.CloudDriveStudent.model.Banner;
import com.telronor.CloudDriveStudent.common.CommonUtils;

final class CourseClickListener implements View.OnClickListener{
	private CourseAdapter adapter;
	private final Banner course;
	
	CourseClickListener(CourseAdapter adapter, Banner course){
		this.adapter = adapter;
		this.course = course;
	}

	@Override
	public final void onClick(View v) {
		// Courses without a link, or that have ended by the adapter's current referenceTime,
		// ignore the tap.
		if(TextUtils.isEmpty(course.getLink())){
			return;
		}
		if(course.getEndTime() <= adapter.referenceTime * 1000L){
			return;
		}
		CommonUtils.openWebPage(adapter.context, course.getSubhead(), course.getLink());
	}
	
}
