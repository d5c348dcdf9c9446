// Stand-in for the Umeng analytics SDK's short (shrunk) name of its agent (not served): a no-op.
// a(ctx) on pause, b(ctx) on resume, c(ctx) start-up configuration.
package com.umeng.analytics;

import android.content.Context;

public final class b {

	private b() {
	}

	public static void a(Context context) {
	}

	public static void b(Context context) {
	}

	public static void c(Context context) {
	}
}
