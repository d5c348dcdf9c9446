// Stand-in for AMap's 2D map SDK CameraPosition: the map's centre and zoom. Plain stand-in: see
// MapView.
package com.amap.api.maps2d.model;

public final class CameraPosition {
	public final LatLng target;
	public final float zoom;

	public CameraPosition(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
