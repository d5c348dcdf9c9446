package com.telronor.CloudDriveStudent.http;

import android.content.Context;
import android.support.v7.widget.u_2;

import com.loopj.android.http.g;
import com.loopj.android.http.RequestParams;
import com.telronor.CloudDriveStudent.config.AppState;

public final class HttpUtil {
	/**
	 * One client shared by every request made through the three helpers below.
	 */
	private static com.loopj.android.http.a client = new com.loopj.android.http.a();

	public static void get(Context context, String url, g responseHandler) {
		// While AppState.connected is false no request is sent and responseHandler gets no
		// callback; only the message is shown.
		if (AppState.connected) {
			client.a(url, responseHandler);
			return;
		}
		u_2.c(context, "请检查网络连接");
	}

	public static void getWithParams(Context context, String url,
			RequestParams params,
			g responseHandler) {
		if (AppState.connected) {
			client.a(url, params, responseHandler);
			return;
		}
		u_2.c(context, "请检查网络连接");
	}

	public static void post(Context context, String url,
			RequestParams params,
			g responseHandler) {
		if (AppState.connected) {
			client.b(url, params, responseHandler);
			return;
		}
		u_2.c(context, "请检查网络连接");
	}
}
