package com.tencent.map.geolocation;

/**
 * Stand-in for the Tencent location SDK, which reads a device not had here: one fix is read from
 * Android's own location service (see README).
 */
public class TencentLocation {

	private double latitude;
	private double longitude;
	
	public TencentLocation(double latitude, double longitude) {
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
