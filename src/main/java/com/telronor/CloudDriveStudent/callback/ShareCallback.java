/*
 * One-method callback; implementers start their own share flow in onShareRequested.
 */
package com.telronor.CloudDriveStudent.callback;

/**
 * Called when the user asks to share, e.g. by shaking the phone.
 */
public interface ShareCallback {
	void onShareRequested();
}
