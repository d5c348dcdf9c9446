/*
 * Builds banner entries from a JSON array in which each object may use image and subhead keys, or
 * logo and title keys. Because logo and title are read later, a non-empty logo replaces the image
 * URL and a non-empty title replaces the subhead; title is also kept in its own field. Start and
 * end times are scaled from seconds to milliseconds. toString writes link under the key jumpUrl.
 */
package com.telronor.CloudDriveStudent.model;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Banner {
	private String imageUrl;
	private String subhead;
	private String link;
	private String title;
	private long endTime;
	private long startTime;
	private String closedLogo;
	public Banner() {

	}

	private Banner(JSONObject json){
		try {
			if(json.has("image")){
				this.imageUrl = json.getString("image");
			}
			if(json.has("subhead")){
				this.subhead = json.getString("subhead");
			}
			if(json.has("link")){
				this.link = json.getString("link").trim();
			}
			// Example: an object with image "a", subhead "s" and title "b" ends with subhead "b"
			// and title "b".
			if(json.has("title")&&!TextUtils.isEmpty(json.getString("title"))){
				this.subhead = json.getString("title");
			}
			if(json.has("logo")&&!TextUtils.isEmpty(json.getString("logo"))){
				this.imageUrl = json.getString("logo");
			}
			if(json.has("title")&&!TextUtils.isEmpty(json.getString("title"))){
				this.title = json.getString("title");
			}
			if(json.has("endtime")){
				this.endTime = json.getLong("endtime")*1000;
			}
			if(json.has("starttime")){
				this.startTime = json.getLong("starttime")*1000;
			}
			if(json.has("closed_logo")){
				this.closedLogo = json.getString("closed_logo");
			}
		}catch (JSONException e){
			e.printStackTrace();
		}
	}

	public static ArrayList<Banner> parseList(JSONArray array){
		ArrayList<Banner> list = new ArrayList<Banner>();
		// Each element has its own try, so a non-object element is skipped and later elements are
		// still parsed.
		for(int i = 0; i < array.length(); i++){
			try {
				list.add(new Banner(array.getJSONObject(i)));
			}catch (JSONException e){
				e.printStackTrace();
			}
		}
		return list;
	}

	private JSONObject toJson(){
		JSONObject json = new JSONObject();
		try {
			json.put("image", this.imageUrl);
			json.put("subhead", this.subhead);
			json.put("jumpUrl", this.link);
			// Putting null under type removes that key, so the output never contains a type entry.
			json.put("type", null);
			json.put("title", this.title);
			json.put("endtime", this.endTime);
			json.put("starttime", this.startTime);
			json.put("closed_logo", this.closedLogo);
		}catch (JSONException e){
			e.printStackTrace();
		}
		return json;
	}

	public long getEndTime(){
		return this.endTime;
	}

	public void setImageUrl(String imageUrl){
		this.imageUrl = imageUrl;
	}

	public long getStartTime(){
		return this.startTime;
	}

	public void setSubhead(String subhead){
		this.subhead = subhead;
	}

	public String getImageUrl(){
		return this.imageUrl;
	}

	public void setLink(String link){
		this.link = link;
	}

	public String getSubhead(){
		return this.subhead;
	}

	public String getLink(){
		return this.link;
	}

	public String getClosedLogo() {
		return closedLogo;
	}

	@Override
	public String toString() {
		return toJson().toString();
	}
}
