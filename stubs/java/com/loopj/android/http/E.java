// Stand-in for android-async-http's short (shrunk) name of its text response handler: the base of
// the app's response handlers. It hands on to the real TextHttpResponseHandler
// (com.loopj.android:android-async-http:1.4.9): a(status, body) on success, a(status, body, error)
// on failure, d() on start, e() on finish.
package com.loopj.android.http;

import cz.msebera.android.httpclient.Header;

public abstract class E extends TextHttpResponseHandler {

	public E() {
		super();
	}

	/** Success: the status code and the body as text. */
	public void a(int statusCode, String body) {
	}

	/** Failure: the status code, the body as text (may be null) and the cause. */
	public void a(int statusCode, String body, Throwable error) {
	}

	/** The request starts. */
	public void d() {
	}

	/** The request has finished, after success or failure. */
	public void e() {
	}

	/**
	 * Final here, so subclasses override a(...), d() and e() instead of the library's own
	 * callbacks.
	 */
	@Override
	public final void onSuccess(int statusCode, Header[] headers, String body) {
		a(statusCode, body);
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
		a(statusCode, body, error);
	}

	@Override
	public final void onStart() {
		d();
	}

	@Override
	public final void onFinish() {
		e();
	}
}
