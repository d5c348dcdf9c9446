// Stand-in for android-async-http's short (shrunk) name of RequestParams: the same request
// parameters under the short name, where a(key, value) is put(key, value). The real RequestParams
// (com.loopj.android:android-async-http:1.4.9) does the work.
package com.loopj.android.http;

public class x extends RequestParams {

	public void a(String key, String value) {
		put(key, value);
	}

	public void a(String key, int value) {
		put(key, value);
	}

	public void a(String key, long value) {
		put(key, value);
	}

	public void a(String key, Object value) {
		put(key, value);
	}
}
