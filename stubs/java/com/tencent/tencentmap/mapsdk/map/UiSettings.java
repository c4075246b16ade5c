package com.tencent.tencentmap.mapsdk.map;

/**
 * Stand-in for the Tencent raster map SDK, a renderer not had here: it keeps the map's state and
 * draws nothing (see README).
 */
public class UiSettings {

	private boolean animationEnabled = true;
	
	public void setAnimationEnabled(boolean enabled) {
		animationEnabled = enabled;
	}
}
