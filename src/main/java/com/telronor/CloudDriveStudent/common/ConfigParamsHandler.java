package com.telronor.CloudDriveStudent.common;

import android.support.v7.widget.u_2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.telronor.CloudDriveStudent.model.DictItem;

final class ConfigParamsHandler extends com.loopj.android.http.E {
	private final ParamsCallback callback;
	private final ArrayList params;

	ConfigParamsHandler(ArrayList list, ParamsCallback paramsCallback) {
		this.params = list;
		this.callback = paramsCallback;
	}

	@Override
	public final void a(int statusCode, String response) {
		try {
			u_2.logDebug("saveSystem_Config_Param", "response:" + response);
			u_2.logInfo("BaseTools", "responseString() " + response);
			// A response without a "status" field is decoded first
			String body = response;
			if (!response.contains("status")) {
				body = Base64Coder.decodeToString(response);
			}

			JSONObject json = new JSONObject(body);
			u_2.logDebug("saveSystem_Config_Param", "response:" + response);
			switch (json.getInt("status")) {
			case 1:
				try {
					JSONArray array = json.getJSONArray("params");

					for (int index = 0; index < array.length(); ++index) {
						JSONObject item = array.getJSONObject(index);
						DictItem dictItem = new DictItem(item);
						this.params.add(dictItem);
					}

					this.callback.onParamsLoaded(this.params);
					return;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			default:
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public final void a(int statusCode, String response, Throwable error) {
		u_2.logDebug("saveSystem_Config_Param", "statusCode:" + statusCode + "errorResponse:"
				+ response);
	}
}
