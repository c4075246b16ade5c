package com.tencent.tencentmap.mapsdk.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Tencent raster map SDK, a renderer not had here: it keeps the map's state and
 * draws nothing (see README).
 */
public class MapView extends View {

	private UiSettings uiSettings = new UiSettings();
	private TencentMap map = new TencentMap();
	
	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public UiSettings getUiSettings() {
		return uiSettings;
	}
	
	public TencentMap getMap() {
		return map;
	}
	
	public void onDestroy() {
		map.clear();
	}
}
