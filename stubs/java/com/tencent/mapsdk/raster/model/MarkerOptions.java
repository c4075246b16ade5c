package com.tencent.mapsdk.raster.model;

/**
 * Stand-in for the Tencent raster map SDK, a renderer not had here: it keeps the map's state and
 * draws nothing (see README).
 */
public class MarkerOptions {

	LatLng position = null;
	String title = null;
	
	public MarkerOptions position(LatLng latLng) {
		position = latLng;
		return this;
	}
	
	public MarkerOptions title(String text) {
		title = text;
		return this;
	}
	
	public MarkerOptions anchor(float u, float v) {
		return this;
	}
	
	public MarkerOptions icon(BitmapDescriptor icon) {
		return this;
	}
	
	public MarkerOptions draggable(boolean draggable) {
		return this;
	}
}
