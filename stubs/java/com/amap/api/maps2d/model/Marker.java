// Stand-in for AMap's 2D map SDK Marker (a marker on the map). Plain stand-in: see MapView.
package com.amap.api.maps2d.model;

import java.util.List;

public final class Marker {
	private final List<Marker> map;
	private final LatLng position;
	private final String title;
	private boolean infoWindowShown;

	/** A marker made from options and shown on a map's list of markers. */
	public Marker(MarkerOptions options, List<Marker> map) {
		this.map = map;
		this.position = options.position;
		this.title = options.title;
		map.add(this);
	}

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}

	/** Shows the marker's title above it. */
	public void showInfoWindow() {
		// Only sets a flag; AMap's Marker shows the window on the map.
		infoWindowShown = true;
	}

	/** Takes the marker off the map. */
	public void remove() {
		map.remove(this);
	}
}
