/*
 * View cache for one CoachListAdapter row. The constructor ignores the adapter and stores nothing,
 * so getView fills each field once after inflating.
 */
package com.telronor.CloudDriveStudent.adpater;

import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.telronor.CloudDriveStudent.customView.CircleImageView;

final class CoachItemHolder {
	
	// 教练头像
	CircleImageView avatar;
	// 教练姓名
	TextView name;
	// 车辆详情
	TextView detail;
	Button actionButton;
	RatingBar ratingBar;
	// 显示评论分数
	TextView scoreText;
	// 拨打电话
	TextView phoneText;
	// 教练学时
	TextView hoursText;	

	CoachItemHolder(CoachListAdapter adapter) {
	}
}
