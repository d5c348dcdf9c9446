/*
 * Dictionary entry built from a JSON object; only its "value" field is kept and returned by
 * getValue.
 */
package com.telronor.CloudDriveStudent.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: DictItem
 * @Description: 字典项模型
 */
public final class DictItem {

	private String value;

	public DictItem() {

	}

	public DictItem(JSONObject obj) {
		// A JSONException, such as a non-numeric "id", is only printed, so every check after the
		// failing one is skipped and value may stay null.
		try {
			if (obj.has("id") && !obj.isNull("id") && !obj.getString("id").trim().equals("")) {
				Integer id = obj.getInt("id");
			}

			if (obj.has("code") && !obj.isNull("code") && !obj.getString("code").trim().equals("")) {
				String code = obj.getString("code");
			}

			// Rule for value: a missing key leaves it null, and a JSON null or a blank string
			// gives "". Anything else is stored untrimmed, e.g. " A " stays " A " while "  "
			// becomes "".
			if (obj.has("value")) {
				if (!obj.isNull("value")) {
					if (!obj.getString("value").trim().equals("")) {
						value = obj.getString("value");
					} else {
						value = "";
					}
				} else {
					value = "";
				}
			}

			if (obj.has("purpose") && !obj.isNull("purpose") && !obj.getString("purpose").trim().equals("")) {
				String purpose = obj.getString("purpose");
			}

			if (obj.has("remark") && !obj.isNull("remark") && !obj.getString("remark").trim().equals("")) {
				String remark = obj.getString("remark");
			}

			if (obj.has("state") && !obj.isNull("state") && !obj.getString("state").trim().equals("")) {
				Integer state = obj.getInt("state");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public final String getValue() {
		return value;
	}

}
