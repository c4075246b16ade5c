package com.calralix.game.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.calralix.jni.JNILocation;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;

/**
 * Fetches the player's position through the Tencent location SDK and keeps the latest fix.
 */
public class LocationManager {

	private static LocationManager instance = null;
	
	private TencentLocation selfLocation = null;
	
	public static LocationManager getInstance() {
		if (instance == null) {
			instance = new LocationManager();
		}
		return instance;
	}
	
	/**
	 * Null until the first fix.
	 */
	public TencentLocation getSelfLocation() {
		return selfLocation;
	}
	
	/**
	 * Without the location permission it is asked for (request code 2) and nothing is fetched, so
	 * the caller must call again after it is granted. Otherwise one fix reaches native code,
	 * latitude first.
	 */
	public void fetchLocation(Activity context) {
		String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
		if (ContextCompat.checkSelfPermission(context, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
			System.out.println("[location] permission not granted");
			ActivityCompat.requestPermissions(context, permissions, 2);
			return;
		}
		
		TencentLocationManager.getInstance(context).requestSingleFreshLocation(new TencentLocationListener() {
			@Override
			public void onLocationChanged(TencentLocation location) {
				selfLocation = location;
				JNILocation.onFetchLocation(location.getLatitude(), location.getLongitude());
			}
		}, context.getMainLooper());
	}
}
