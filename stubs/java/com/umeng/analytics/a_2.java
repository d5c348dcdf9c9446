// Stand-in for a shrunk Umeng analytics SDK class name (not served), called at start-up with
// a(true) to switch a debug/config flag: a no-op.
package com.umeng.analytics;

public final class a_2 {

	private a_2() {
	}

	public static void a(boolean enabled) {
	}
}
