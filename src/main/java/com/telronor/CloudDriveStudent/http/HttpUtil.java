/*
 * Thin wrapper over one shared AsyncHttpClient for GET and POST requests. Each method first checks
 * AppState.connected. When it is false, no request is sent, the handler is not called, and a toast
 * asks the user to check the network connection.
 */
package com.telronor.CloudDriveStudent.http;

import android.content.Context;
import com.telronor.CloudDriveStudent.common.AppTools;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.telronor.CloudDriveStudent.config.AppState;

public final class HttpUtil {
	/**
	 * One static client serves every call, so all requests share its configuration.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();

	public static void get(Context context, String url, ResponseHandlerInterface responseHandler) {
		if (AppState.connected) {
			client.get(url, responseHandler);
			return;
		}
		AppTools.showToast(context, "请检查网络连接");
	}

	public static void getWithParams(Context context, String url,
			RequestParams params,
			ResponseHandlerInterface responseHandler) {
		if (AppState.connected) {
			client.get(url, params, responseHandler);
			return;
		}
		AppTools.showToast(context, "请检查网络连接");
	}

	public static void post(Context context, String url,
			RequestParams params,
			ResponseHandlerInterface responseHandler) {
		if (AppState.connected) {
			client.post(url, params, responseHandler);
			return;
		}
		AppTools.showToast(context, "请检查网络连接");
	}
}
