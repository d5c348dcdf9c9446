/*
 * Handles a config-parameter response. It decodes the body when needed, turns each entry of the
 * "params" array into a DictItem, appends those items to the caller's list and then passes that
 * same list to ParamsCallback.
 */
package com.telronor.CloudDriveStudent.common;


import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.telronor.CloudDriveStudent.model.DictItem;

final class ConfigParamsHandler extends com.loopj.android.http.E {
	private final ParamsCallback callback;
	/**
	 * The caller owns this list. Items are only appended and never cleared, so reusing the list
	 * across responses accumulates entries.
	 */
	private final ArrayList params;

	ConfigParamsHandler(ArrayList list, ParamsCallback paramsCallback) {
		this.params = list;
		this.callback = paramsCallback;
	}

	@Override
	public final void a(int statusCode, String response) {
		try {
			AppTools.logDebug("saveSystem_Config_Param", "response:" + response);
			AppTools.logInfo("BaseTools", "responseString() " + response);
			// A response without a "status" field is decoded first
			String body = response;
			// The test is a plain substring match, so a raw body that contains the text "status"
			// anywhere is parsed as it is.
			if (!response.contains("status")) {
				body = Base64Coder.decodeToString(response);
			}

			JSONObject json = new JSONObject(body);
			AppTools.logDebug("saveSystem_Config_Param", "response:" + response);
			// Only status 1 loads parameters. Any other status, or a malformed params array that
			// falls through to default, returns without calling the callback.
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
		AppTools.logDebug("saveSystem_Config_Param", "statusCode:" + statusCode + "errorResponse:"
				+ response);
	}
}
