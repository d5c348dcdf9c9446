// Stand-in for the GeTui push SDK's PushManager (not served): a plain stand-in that lets the code
// run. It sends nothing; pushed payloads reach the app's reciever/CloudDrivePushReceiver as
// broadcasts, as the real push service delivers them, and a test can send those itself.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
	private static final PushManager INSTANCE = new PushManager();

	private PushManager() {
	}

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public void initialize(Context context) {
	}

	/**
	 * Always true; nothing is bound, unlike GeTui's call.
	 */
	public boolean bindAlias(Context context, String alias) {
		return true;
	}
}
