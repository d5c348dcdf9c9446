// Stand-in for AMap's navigation SDK AMapNaviPath: a planned route. Not served; see
// com.amap.api.navi.AMapNavi.
package com.amap.api.navi.model;

public class AMapNaviPath {
	private final int allLength;

	/** A route of allLength metres. */
	public AMapNaviPath(int allLength) {
		this.allLength = allLength;
	}

	/** The route's length in metres. */
	public int getAllLength() {
		return allLength;
	}
}
