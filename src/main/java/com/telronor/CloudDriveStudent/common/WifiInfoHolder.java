/*
 * Fetches the WifiManager through the "wifi" system service and takes one snapshot of the current
 * connection info at construction.
 */
package com.telronor.CloudDriveStudent.common;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public final class WifiInfoHolder {
	private WifiInfo connectionInfo;
	private WifiManager wifiManager;

	public WifiInfoHolder(Context context) {
		this.wifiManager = ((WifiManager) context.getSystemService("wifi"));
		this.connectionInfo = this.wifiManager.getConnectionInfo();
	}
}
