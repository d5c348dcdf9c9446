/*
 * Feeds a RecyclerView with one column per day; each item is a HashMap holding the day's labels
 * and up to three TimeSlot periods stored under TimeSlot.periodKeys[1] to [3]. onBindViewHolder
 * turns each slot's booked flag, seat counts and end time into a status label. It also gives the
 * three status views of a column one shared DaySlotClickListener. That listener flips slots
 * between booked 0 and 2 and records each pick as a key string in selectedIds. getSelectedIds,
 * getSelectedDates and clearSelectedDates later split those keys at their ':', ',' and '.'
 * separators.
 */
package com.telronor.CloudDriveStudent.liuzhou.coach;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import com.telronor.CloudDriveStudent.common.AppTools;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.b.a.b.f;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.common.CommonUtils;
import com.telronor.CloudDriveStudent.model.TimeSlot;

import java.util.ArrayList;
import java.util.HashMap;

public final class CalendarAdapter extends RecyclerView.Adapter {
	private LayoutInflater inflater;
	/**
	 * Set by the caller. Each element is a HashMap with the keys date, day, week and millis (a
	 * Long) plus the period keys. DaySlotClickListener and clearSelectedDates change the TimeSlots
	 * in it by column position.
	 */
	public ArrayList items;
	private Context context;
	// 每项格式: id:日期+时段+课程,位置.时段
	ArrayList<String> selectedIds = new ArrayList<String>();
	/**
	 * Compared with each slot's end time to decide which unbooked periods show as expired.
	 */
	private long serverTime;
	/**
	 * Pixel width given to the four layouts of every column, so seven columns share the screen
	 * width left after 55dp.
	 */
	private int columnWidth;

