/*
 * Parses one order from a JSON object and writes it back as JSON for toString. A missing key
 * leaves its field at 0 or null. The exception is status, which both constructors set to 9999, so
 * an order without a status key reads 9999 rather than 0. starttime and realtime are scaled from
 * seconds to milliseconds, but createtime is stored as given.
 */
package com.telronor.CloudDriveStudent.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class Order {
	private int orderId;
	private int siteId;
	private int teacherId;
	private String siteName;
	private int course;
	private String items;
	private long startTime;
	private long realTime;
	private int hours;
	private double money;
	private String address;
	private long createTime;
	private String orderNo;
	private String startStatus;
	private String username;
	private double paidMoney;
	private double pickupMoney;
	private int status;


	public Order() {
		this.status = 9999;
	}

	public Order(JSONObject json){
		this.status = 9999;
		try {
			if (json.has("id")) {
				this.orderId = json.getInt("id");
			}
			// o_id is read after id, so when both keys exist o_id decides orderId.
			if (json.has("o_id")) {
				this.orderId = json.getInt("o_id");
			}
			if (json.has("s_id")) {
				this.siteId = json.getInt("s_id");
			}
			if (json.has("t_id")) {
				this.teacherId = json.getInt("t_id");
			}
			if (json.has("site_name")) {
				this.siteName = json.getString("site_name");
			}
			if(json.has("course")){
				this.course = json.getInt("course");
			}
			if(json.has("items")){
				// The text "null", which getString returns for a JSON null, is treated like a
				// missing value and leaves items null.
				if(json.getString("items")==null||"null".equals(json.getString("items"))){
				}else {
					this.items = json.getString("items");
				}
			}
			if (json.has("starttime")) {
				this.startTime = json.getLong("starttime") * 1000;
			}
			if (json.has("realtime")) {
				// A JSON null is checked first because getLong on it would throw and end the rest
				// of the parse, leaving realTime at 0.
				if(json.isNull("realtime")){
				}else {
					this.realTime = json.getLong("realtime") * 1000;
				}
			}
			if (json.has("hours")) {
				this.hours = json.getInt("hours");
			}
			if (json.has("money")) {
				this.money = json.getDouble("money");
			}
			if (json.has("get_address")) {
				this.address = json.getString("get_address");
			}
			if (json.has("createtime")) {
				// createtime is not multiplied by 1000, unlike starttime and realtime.
				this.createTime = json.getLong("createtime");
			}
			if (json.has("status")) {
				this.status = json.getInt("status");
			}
			if (json.has("order_no")) {
				this.orderNo = json.getString("order_no");
			}
			if (json.has("start_status")) {
				this.startStatus = json.getString("start_status");
			}
			if (json.has("username")) {
				this.username = json.getString("username");
			}
			if (json.has("paid_money")) {
				this.paidMoney = json.getDouble("paid_money");
			}
			if (json.has("pickup_money")) {
				this.pickupMoney = json.getDouble("pickup_money");
			}
		}catch (JSONException e){
			e.printStackTrace();
		}
	}

	private JSONObject toJson(){
		JSONObject json = new JSONObject();
		try {
			// orderId is always written under id, even when it came from o_id.
			json.put("id", this.orderId);
			json.put("s_id", this.siteId);
			json.put("t_id", this.teacherId);
			json.put("site_name", this.siteName);
			json.put("course", this.course);
			json.put("items", this.items);
			json.put("starttime", this.startTime);
			json.put("realtime", this.realTime);
			json.put("hours", this.hours);
			json.put("money", this.money);
			json.put("get_address", this.address);
			json.put("createtime", this.createTime);
			json.put("status", this.status);
			json.put("order_no", this.orderNo);
			json.put("start_status", this.startStatus);
			json.put("username", this.username);
			json.put("paid_money", this.paidMoney);
			json.put("pickup_money", this.pickupMoney);
		}catch (JSONException e){
			e.printStackTrace();
		}
		return json;
	}

	public long getStartTime() {
		return startTime;
	}

	public int getHours() {
		return hours;
	}

	public double getMoney() {
		return money;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public double getPickupMoney() {
		return pickupMoney;
	}

	@Override
	public String toString() {
		return toJson().toString();
	}
}
