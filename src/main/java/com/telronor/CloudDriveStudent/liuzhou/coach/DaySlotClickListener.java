/*
 * Handles taps on the three status views of one calendar column, toggling the tapped period
 * between booked 0 and 2 and keeping adapter.selectedIds in step. Each branch builds the key
 * string id:date+period+course,position.type twice, once for the contains check and once for the
 * add or remove. The two copies must stay identical and must match what CalendarAdapter splits
 * back apart. After each change, notifyDataSetChanged rebinds every column, and onBindViewHolder
 * then shows √ for booked 2 or the seat state for booked 0.
 */
package com.telronor.CloudDriveStudent.liuzhou.coach;

import com.telronor.CloudDriveStudent.common.AppTools;
import android.view.View;

import com.telronor.CloudDriveStudent.R;
import com.telronor.CloudDriveStudent.model.TimeSlot;

import java.util.HashMap;

/**
 * Toggles one period of one day column in or out of the adapter's selection. The morning, the
 * afternoon (price_text, held here as a number) and the evening views are told apart by id.
 */
final class DaySlotClickListener implements View.OnClickListener {
	/**
	 * The slots, day map and position are fixed at bind time; CalendarAdapter makes a new listener
	 * on every bind.
	 */
	private final TimeSlot afternoonSlot;
	private final HashMap dayData;
	private final TimeSlot eveningSlot;
	private CalendarAdapter adapter;
	private final int position;
	private final TimeSlot morningSlot;

	DaySlotClickListener(CalendarAdapter adapter, TimeSlot morningSlot,
			int position, HashMap dayData, TimeSlot afternoonSlot,
			TimeSlot eveningSlot) {
		this.adapter = adapter;
		this.morningSlot = morningSlot;
		this.position = position;
		this.dayData = dayData;
		this.afternoonSlot = afternoonSlot;
		this.eveningSlot = eveningSlot;
	}

