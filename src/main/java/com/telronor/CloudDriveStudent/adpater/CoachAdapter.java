/*
 * Binds coach profiles to item_tutor rows, reusing a recycled row's holder from its tag and
 * filling avatar, name, car, level with order count, distance, hourly charge and star rating.
 * Missing avatar or name fall back to a default picture and a fixed name.
 */
package com.telronor.CloudDriveStudent.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.customView.CircleImageView;
import com.telronor.CloudDriveStudent.model.CoachProfile;

public final class CoachAdapter extends BaseListAdapter{
	private com.b.a.b.f imageLoader2 = com.b.a.b.f.a();

	public CoachAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CoachProfile coach = (CoachProfile)items.get(position);
		TutorViewHolder holder = null;
		// A new row is inflated and its views looked up once; the holder is stored as the tag so
		// recycled rows skip the findViewById calls.
		if(convertView == null){
			holder = new TutorViewHolder(this, (byte) 0);
			convertView = inflater.inflate(R.layout.item_tutor, null);
			holder.avatar = (CircleImageView)convertView.findViewById(R.id.coach_avatar);
			holder.nameText = (TextView)convertView.findViewById(R.id.coach_name);
			holder.detailText = (TextView)convertView.findViewById(R.id.details);
			holder.dateText = (TextView)convertView.findViewById(R.id.date);
			holder.ratingText = (TextView)convertView.findViewById(R.id.rating);
			holder.hoursText = (TextView)convertView.findViewById(R.id.charge);
			holder.ratingBar = (RatingBar)convertView.findViewById(R.id.ratingBar);
			holder.statusText = (TextView)convertView.findViewById(R.id.score);
			convertView.setTag(holder);
		}
		else{
			holder = (TutorViewHolder)convertView.getTag();
		}
		// Setting the default picture for an empty URL also replaces the image a recycled row may
		// still show.
		if(!TextUtils.isEmpty(coach.getAvatarUrl())){
			imageLoader2.displayImage(coach.getAvatarUrl(), holder.avatar, AppState.avatarOptions);
		}
		else{
			holder.avatar.setImageResource(R.drawable.default_profile_pic);
		}
		if(!TextUtils.isEmpty(coach.getUserName())){
			holder.nameText.setText(coach.getUserName());
		}
		else{
			holder.nameText.setText("教练");
		}
		holder.detailText.setText(coach.getCar());
		if(!TextUtils.isEmpty(coach.getLevelName())){
			// For example, level name "A" with 12 orders reads "A 12单".
			holder.dateText.setText(new StringBuffer().append(coach.getLevelName()).append(" ").append(String.valueOf(coach.getOrderSum())).append("单").toString());
		}
		// Distances above 50.0 show a fixed text; 50.0 itself still prints as "50.0公里".
		if(coach.getDistance() > 50.0){
			holder.ratingText.setText("大于50公里");
		}
		else{
			holder.ratingText.setText(new StringBuffer().append(coach.getDistance()).append("公里").toString());
		}
		holder.hoursText.setText("费用："+coach.getCharge()+"元/学时");
		// The star_stat value ("total*count") is parsed for both the bar and the score text.
		holder.ratingBar.setRating(CoachProfile.parseRating(coach.getStarStat()));
		// The score text parses the same star_stat string again to get the number it shows.
		holder.statusText.setText(String.valueOf(CoachProfile.parseRating(coach.getStarStat())));
		return convertView;
	}

}
