// Stand-in for AMap's 2D map SDK CameraUpdate: a move of the map's centre and zoom. Plain
// stand-in: see MapView.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;

public final class CameraUpdate {
	final CameraPosition position;

	CameraUpdate(CameraPosition position) {
		this.position = position;
	}
}