	/**
	 * The context is cast to Activity for the screen-size lookups, so passing any other Context
	 * throws ClassCastException.
	 */
	public CalendarAdapter(Context context) {
		f.a();
		// 构建图片显示选项（结果未使用）
		new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.bg_nologin)
				.showImageForEmptyUri(R.drawable.bg_nologin).showImageOnFail(R.drawable.bg_nologin).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		this.context = context;
		// Integer division: with a 1080 px screen and dpToPx returning 165, (1080 - 165) / 7 = 130
		// px.
		columnWidth = (CommonUtils.getScreenSize((Activity) this.context)[0] - CommonUtils
				.dpToPx((Activity) this.context, 55)) / 7;
		CommonUtils.getScreenSize((Activity) this.context);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getItemCount() {
		// items has no default value, so a null list throws here; assign it before the list is
		// laid out.
		return items.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent,
			int viewType) {
		View itemView = inflater.inflate(
				R.layout.row_calendar, null);
		return new CalendarViewHolder(this,itemView);
	}
	/**
	 * Until this runs, serverTime is 0, and the expiry test serverTime > endTime then holds only
	 * for end times below 0.
	 */
	public void setServerTime(long serverTime) {
		this.serverTime = serverTime;
		AppTools.logInfo("StudyPlansAdapter",
				"当前服务器时间:" + AppTools.formatDate(serverTime, "yyyyMMdd"));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		CalendarViewHolder holder = (CalendarViewHolder) viewHolder;
		HashMap daySlots = (HashMap) items.get(position);
		// Widths are set again on every bind because holders are reused across columns.
		holder.detailLayout.getLayoutParams().width = columnWidth;

		holder.noteLayout.getLayoutParams().width = columnWidth;
		holder.cancelLayout.getLayoutParams().width = columnWidth;
		holder.rescheduleLayout.getLayoutParams().width = columnWidth;

		// Today's column is found with the device clock, not serverTime, by matching today's
		// yyyyMMdd text against the item's date value.
		if (AppTools
				.formatDate(System.currentTimeMillis(), "yyyyMMdd")
				.equals(daySlots.get("date"))) {
			holder.detailLayout.setBackgroundResource(R.drawable.btn_blue_stroke_selector);

		} else {
			holder.detailLayout.setBackgroundResource(R.drawable.btn_gray_stroke_selector);

		}

		holder.timeView.setText((String) daySlots.get("day") + "");
		holder.dateView
				.setText((String) daySlots.get("week"));

		// The morning slot drives statusView (course) and titleView (state). The state is chosen
		// in a fixed order: expired if serverTime is past endTime and booked is 0; else 已预约 for
		// booked 1; else + when seats remain; else 已约满. Finally, booked 2 overwrites any of these
		// with √. A past slot with booked 1 or 2 is never shown as expired.
		TimeSlot morning = (TimeSlot) daySlots
				.get(TimeSlot.periodKeys[1]);
		if (morning != null) {
			
				holder.statusView.setText(morning.getCourse());

				if (serverTime > morning.getEndTime()
						&& morning.getBooked() == 0){
					holder.titleView.setText("已过期");
					holder.titleView.setTextSize(12);
					holder.titleView.setTextColor(context.getResources()
							.getColor(R.color.hui));
				}
				else {
					if (morning.getBooked() == 1) {
						holder.titleView.setText("已预约");
						holder.titleView.setTextSize(12);
						holder.titleView.setTextColor(context.getResources()
								.getColor(R.color.select));
					} else {

						// Seats left is total minus bookings: a total of 10 with 10 bookings gives
						// 0, so 已约满 is shown instead of +.
						if (morning.getTotalNumber() - morning.getBookingNumber() > 0){
							holder.titleView.setText("+");
							holder.titleView.setTextSize(18);
							holder.titleView.setTextColor(context.getResources()
									.getColor(R.color.select));
						}
						else
						{
							holder.titleView.setText("已约满");
							holder.titleView.setTextSize(12);
							holder.titleView.setTextColor(context.getResources()
									.getColor(R.color.select));
						}
					}

				// Booked 2 is the mark DaySlotClickListener sets on a pick; checking it last lets
				// √ replace whatever label the branches above chose.
				if (morning.getBooked() == 2) {
					holder.titleView.setText("√");
					holder.titleView.setTextSize(12);
					holder.titleView.setTextColor(context.getResources()
							.getColor(R.color.select));
				}
			}
		} else {

			// With no morning slot, the text, size and color are reset so a reused holder shows
			// nothing from an earlier column.
			holder.titleView.setText("");
			holder.titleView.setTextSize(12);
			holder.titleView.setTextColor(context.getResources().getColor(
					R.color.hui));
			holder.statusView.setText("");
		}

		// The afternoon slot follows the same rules, writing the course to countView and the state
		// to priceView.
		TimeSlot afterNoon = (TimeSlot) daySlots
				.get(TimeSlot.periodKeys[2]);
		if (afterNoon != null) {
			
			holder.countView.setText(afterNoon.getCourse());

			if (serverTime > afterNoon.getEndTime()
					&& afterNoon.getBooked() == 0){
				holder.priceView.setText("已过期");
				holder.priceView.setTextSize(12);
				holder.priceView.setTextColor(context.getResources()
						.getColor(R.color.hui));
			}
			else {
				if (afterNoon.getBooked() == 1) {
					holder.priceView.setText("已预约");
					holder.priceView.setTextSize(12);
					holder.priceView.setTextColor(context.getResources()
							.getColor(R.color.select));
				} else {

					if (afterNoon.getTotalNumber() - afterNoon.getBookingNumber() > 0){
						holder.priceView.setText("+");
						holder.priceView.setTextSize(18);
						holder.priceView.setTextColor(context.getResources()
								.getColor(R.color.select));
					}
					else
					{
						holder.priceView.setText("已约满");
						holder.priceView.setTextSize(12);
						holder.priceView.setTextColor(context.getResources()
								.getColor(R.color.select));
					}
				}
				if (afterNoon.getBooked() == 2) {
					holder.priceView.setText("√");
					holder.priceView.setTextSize(12);
					holder.priceView.setTextColor(context.getResources()
							.getColor(R.color.select));
				}
			}
		} else {

			holder.priceView.setText("");
			holder.priceView.setTextSize(12);
			holder.priceView.setTextColor(context.getResources().getColor(
					R.color.hui));
			holder.countView.setText("");
		}

		// The evening slot follows the same rules with coachView and addressView.
		TimeSlot evening = (TimeSlot) daySlots
				.get(TimeSlot.periodKeys[3]);
		if (evening != null) {
			
				holder.coachView.setText(evening.getCourse());

				if (serverTime > evening.getEndTime()
						&& evening.getBooked() == 0){
					holder.addressView.setText("已过期");
					holder.addressView.setTextSize(12);
					holder.addressView.setTextColor(context.getResources()
							.getColor(R.color.hui));
				}
				else {
					if (evening.getBooked() == 1) {
						holder.addressView.setText("已预约");
						holder.addressView.setTextSize(12);
						holder.addressView.setTextColor(context.getResources()
								.getColor(R.color.select));
					} else {

						if (evening.getTotalNumber() - evening.getBookingNumber() > 0){
							holder.addressView.setText("+");
							holder.addressView.setTextSize(18);
							holder.addressView.setTextColor(context.getResources()
									.getColor(R.color.select));
						}
						else
						{
							holder.addressView.setText("已约满");
							holder.addressView.setTextSize(12);
							holder.addressView.setTextColor(context.getResources()
									.getColor(R.color.select));
						}
					}
				

				if (evening.getBooked() == 2) {
					holder.addressView.setText("√");
					holder.addressView.setTextSize(12);
					holder.addressView.setTextColor(context.getResources()
							.getColor(R.color.select));
				}
			}
			} else {

			holder.addressView.setText("");
			holder.addressView.setTextColor(context.getResources().getColor(
					R.color.hui));
			holder.addressView.setTextSize(12);
			holder.coachView.setText("");
		}
		// A fresh listener on each bind captures this column's slots, map and position, so a
		// reused holder never acts on an old column.
		DaySlotClickListener daySlotsListener = new DaySlotClickListener(this,
				morning, position, daySlots, afterNoon, evening);
		holder.titleView.setOnClickListener(daySlotsListener);
		holder.priceView.setOnClickListener(daySlotsListener);
		holder.addressView.setOnClickListener(daySlotsListener);

	}

