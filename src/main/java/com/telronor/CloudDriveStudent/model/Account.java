/*
 * Holds one account record read from a JSON object and writes it back as JSON text for toString.
 * The constructor copies only keys that are present and leaves empty strings as null. It converts
 * createtime from seconds to milliseconds. If a JSONException occurs, it keeps whatever fields
 * were set before the error. The show flag never comes from parsing and changes only through
 * setShow.
 */
package com.telronor.CloudDriveStudent.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class Account {
	private int id;
	private double money;
	private int type;
	private String typeName;
	private String logo;
	private String idNumber;
	private String realName;
	private int status;
	private long createTime;
	private boolean show;

	public Account() {

	}

	public Account(JSONObject json){
		try {
			if(json.has("id")){
				this.id = json.getInt("id");
			}
			if(json.has("money")){
				this.money = json.getDouble("money");
			}
			if(json.has("type")){
				this.type = json.getInt("type");
			}
			// Each string key is read twice, so a present but empty value leaves the field null
			// rather than an empty string.
			if(json.has("type_name")&&!TextUtils.isEmpty(json.getString("type_name"))){
				this.typeName = json.getString("type_name");
			}
			if(json.has("logo")&&!TextUtils.isEmpty(json.getString("logo"))){
				this.logo = json.getString("logo");
			}
			if(json.has("idnumber")&&!TextUtils.isEmpty(json.getString("idnumber"))){
				this.idNumber = json.getString("idnumber");
			}
			if(json.has("realname")&&!TextUtils.isEmpty(json.getString("realname"))){
				this.realName = json.getString("realname");
			}
			if(json.has("status")){
				this.status = json.getInt("status");
			}
			if (json.has("createtime")) {
				// Seconds become milliseconds, for example 1500000000 becomes 1500000000000.
				this.createTime = json.getLong("createtime")*1000;
			}
		}catch (JSONException e){
			e.printStackTrace();
		}
	}

	private JSONObject toJson(){
		JSONObject json = new JSONObject();
		try {
			json.put("id", this.id);
			json.put("money", this.money);
			json.put("type", this.type);
			json.put("type_name", this.typeName);
			json.put("logo", this.logo);
			json.put("idnumber", this.idNumber);
			json.put("realname", this.realName);
			json.put("status", this.status);
			// createtime is written in the millisecond form held in the field, and isShow carries
			// the locally set flag, which the constructor never reads.
			json.put("createtime", this.createTime);
			json.put("isShow", this.show);
		}catch (JSONException e){
			e.printStackTrace();
		}
		return json;
	}

	public double getMoney() {
		return money;
	}

	public void setShow(boolean show){
		this.show = show;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getLogo() {
		return logo;
	}

	public String getIdNumber() {
		return idNumber;
	}

	public int getStatus() {
		return status;
	}

	public long getCreateTime(){
		return createTime;
	}

	public boolean isShow() {
		return show;
	}

	@Override
	public String toString() {
		return toJson().toString();
	}
}
