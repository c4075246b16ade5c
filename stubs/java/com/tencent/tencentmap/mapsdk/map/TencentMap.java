package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;

import java.util.ArrayList;

/**
 * Stand-in for the Tencent raster map SDK, a renderer not had here: it keeps the map's state and
 * draws nothing (see README). zoomToSpan centres on the span; its zoom is left to the renderer.
 */
public class TencentMap {

	private int zoom = 0;
	private LatLng center = new LatLng(0, 0);
	private ArrayList<Marker> markers = new ArrayList<Marker>();
	
	public void setZoom(int level) {
		zoom = level;
	}
	
	public void setCenter(LatLng point) {
		center = point;
	}
	
	public void zoomToSpan(LatLng from, LatLng to) {
		center = new LatLng((from.getLatitude() + to.getLatitude()) / 2, (from.getLongitude() + to.getLongitude()) / 2);
	}
	
	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(this, options);
		markers.add(marker);
		return marker;
	}
	
	public void removeMarker(Marker marker) {
		markers.remove(marker);
	}
	
	void clear() {
		markers.clear();
	}
}
