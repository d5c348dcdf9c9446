/*
 * Holds the child views of one row_mystudy_plan row. PlanListAdapter fills it once per inflated
 * row and keeps it in the view tag, so recycled rows skip the lookups.
 */
package com.telronor.CloudDriveStudent.liuzhou.coach;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** 绑定的视图 */
final class PlanViewHolder {
	RelativeLayout layoutLeft;
	RelativeLayout layoutMiddle;
	LinearLayout layoutRight;
	TextView nameText;
	TextView subtitleText;
	TextView priceText;
	TextView descriptionText;
	Button signupButton;
	TextView summaryText;
	View background;
	ImageView icon;
}
