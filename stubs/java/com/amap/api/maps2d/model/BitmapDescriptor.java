// Stand-in for AMap's 2D map SDK BitmapDescriptor (a marker's icon). Plain stand-in: see MapView.
package com.amap.api.maps2d.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
	final Bitmap bitmap;

	BitmapDescriptor(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
