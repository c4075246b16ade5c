package com.tencent.mapsdk.raster.model;

/**
 * Stand-in for the Tencent raster map SDK, a renderer not had here: it keeps the map's state and
 * draws nothing (see README).
 */
public class LatLng {

	private double latitude;
	private double longitude;
	
	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
	
	public double getLatitude() {
		return latitude;
	}
	
	public double getLongitude() {
		return longitude;
	}
}
