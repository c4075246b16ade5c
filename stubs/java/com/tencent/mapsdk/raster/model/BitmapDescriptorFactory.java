package com.tencent.mapsdk.raster.model;

/**
 * Stand-in for the Tencent raster map SDK, a renderer not had here: it keeps the map's state and
 * draws nothing (see README).
 */
public class BitmapDescriptorFactory {

	public static BitmapDescriptor defaultMarker() {
		return new BitmapDescriptor();
	}
}
