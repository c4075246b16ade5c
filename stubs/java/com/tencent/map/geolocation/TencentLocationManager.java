package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

/**
 * Stand-in for the Tencent location SDK, which reads a device not had here: one fix is read from
 * Android's own location service (see README).
 */
public class TencentLocationManager {

	private LocationManager locationManager;
	
	private TencentLocationManager(Context context) {
		locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
	}
	
	public static TencentLocationManager getInstance(Context context) {
		return new TencentLocationManager(context.getApplicationContext());
	}
	
	/**
	 * The next GPS fix reaches the listener on the looper's thread; then the request ends.
	 */
	public void requestSingleFreshLocation(final TencentLocationListener listener, Looper looper) {
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				locationManager.removeUpdates(this);
				listener.onLocationChanged(new TencentLocation(location.getLatitude(), location.getLongitude()));
			}
		}, looper);
	}
}