	/**
	 * Joins the text before the first ':' of each key with commas, in selection order: keys
	 * starting 15: and 22: give 15,22. An empty selection gives an empty string.
	 */
	public String getSelectedIds() {
		if (!selectedIds.isEmpty()) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < selectedIds.size(); i++) {
				String slot = (String) selectedIds.get(i);
				sb.append(slot.substring(0, slot.indexOf(":")));
				if (i != selectedIds.size() - 1)
					sb.append(",");
			}
			AppTools.logInfo("ids", sb.toString());
			return sb.toString();
		}
		return "";
	}

	/**
	 * Returns the text between ':' and the first ',' of each key, which is the formatted date,
	 * period and course. With nothing selected it returns null, not an empty list, so callers must
	 * check for null.
	 */
	public ArrayList getSelectedDates() {
		if (!selectedIds.isEmpty()) {
			ArrayList list = new ArrayList();
			for (String slot : selectedIds) {
				list.add(slot.substring(slot.indexOf(":") + 1,
						slot.indexOf(",")));
			}
			return list;
		}

		return null;
	}

	/**
	 * Marks every selected slot unavailable and empties the selection. The slots keep booked 2, so
	 * they still show √, but DaySlotClickListener ignores further taps on them.
	 */
	public void clearSelectedDates() {
		for (String slot : selectedIds) {
			// For a key ending ,3.2 the position is 3 and the type is 2, so the afternoon slot of
			// column 3 is looked up; any type other than 2 or 3 falls back to the morning key.
			int position = Integer.valueOf(slot.substring(slot.indexOf(",") + 1,
					slot.indexOf(".")));
			int type = Integer
					.valueOf(slot.substring(slot.indexOf(".") + 1));
			String key = TimeSlot.periodKeys[1];
			if (type == 2)
				key = TimeSlot.periodKeys[2];
			else if (type == 3)
				key = TimeSlot.periodKeys[3];
			TimeSlot ts = (TimeSlot) ((HashMap) items.get(position)).get(key);
			if (ts != null)
				((TimeSlot) ((HashMap) items.get(position)).get(key))
						.setAvailable(false);
		}
		notifyDataSetChanged();
		// Cleared after the loop because removing from selectedIds while the for-each walks it
		// would throw ConcurrentModificationException.
		selectedIds.clear();
	}
}
