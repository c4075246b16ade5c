package com.tencent.mapsdk.raster.model;

import com.tencent.tencentmap.mapsdk.map.TencentMap;

/**
 * Stand-in for the Tencent raster map SDK, a renderer not had here: it keeps the map's state and
 * draws nothing (see README).
 */
public class Marker {

	private TencentMap map;
	private LatLng position;
	private String title;
	private boolean infoWindowShown = false;
	
	public Marker(TencentMap map, MarkerOptions options) {
		this.map = map;
		position = options.position;
		title = options.title;
	}
	
	public LatLng getPosition() {
		return position;
	}
	
	public void setPosition(LatLng latLng) {
		position = latLng;
	}
	
	public void showInfoWindow() {
		infoWindowShown = true;
	}
	
	public void hideInfoWindow() {
		infoWindowShown = false;
	}
	
	public void remove() {
		map.removeMarker(this);
	}
}
