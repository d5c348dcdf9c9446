/*
 * Turns a JSON array of appointment objects into a list through parseList, which is the only way
 * to build one because the constructor is private. Present keys are copied into fields. begin_time
 * and end_time are scaled from seconds to milliseconds, while book_time is kept as given. toString
 * writes the fields back under the same key names. Every field is a primitive or a String, so the
 * Serializable marker needs no extra handling.
 */
package com.telronor.CloudDriveStudent.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Appointment implements Serializable {
	private int id;
	private int planId;
	private long bookTime;
	private String remark;
	private int coachId;
	private String coachName;
	private String date;
	private int period;
	private long beginTime;
	private long endTime;
	private int courseId;
	private String course;
	private int status;

	/**
	 * A missing key leaves its field at 0 or null. A JSONException stops reading at that key and
	 * keeps the fields set before it.
	 */
	private Appointment(JSONObject json){
		try {

			if(json.has("id")){
				this.id = json.getInt("id");
			}
			if(json.has("plan_id")){
				this.planId = json.getInt("plan_id");
			}
			if(json.has("book_time")){
				this.bookTime = json.getLong("book_time");
			}
			if(json.has("remark")){
				this.remark = json.getString("remark");
			}
			if(json.has("coach_id")){
				this.coachId = json.getInt("coach_id");
			}
			if(json.has("coach_name")){
				this.coachName = json.getString("coach_name");
			}
			if(json.has("date")){
				this.date = json.getString("date");
			}
			if(json.has("period")){
				this.period = json.getInt("period");
			}
			if(json.has("begin_time")){
				// For example, 1600000000 seconds becomes 1600000000000 milliseconds. end_time
				// below is scaled the same way.
				this.beginTime = json.getLong("begin_time")*1000;
			}
			if(json.has("end_time")){
				this.endTime = json.getLong("end_time")*1000;
			}
			if(json.has("course_id")){
				this.courseId = json.getInt("course_id");
			}
			if(json.has("course")){
				this.course = json.getString("course");
			}
			if (json.has("status")) {
				this.status = json.getInt("status");
			}
		}catch (JSONException e){
			e.printStackTrace();
		}
	}

	public static ArrayList<Appointment> parseList(JSONArray array){
		ArrayList<Appointment> list = new ArrayList<Appointment>();
		// The try wraps the whole loop, so an element that is not an object ends parsing. The list
		// then holds only the entries before that element, and an empty array gives an empty list.
		try {
			for (int i = 0; i < array.length(); i++) {
				list.add(new Appointment(array.getJSONObject(i)));
			}
		}catch (JSONException e){
			e.printStackTrace();
		}
		return list;
	}

	private JSONObject toJson(){
		JSONObject json = new JSONObject();
		try {
			json.put("id", this.id);
			json.put("plan_id", this.planId);
			json.put("book_time", this.bookTime);
			json.put("remark", this.remark);
			json.put("coach_id", this.coachId);
			json.put("coach_name", this.coachName);
			json.put("date", this.date);
			json.put("period", this.period);
			// Times are written in milliseconds as held, so they are 1000 times the values parsed.
			json.put("begin_time", this.beginTime);
			json.put("end_time", this.endTime);
			json.put("course_id", this.courseId);
			json.put("course", this.course);
			json.put("status", this.status);
		}catch (JSONException e){
			e.printStackTrace();
		}
		return json;
	}

	public int getId() {
		return id;
	}

	public String getCoachName() {
		return coachName;
	}

	public String getDate() {
		return date;
	}

	public int getPeriod() {
		return period;
	}

	public long getBeginTime() {
		return beginTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public String getCourse() {
		return course;
	}

	public int getStatus() {
		return status;
	}

	@Override
	public String toString() {
		return toJson().toString();
	}
}
