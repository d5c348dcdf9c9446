// Stand-in for the Alipay SDK's PayTask: a payment service that can't be had here. pay() always
// answers unpaid, as when the user cancels in Alipay (resultStatus 6001), unless a test has called
// setNextResult(...) first: then the next pay() returns that result string instead, once.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static final String CANCELLED =
			"resultStatus={6001};memo={操作已经取消。};result={}";

	private static String nextResult;

	public PayTask(Activity activity) {
	}

	/** Only tests call this: the result string the next pay() returns. */
	public static synchronized void setNextResult(String result) {
		nextResult = result;
	}

	/** Pays an order; blocks like the real one, so call it off the main thread. */
	public String pay(String orderInfo) {
		synchronized (PayTask.class) {
			// Never reaches Alipay here; the SDK's pay() runs the real payment and returns its
			// outcome.
			String result = nextResult != null ? nextResult : CANCELLED;
			nextResult = null;
			return result;
		}
	}
}
