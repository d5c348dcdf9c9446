/*
 * Looks up and holds the widgets of one schedule cell. These are the date texts and, for each of
 * the three slots, a count text, a names text, a toggle icon and a section layout. For each slot,
 * ScheduleAdapter shows either the icon or the section, resizes cellLayout, and attaches slot and
 * clear listeners to these views.
 */
package com.telronor.CloudDriveStudent.liuzhou.coach;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telronor.CloudDriveStudent.R;

public final class ScheduleViewHolder extends RecyclerView.ViewHolder {
	/**
	 * The title shows the DayPlan's getDay value and the subtitle its getWeek value.
	 */
	TextView titleText;
	TextView subtitleText;
	TextView firstCountText;
	TextView firstNamesText;
	TextView secondCountText;
	TextView secondNamesText;
	TextView thirdCountText;
	TextView thirdNamesText;
	/**
	 * Its width is set by ScheduleAdapter on every bind and its background marks the highlighted
	 * day.
	 */
	LinearLayout cellLayout;
	/**
	 * Visible only for free slots; a tap toggles that slot's chose flag before its cut-off.
	 */
	ImageView firstToggleIcon;
	ImageView secondToggleIcon;
	ImageView thirdToggleIcon;
	/**
	 * Visible only for booked slots, showing the count and names; a tap may open the reset
	 * confirmation.
	 */
	LinearLayout firstSection;
	LinearLayout secondSection;
	LinearLayout thirdSection;

	public ScheduleViewHolder(View view) {
		super(view);
		// Every lookup happens once here, so a rebind only changes content and listeners.
		titleText = (TextView) view.findViewById(R.id.title_text);
		subtitleText = (TextView) view.findViewById(R.id.subtitle_text);
		firstCountText = (TextView) view.findViewById(R.id.first_count_text);
		firstNamesText = (TextView) view.findViewById(R.id.first_names_text);
		secondCountText = (TextView) view.findViewById(R.id.second_count_text);
		secondNamesText = (TextView) view.findViewById(R.id.second_names_text);
		thirdCountText = (TextView) view.findViewById(R.id.third_count_text);
		thirdNamesText = (TextView) view.findViewById(R.id.third_names_text);

		cellLayout = (LinearLayout) view.findViewById(R.id.cell_layout);
		firstToggleIcon = (ImageView) view.findViewById(R.id.first_toggle_icon);
		secondToggleIcon = (ImageView) view.findViewById(R.id.second_toggle_icon);
		thirdToggleIcon = (ImageView) view.findViewById(R.id.third_toggle_icon);
		firstSection = (LinearLayout) view.findViewById(R.id.first_section);
		secondSection = (LinearLayout) view.findViewById(R.id.second_section);
		thirdSection = (LinearLayout) view.findViewById(R.id.third_section);

	}
}
