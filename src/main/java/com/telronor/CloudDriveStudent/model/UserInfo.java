/*
 * User profile, including login token and password, read from a JSON object and written back by
 * toJson. The constructor copies each key that is present and skips JSON nulls for age, coach and
 * school fields, leaving them at 0 or null. Setters let callers edit single fields. toString
 * returns the toJson text, so the whole record, token and pwd included, fits in one string.
 */
package com.telronor.CloudDriveStudent.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: UserInfo
 * @Description: 用户信息模型
 */
public final class UserInfo {

	private int id;

	private int age;// 年龄

	private String username;// 名称

	private String sex;// 性别

	private String avatar;// 头像链接

	private String inviteCode;

	private String userType;

	private String token;// 密钥

	private String phone;// 手机号码

	private String realname;// 真实姓名

	private String number;

	private String pwd;// 登录密码

	private int ifPwd;

	private int applyFlag;

	/**
	 * Stays 0 when the key is absent or holds a JSON null.
	 */
	private int bindingCoachId;// 学员的话上教练的id

	private int dsId;// 驾校id

	private String dsName;// 驾校名称

	private String dsAddress;// 驾校地址

	private String dsLongLat;// 驾校坐标

	public UserInfo() {

	}

	public UserInfo(JSONObject userObj) {
		try {
			if (userObj.has("id")) {
				id = userObj.getInt("id");
			}
			// getString renders a JSON null as the text "null", so that case is skipped and age
			// stays 0; otherwise optInt gives the number, or 0 if the value is not numeric.
			if (userObj.has("age")) {
				String myage = userObj.getString("age");
				if (!"null".equals(myage)) {
					age = userObj.optInt("age");
				}
			}
			if (userObj.has("username")) {
				username = userObj.getString("username");
			}
			if (userObj.has("sex")) {
				sex = userObj.getString("sex");
			}
			if (userObj.has("avatar")) {
				avatar = userObj.getString("avatar");
			}
			if (userObj.has("invite_code")) {
				inviteCode = userObj.getString("invite_code");
			}
			if (userObj.has("u_type")) {
				userType = userObj.getString("u_type");
			}
			if (userObj.has("token")) {
				token = userObj.getString("token");
			}
			if (userObj.has("phone")) {
				phone = userObj.getString("phone");
			}
			if (userObj.has("realname")) {
				realname = userObj.getString("realname");
			}
			if (userObj.has("number")) {
				number = userObj.getString("number");
			}
			if (userObj.has("pwd")) {
				pwd = userObj.getString("pwd");
			}
			if (userObj.has("if_pwd")) {
				ifPwd = userObj.getInt("if_pwd");
			}
			if (userObj.has("apply_flag")) {
				applyFlag = userObj.getInt("apply_flag");
			}
			// 学员的话上教练的id
			if (userObj.has("binding_coach_id")) {
				// Uses the same "null" text test as age, but getInt throws on non-numeric text,
				// which ends parsing of every field after this one.
				String s = userObj.getString("binding_coach_id");
				if (!s.equals("null") && userObj.get("binding_coach_id") != null) {
					bindingCoachId = userObj.getInt("binding_coach_id");
				}
			}
			if (userObj.has("ds_id")) {
				// Null school fields are detected by searching the object's serialized text for
				// the key followed directly by :null, which matches org.json's compact output;
				// e.g. {"ds_id":null} leaves dsId at 0. The object is serialized again for each of
				// the four fields.
				String s = userObj.toString();
				if (!s.contains("\"ds_id\":null")) {
					dsId = userObj.getInt("ds_id");
				}
			}

			if (userObj.has("ds_name")) {
				String s = userObj.toString();
				if (!s.contains("\"ds_name\":null")) {
					dsName = userObj.getString("ds_name");
				}
			}

			if (userObj.has("ds_address")) {
				String s = userObj.toString();
				if (!s.contains("\"ds_address\":null")) {
					dsAddress = userObj.getString("ds_address");
				}
			}

			if (userObj.has("ds_long_lat")) {
				String s = userObj.toString();
				if (!s.contains("\"ds_long_lat\":null")) {
					dsLongLat = userObj.getString("ds_long_lat");
				}
			}

		} catch (JSONException e) {
			// Any failure above is printed, and the object keeps whatever fields were set before
			// it.
			e.printStackTrace();
		}
	}

	public final int getId() {
		return id;
	}

	public final int getAge() {
		return age;
	}

	public final void setAge(int age) {
		this.age = age;
	}

	public final String getUsername() {
		return username;
	}

	public final void setUsername(String username) {
		this.username = username;
	}

	public final String getSex() {
		return sex;
	}

	public final void setSex(String sex) {
		this.sex = sex;
	}

	public final String getAvatar() {
		return avatar;
	}

	public final void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public final String getToken() {
		return token;
	}

	public final String getPhone() {
		return phone;
	}

	public final String getRealname() {
		return realname;
	}

	public final void setRealname(String realname) {
		this.realname = realname;
	}

	public final String getNumber() {
		return number;
	}

	public final int getIfPwd() {
		return ifPwd;
	}

	public final int getApplyFlag() {
		return applyFlag;
	}

	public final int getBindingCoachId() {
		return bindingCoachId;
	}

	public final void setBindingCoachId(int bindingCoachId) {
		this.bindingCoachId = bindingCoachId;
	}

	public final void setDsId(int dsId) {
		this.dsId = dsId;
	}

	public final String getDsName() {
		return dsName;
	}

	public final void setDsName(String dsName) {
		this.dsName = dsName;
	}

	public final void setDsAddress(String dsAddress) {
		this.dsAddress = dsAddress;
	}

	public final String getDsLongLat() {
		return dsLongLat;
	}

	public final void setDsLongLat(String dsLongLat) {
		this.dsLongLat = dsLongLat;
	}

	public final void setPwd(String pwd) {
		this.pwd = pwd;
	}

	/**
	 * Writes every field. org.json drops a key whose value is null, so unset strings are absent
	 * from the output. Unset numbers appear as 0, e.g. a ds_id skipped as null is written back as
	 * "ds_id":0.
	 */
	public final JSONObject toJson() {
		JSONObject jo = new JSONObject();
		try {
			jo.put("id", id);
			jo.put("age", age);
			jo.put("username", username);
			jo.put("sex", sex);
			jo.put("avatar", avatar);
			jo.put("invite_code", inviteCode);
			jo.put("u_type", userType);
			jo.put("token", token);
			jo.put("phone", phone);
			jo.put("realname", realname);
			jo.put("number", number);
			jo.put("pwd", pwd);
			jo.put("if_pwd", ifPwd);
			jo.put("apply_flag", applyFlag);
			jo.put("binding_coach_id", bindingCoachId);
			jo.put("ds_id", dsId);
			jo.put("ds_name", dsName);
			jo.put("ds_address", dsAddress);
			jo.put("ds_long_lat", dsLongLat);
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
