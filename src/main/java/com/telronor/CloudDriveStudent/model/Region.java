/*
 * Parses regions from a JSON array through parseList and offers setters, so a region can also be
 * filled in by hand after the public no-argument constructor. When amap_code is absent, amapCode
 * becomes an empty string, while other missing keys leave the field null or 0. toString writes the
 * four fields back as JSON.
 */
package com.telronor.CloudDriveStudent.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Region {
	private int id;
	private String name;
	private String code;
	private String amapCode;

	public Region() {

	}

	private Region(JSONObject json){
		try {
			if(json.has("id")){
				this.id = json.getInt("id");
			}
			if(json.has("name")){
				this.name = json.getString("name");
			}
			if(json.has("code")){
				this.code = json.getString("code");
			}
			if(json.has("amap_code")){
				this.amapCode = json.getString("amap_code");
			}else {
				amapCode = "";
			}
		}catch (JSONException e){
			e.printStackTrace();
		}
	}

	public static ArrayList<Region> parseList(JSONArray array){
		ArrayList<Region> list = null;
		list = new ArrayList<Region>();
		// An empty array gives an empty list. Callers must handle the null that follows a
		// JSONException.
		try {
			for (int i = 0; i < array.length(); i++) {
				list.add(new Region(array.getJSONObject(i)));
			}
		}catch (JSONException e){
			e.printStackTrace();
			// a malformed entry discards the whole list
			list = null;
		}
		return list;
	}

	private JSONObject toJson(){
		JSONObject json = new JSONObject();
		try {
			json.put("id", this.id);
			json.put("name", this.name);
			json.put("code", this.code);
			json.put("amap_code", this.amapCode);
		}catch (JSONException e){
			e.printStackTrace();
		}
		return json;
	}

	public String getName() {
		return name;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getAmapCode() {
		return amapCode;
	}

	public void setAmapCode(String amapCode) {
		this.amapCode = amapCode;
	}

	@Override
	public String toString() {
		return toJson().toString();
	}
}
