/*
 * Opens the package detail page through CommonUtils.openWebPage, titled 套餐详情, with the package id
 * appended to ApiUrls.packageDetailUrl. PlanListAdapter attaches one instance to both the
 * description and the icon of each row.
 */
package com.telronor.CloudDriveStudent.liuzhou.coach;

import android.view.View;

import com.telronor.CloudDriveStudent.common.CommonUtils;
import com.telronor.CloudDriveStudent.config.ApiUrls;
import com.telronor.CloudDriveStudent.model.CoursePackage;

final class PackageDetailClickListener implements View.OnClickListener {
	private PlanListAdapter adapter;
	private final CoursePackage plan;

	PackageDetailClickListener(PlanListAdapter adapter, CoursePackage plan) {
		this.adapter = adapter;
		this.plan = plan;
	}

	@Override
	public void onClick(View v) {
		CommonUtils.openWebPage(this.adapter.context, "套餐详情", ApiUrls.packageDetailUrl + plan.getId());
	}
}
