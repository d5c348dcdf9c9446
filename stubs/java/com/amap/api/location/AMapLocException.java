// Stand-in for AMap's location SDK (1.x) error of a fix: error code 0 is a good fix. See
// LocationManagerProxy.
package com.amap.api.location;

public final class AMapLocException {
	private final int errorCode;

	public AMapLocException(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
