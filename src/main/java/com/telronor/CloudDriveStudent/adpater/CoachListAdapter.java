/*
 * Binds CoachProfile items to my_coach_item rows. A fresh row is inflated and its views are cached
 * in a CoachItemHolder; a recycled row reuses that holder. Each bind loads the avatar through the
 * inherited imageLoader and fills the name, car detail, rating, phone and hours. It also attaches
 * three new click listeners: one opens booking, one opens the detail page and one dials.
 * phoneNumber is written by CoachCallClickListener when a phone is tapped.
 */
package com.telronor.CloudDriveStudent.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.customView.CircleImageView;
import com.telronor.CloudDriveStudent.model.CoachProfile;
import com.telronor.CloudDriveStudent.R;

public final class CoachListAdapter extends BaseListAdapter {
	
	/**
	 * Holds the last phone number tapped. It is written by CoachCallClickListener and stays null
	 * until the first tap.
	 */
	String phoneNumber;
	
	public CoachListAdapter(Context context) {
		com.b.a.b.f.a();
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CoachItemHolder holder;
		CoachProfile item = (CoachProfile) items.get(position);
		if (convertView == null) {
			holder = new CoachItemHolder(this);
			convertView = inflater.inflate(R.layout.my_coach_item, null);

			holder.avatar = (CircleImageView) convertView.findViewById(R.id.coach_item_avatar);
			holder.name = (TextView) convertView.findViewById(R.id.coach_item_name);
			holder.detail = (TextView) convertView.findViewById(R.id.coach_item_detail);
			holder.actionButton = (Button) convertView.findViewById(R.id.coach_item_meet);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.coach_item_rating);
			holder.scoreText = (TextView) convertView.findViewById(R.id.coach_item_score);
			convertView.findViewById(R.id.item_subtitle);
			holder.hoursText = (TextView) convertView.findViewById(R.id.coach_item_hours);
			holder.phoneText = (TextView) convertView.findViewById(R.id.coach_item_phone);
			convertView.findViewById(R.id.coach_item_line);
	
			// The holder rides on the row through setTag, so recycled rows skip the view lookups.
			convertView.setTag(holder);
		} else {
			holder = (CoachItemHolder) convertView.getTag();
		}
	
		// An empty field clears its view, so a recycled row does not keep the previous coach's
		// avatar, name or detail.
		// 教练头像
		imageLoader.displayImage(item.getAvatarUrl(), holder.avatar, AppState.avatarOptions);
		
		if (!TextUtils.isEmpty(item.getUserName())) {
			// 教练名字
			holder.name.setText(item.getUserName());
		} else {
			holder.name.setText("");
		}
		
		holder.detail.setText("");
		// The plate check runs after the brand check, so a coach with both shows only the plate.
		// With neither, the text stays cleared.
		if (!TextUtils.isEmpty(item.getCarBrand())) {
			// 教练车类型
			holder.detail.setText(item.getCarBrand());
		}
	
		if (!TextUtils.isEmpty(item.getPlate())) {
			// 教练车牌号
			holder.detail.setText(item.getPlate());
		}
		// 教练评分
		holder.ratingBar.setRating(CoachProfile.parseRating(item.getStarStat()));
		holder.scoreText.setText(CoachProfile.parseRating(item.getStarStat()) + "分");

		// The phone is shown unchecked. The listeners below are created anew on each bind, so a
		// recycled row never keeps the previous coach's listeners. The booking and detail
		// listeners capture the item itself, while the dial listener captures only its position.
		holder.phoneText.setText(item.getPhone());
	
		// 教练总学时
		holder.hoursText.setText("个人学时" + item.getSumHours() + "学时");
	
		// 跳转到预约页面
		holder.actionButton.setOnClickListener(new CoachMeetClickListener(this, item));
		// 点击显示详细信息
		convertView.setOnClickListener(new CoachDetailClickListener(this, item));
		// 直接拨打电话
		holder.phoneText.setOnClickListener(new CoachCallClickListener(this, position));
	
		return convertView;
	}
}