	@Override
	public void onClick(View v) {
		// One listener serves all three views of a column, so the view id selects the period.
		switch (v.getId()) {
		case R.id.plan_title_text:
			// Taps do nothing when the period is absent or has been marked unavailable by
			// clearSelectedDates.
			if (morningSlot != null && morningSlot.isAvailable()) {
				// Booked 2 means picked in this session, so a tap unpicks it: booked goes back to
				// 0 and its key leaves selectedIds.
				if (morningSlot.getBooked() == 2) {
					((TimeSlot) ((HashMap) adapter.items.get(position))
							.get(TimeSlot.periodKeys[1]))
							.setBooked(0);
					// Example key: id 15 on column 3 gives 15:D上午C,3.1, where D is millis
					// formatted as yyyy年MM月dd日 and C is the course. The trailing .1 names
					// periodKeys[1] for clearSelectedDates. dayData must hold millis as a Long or
					// the cast throws.
					if (adapter.selectedIds.contains(String.valueOf(morningSlot
							.getId())
							+ ":"
							+ AppTools.formatDate(
									((Long) dayData.get("millis")).longValue(),
									"yyyy年MM月dd日") + "上午"+morningSlot.getCourse()+","
							+ position + ".1"))
						adapter.selectedIds
								.remove(String.valueOf(morningSlot.getId())
										+ ":"
										+ AppTools.formatDate(((Long) dayData.get("millis"))
												.longValue(), "yyyy年MM月dd日")+"上午"+morningSlot.getCourse()+","
										+ position + ".1");

					adapter.notifyDataSetChanged();
				}

				else if (morningSlot.getBooked() == 0 && (morningSlot.getTotalNumber() - morningSlot
								.getBookingNumber()) > 0) {
					((TimeSlot) ((HashMap) adapter.items.get(position))
							.get(TimeSlot.periodKeys[1]))
							.setBooked(2);
					// Only an unpicked slot with seats left can be picked; for example, a total of
					// 5 with 4 bookings leaves 1. Booked 1 and full slots match neither branch and
					// stay unchanged. The contains check keeps a single copy of each key.
					if (!adapter.selectedIds.contains(String.valueOf(morningSlot
							.getId())
							+ ":"
							+ AppTools.formatDate(
									((Long) dayData.get("millis")).longValue(),
									"yyyy年MM月dd日") +"上午"+morningSlot.getCourse()+","
							+ position + ".1"))
						adapter.selectedIds
								.add(String.valueOf(morningSlot.getId())
										+ ":"
										+ AppTools
												.formatDate(((Long) dayData.get("millis"))
														.longValue(),
														"yyyy年MM月dd日")+"上午"+morningSlot.getCourse()+","+ position 
														+ ".1");

					adapter.notifyDataSetChanged();
				}
				adapter.getSelectedIds();
			}
			break;
		// The afternoon view uses the label 下午 and the suffix .2, which clearSelectedDates maps to
		// periodKeys[2].
		case R.id.price_text:
			if (afternoonSlot != null && afternoonSlot.isAvailable()) {
				if (afternoonSlot.getBooked() == 2) {
					((TimeSlot) ((HashMap) adapter.items.get(position))
							.get(TimeSlot.periodKeys[2]))
							.setBooked(0);
					if (adapter.selectedIds.contains(String
							.valueOf(afternoonSlot.getId())
							+ ":"
							+ AppTools.formatDate(
									((Long) dayData.get("millis")).longValue(),
									"yyyy年MM月dd日")+"下午"+afternoonSlot.getCourse()+","
							+ position + ".2"))
						adapter.selectedIds.remove(String
								.valueOf(afternoonSlot.getId())
								+ ":"
								+ AppTools.formatDate(
										((Long) dayData.get("millis"))
												.longValue(), "yyyy年MM月dd日")+"下午"+afternoonSlot.getCourse()+","
								+ position + ".2");
					adapter.notifyDataSetChanged();
				}

				else if (afternoonSlot.getBooked() == 0 &&(afternoonSlot
						.getTotalNumber() - afternoonSlot
						.getBookingNumber()) > 0) {
					((TimeSlot) ((HashMap) adapter.items.get(position))
							.get(TimeSlot.periodKeys[2]))
							.setBooked(2);
					if (!adapter.selectedIds.contains(String
							.valueOf(afternoonSlot.getId())
							+ ":"
							+ AppTools.formatDate(
									((Long) dayData.get("millis")).longValue(),
									"yyyy年MM月dd日") +"下午"+afternoonSlot.getCourse()+","
							+ position + ".2"))
						adapter.selectedIds
								.add(String.valueOf(afternoonSlot.getId())
										+ ":"
										+ AppTools
												.formatDate(((Long) dayData.get("millis"))
														.longValue(),
														"yyyy年MM月dd日")+"下午"+afternoonSlot.getCourse()+","+
														

														position + ".2");
					adapter.notifyDataSetChanged();
				}
				adapter.getSelectedIds();
			}
			break;
		// The evening view uses the label 晚上 and the suffix .3, which maps to periodKeys[3].
		case R.id.meet_address_text:
			if (eveningSlot != null && eveningSlot.isAvailable()) {
				if (eveningSlot.getBooked() == 2) {
					((TimeSlot) ((HashMap) adapter.items.get(position))
							.get(TimeSlot.periodKeys[3]))
							.setBooked(0);

					if (adapter.selectedIds.contains(String.valueOf(eveningSlot
							.getId()) + ":"
							+ AppTools.formatDate(
									((Long) dayData.get("millis")).longValue(),
									"yyyy年MM月dd日") + "晚上"+eveningSlot.getCourse()+","
							+ position + ".3"))
						adapter.selectedIds
								.remove(String.valueOf(eveningSlot.getId())
										+ ":"
										+ AppTools.formatDate(((Long) dayData.get("millis"))
												.longValue(), "yyyy年MM月dd日")+"晚上"+eveningSlot.getCourse()+","
										+ position + ".3");
					adapter.notifyDataSetChanged();
				}

				else if (eveningSlot.getBooked() == 0 && (eveningSlot.getTotalNumber() - eveningSlot.getBookingNumber()) > 0) {
					((TimeSlot) ((HashMap) adapter.items.get(position))
							.get(TimeSlot.periodKeys[3]))
							.setBooked(2);

					if (!adapter.selectedIds.contains(String
							.valueOf(eveningSlot.getId())
							+ ":"
							+ AppTools.formatDate(
									((Long) dayData.get("millis")).longValue(),
									"yyyy年MM月dd日")+"晚上"+eveningSlot.getCourse()+","+ position + ".3"))
						adapter.selectedIds
								.add(String.valueOf(eveningSlot.getId())
										+ ":"
										+ AppTools
												.formatDate(((Long) dayData.get("millis"))
														.longValue(),
														"yyyy年MM月dd日")+"晚上"+eveningSlot.getCourse()+","+ position + ".3"); 
					adapter.notifyDataSetChanged();
				}
				adapter.getSelectedIds();
			}
			break;
		}
	}
}
