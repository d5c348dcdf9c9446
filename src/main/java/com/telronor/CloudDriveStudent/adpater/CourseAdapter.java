/*
 * Shows banner courses as item_course rows with a cover, subhead and start-to-end date range,
 * choosing the closed logo once a course has ended relative to referenceTime. Each bind attaches a
 * click listener that reads the same referenceTime, so setReferenceTime should be called before
 * rows are shown.
 */
package com.telronor.CloudDriveStudent.adpater;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.config.AppState;
import com.telronor.CloudDriveStudent.model.Banner;
import com.telronor.CloudDriveStudent.common.CommonUtils;

public final class CourseAdapter extends BaseListAdapter{
	/**
	 * Reference instant in units that become comparable to end times after multiplying by 1000;
	 * CourseClickListener reads it too.
	 */
	long referenceTime;

	public CourseAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	public final void setReferenceTime(long time){
		referenceTime = time;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final Banner course = (Banner)items.get(position);
		CourseViewHolder holder = null;
		if(convertView == null){
			holder = new CourseViewHolder(this, (byte) 0);
			convertView = inflater.inflate(R.layout.item_course, null);
			holder.cover = (ImageView)convertView.findViewById(R.id.cover);
			holder.name = (TextView)convertView.findViewById(R.id.course_name);
			holder.date = (TextView)convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		}
		else{
			holder = (CourseViewHolder)convertView.getTag();
		}
		
		String coverUrl = null;
		// Example: referenceTime 100 gives 100000, so an end time of 100000 or less counts as
		// ended and gets the closed logo.
		if(course.getEndTime() <= referenceTime * 1000L){
			coverUrl = course.getClosedLogo();
		}
		else{
			coverUrl = course.getImageUrl();
		}
		if(!TextUtils.isEmpty(coverUrl)){
			imageLoader.displayImage(coverUrl, holder.cover, AppState.imageOptions);
			ViewGroup.LayoutParams Params = holder.cover.getLayoutParams();
			// The cover fills the screen width minus 10 dp at a 2:1 ratio; a 1080 px screen where
			// 10 dp is 30 px gives 1050 by 525. context must be an Activity for these casts.
			Params.width = CommonUtils.getScreenSize((Activity)context)[0] - CommonUtils.dpToPx((Activity)context, 10);
			Params.height = Params.width / 2;
			holder.cover.setLayoutParams(Params);
		}
		
		holder.name.setText(course.getSubhead());
		holder.date.setText(
			new StringBuffer().append(com.telronor.CloudDriveStudent.common.AppTools.formatDate(course.getStartTime(), "yyyy年MM月dd日")).append("至").append(com.telronor.CloudDriveStudent.common.AppTools.formatDate(course.getEndTime(), "yyyy年MM月dd日")).toString()
		);
		convertView.setOnClickListener(new CourseClickListener(this, course));
		return convertView;
	}

}
