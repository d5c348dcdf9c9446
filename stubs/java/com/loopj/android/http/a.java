// Stand-in for android-async-http's short (shrunk) name of AsyncHttpClient: a(url, handler) is a
// GET, a(url, params, handler) a GET with a query, b(url, params, handler) a POST. The real
// AsyncHttpClient (com.loopj.android:android-async-http:1.4.9) does the work.
package com.loopj.android.http;

public class a extends AsyncHttpClient {

	public RequestHandle a(String url, ResponseHandlerInterface handler) {
		return get(url, handler);
	}

	public RequestHandle a(String url, RequestParams params, ResponseHandlerInterface handler) {
		return get(url, params, handler);
	}

	public RequestHandle b(String url, RequestParams params, ResponseHandlerInterface handler) {
		return post(url, params, handler);
	}
}
