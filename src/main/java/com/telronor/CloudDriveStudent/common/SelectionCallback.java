/*
 * Receives the view id of the payment check box that was just checked.
 */
package com.telronor.CloudDriveStudent.common;

public interface SelectionCallback {
	void onSelected(int viewId);
}
