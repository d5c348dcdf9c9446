/*
 * Model of a booking time slot parsed from the server's JSON. fromJsonArray turns an array into a
 * list by calling the private constructor once per element. Each constructor reads only the keys
 * present, so absent ones keep Java defaults. The booked flag sets available at parse time, and
 * toString serializes the fields through toJson.
 */
package com.telronor.CloudDriveStudent.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.telronor.CloudDriveStudent.R;

/**
 * @ClassName: TimeSlot
 * @Description: 时间段模型
 */
public final class TimeSlot {

	private int id;

	private int coachId;

	private String date;

	private int period;

	/**
	 * beginTime and endTime hold milliseconds because the constructor multiplies the received
	 * seconds by 1000, e.g. 1600 becomes 1600000; modifiableTime is kept exactly as received.
	 */
	private long modifiableTime, beginTime, endTime;

	private String course;

	private int bookingNumber;

	private int booked;

	private int totalNumber;

	/**
	 * Stays true when "booked" is absent; otherwise it is false only when booked equals 1.
	 */
	private boolean available = true;// 未报名:true or 已报名:false

	/**
	 * Index 0 holds an empty string, so the non-empty keys sit at indices 1 to 3.
	 */
	public static final String[] periodKeys = { "", "plan_morning", "plan_afternoon", "plan_night" };

	static {
		int[] periodBg = { R.color.theme_blue, R.color.theme_blue, R.color.gray, R.color.gray, R.color.gray };
		String[] periodText = { "", "上午", "下午", "晚上" };
	}

	public TimeSlot() {

	}

	private TimeSlot(JSONObject obj) {
		try {
			if (obj.has("id")) {
				id = obj.getInt("id");
			}
			if (obj.has("coach_id")) {
				coachId = obj.getInt("coach_id");
			}
			if (obj.has("date")) {
				date = obj.getString("date");
			}
			if (obj.has("period")) {
				period = obj.getInt("period");
			}
			if (obj.has("modifiable_time")) {
				modifiableTime = obj.getLong("modifiable_time");
			}
			if (obj.has("begin_time")) {
				beginTime = obj.getLong("begin_time") * 1000;
			}
			if (obj.has("end_time")) {
				endTime = obj.getLong("end_time") * 1000;
			}
			if (obj.has("course")) {
				course = obj.getString("course");
			}
			if (obj.has("booking_number")) {
				bookingNumber = obj.getInt("booking_number");
			}
			if (obj.has("total_number")) {
				totalNumber = obj.getInt("total_number");
			}
			if (obj.has("booked")) {
				booked = obj.getInt("booked");

				if (booked == 1) {
					available = false;
				} else {
					available = true;
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * If getJSONObject fails, the loop ends and the slots built so far are returned. A bad field
	 * inside one element is caught by the constructor, which keeps that slot with the values read
	 * before the failure.
	 */
	public static ArrayList fromJsonArray(JSONArray array) {
		ArrayList timeSlots = new ArrayList();
		try {
			for (int i = 0; i < array.length(); i++) {
				TimeSlot addressUser = new TimeSlot(array.getJSONObject(i));
				timeSlots.add(addressUser);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return timeSlots;
	}

	public final int getId() {
		return id;
	}

	public final String getDate() {
		return date;
	}

	public final int getPeriod() {
		return period;
	}

	public final int getBooked() {
		return booked;
	}

	/**
	 * Updates only booked; available is not recomputed, so a caller changing one must set the
	 * other as well.
	 */
	public final void setBooked(int booked) {
		this.booked = booked;
	}

	public final long getEndTime() {
		return endTime;
	}

	public final String getCourse() {
		return course;
	}

	public final int getBookingNumber() {
		return bookingNumber;
	}

	public final int getTotalNumber() {
		return totalNumber;
	}

	public final boolean isAvailable() {
		return available;
	}

	public final void setAvailable(boolean available) {
		this.available = available;
	}

	/**
	 * Writes the times in their millisecond form, so they come out 1000 times the input values;
	 * booked and available are not written.
	 */
	private JSONObject toJson() {
		JSONObject jo = new JSONObject();
		try {
			jo.put("id", id);
			jo.put("coach_id", coachId);
			jo.put("date", date);
			jo.put("period", period);
			jo.put("modifiable_time", modifiableTime);
			jo.put("begin_time", beginTime);
			jo.put("end_time", endTime);
			jo.put("course", course);
			jo.put("booked_number", bookingNumber);
			jo.put("total_number", totalNumber);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo;
	}

	@Override
	public final String toString() {
		return toJson().toString();
	}

}
