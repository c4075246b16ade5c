package com.tencent.map.geolocation;

/**
 * Stand-in for the Tencent location SDK, which reads a device not had here: one fix is read from
 * Android's own location service (see README).
 */
public interface TencentLocationListener {
	public void onLocationChanged(TencentLocation location);
}
