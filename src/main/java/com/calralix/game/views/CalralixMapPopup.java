/*
 * Shows a Tencent map inside a PopupWindow laid over the activity at a rectangle given in game
 * coordinates, and keeps map markers keyed by an integer identity. setWorldSize supplies the scale
 * used by the next showMapView. showMapView then adds the device's own location as marker 0.
 * addAnnotation creates or moves markers and refits the view whenever a new one appears.
 * hideMapView dismisses the popup and removes every marker but keeps the map for reuse, while
 * destroyMapView releases the map so the next show inflates a new one.
 */
package com.calralix.game.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.calralix.game.cellwar.weixin.R;
import com.calralix.game.util.LocationManager;
import com.calralix.game.util.Util;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All state is static, so the process holds one shared map popup. showMapView builds it once, and
 * only destroyMapView clears isInitialized so it is built again.
 */
public class CalralixMapPopup {
	// 地图放大级别
	static int zoomLevel = 18;
	
	/**
	 * Null before the first show and after destroyMapView, and in that state addAnnotation does
	 * nothing and returns null.
	 */
	static TencentMap mTencentMap = null;
	
	static PopupWindow mPop = null;
	static MapView mMapView = null;
	
	static float gameWidth = 1.f;
	static float gameHeight = 1.f;
	static boolean isPortrait = false;
	
	static boolean isInitialized = false;
	
	/**
	 * Maps identity to marker. It is created on the first show, and destroyMapView only clears it,
	 * so the same map instance is reused after a rebuild.
	 */
	static HashMap<Integer, Marker> markers = null;
	
	/**
	 * p picks the axis that drives the scale. The values are read only at the next showMapView, so
	 * a popup already on screen is not moved.
	 */
	public static void setWorldSize(float w, float h, boolean p) {
		gameWidth = w;
		gameHeight = h;
		isPortrait = p;
	}
	
	static View mView = null;
	
	/**
	 * The rectangle is scaled by one factor on both axes, so it keeps its shape. For example, in
	 * portrait with a world 640 wide on a 1080-pixel screen the scale is 1.6875, and
	 * (100,200,300,400) becomes (168,337,506,675) after truncation.
	 */
	public static void showMapView(Activity context, float _x, float _y, float _w, float _h) {
		if (!isInitialized) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mView = inflater.inflate(R.layout.map_activity, null, false);
			mPop = new PopupWindow(context.getApplicationContext());
			mMapView = (MapView) mView.findViewById(R.id.mapview);
			mMapView.getUiSettings().setAnimationEnabled(false);
			mTencentMap = mMapView.getMap();
			
			//初始化地图缩放级别
			mTencentMap.setZoom(zoomLevel);
			
			mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
	            @Override
	            public void onDismiss() {
				}
	        });
	        mPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	        mPop.setContentView(mView);
	        
		    if (markers==null) {
		    	markers = new HashMap<Integer, Marker>();
		    }
		    
		    isInitialized = true;
		}
		
		// hideMapView leaves the reused view INVISIBLE, so it has to be made visible again on
		// every show.
		mView.setVisibility(View.VISIBLE);
		
		// Scale game coordinates to screen pixels along the fixed axis
	    int w = Util.getScreenWidth(context);
		int h = Util.getScreenHeight(context);
		float _scale_x = 1.f;
		float _scale_y = 1.f;
		if (isPortrait) {
			_scale_x = w/gameWidth;
			_scale_y = _scale_x;
		} else {
			_scale_y = h/gameHeight;
			_scale_x = _scale_y;
		}
		// The popup is anchored to the first child of the content frame and shown at the origin.
		// update, with force set to true, then moves and resizes it to the scaled rectangle.
		ViewGroup rootView = (ViewGroup)((ViewGroup)context.findViewById(android.R.id.content)).getChildAt(0);
		mPop.showAtLocation(rootView,Gravity.LEFT | Gravity.TOP, 0, 0);
		mPop.update((int)(_x*_scale_x), (int)(_y*_scale_y), (int)(_w*_scale_x), (int)(_h*_scale_y), true);
		
		// If the location manager has no fix yet, nothing is added, and marker 0 appears only on a
		// later show.
		tryLoadSelfLocation();
	}

	public static void hideMapView(Activity context) {
		if (mView!=null) {
			mView.setVisibility(View.INVISIBLE);
		}
		
		if (mPop!=null) {
			mPop.dismiss();
		}
		
		// Every marker is removed on each hide, so the next show starts with only the
		// self-location marker.
		cleanAllAnnotations();
	}
	
	public static void destroyMapView(Activity context) {
		if (mTencentMap!=null) {
			mTencentMap = null;
		}
		
		if (mMapView!=null) {
			// Clearing isInitialized below makes the next showMapView inflate a new layout, popup
			// and map.
			mMapView.onDestroy();
			mMapView = null;
		}
		
		if (mPop!=null) {
			System.out.println("======== hideMapView: dismiss popup ========");
			mPop.dismiss();
			mPop = null;
		}
		
		if (markers!=null) {
			markers.clear();
		}
		
		isInitialized = false;
	}
	
	private static void tryLoadSelfLocation() {
		TencentLocation selfLocation = LocationManager.getInstance().getSelfLocation();
		if (selfLocation != null) {
			addAnnotation(0, "您的当前位置", (float)selfLocation.getLongitude(), (float)selfLocation.getLatitude(), true);
		}
	}
	
	/**
	 * The view is fitted only when two or more markers exist. The bounds start inverted (min 180,
	 * max -180), so the first marker sets both ends. For markers at (30,120) and (31,121), the
	 * span runs from (30,120) to (31,121).
	 */
	private static void tryZoomToAllAnnotations() {
		if (mTencentMap != null) {
			if (markers.size()>1) {
				double minLatitude = 180;
				double maxLatitude = -180;
				double minLongitude = 180;
				double maxLongitude = -180;
				
				List<Marker> markerList = new ArrayList<Marker>(markers.values());
				for(Marker m : markerList) {
					 LatLng coord = m.getPosition();
					 double lat = coord.getLatitude();
					 double lng = coord.getLongitude();
					 if (lat>maxLatitude) maxLatitude=lat;
					 if (lat<minLatitude) minLatitude=lat;
					 if (lng>maxLongitude) maxLongitude=lng;
					 if (lng<minLongitude) minLongitude=lng;
				}
				
				LatLng minPoint = new LatLng(minLatitude, minLongitude);
				LatLng maxPoint = new LatLng(maxLatitude, maxLongitude);
				// 指定此区域合适地图缩放级别
				mTencentMap.zoomToSpan(minPoint, maxPoint);
			}
		}
	}
	
	/**
	 * Takes longitude before latitude, while LatLng takes latitude first. An existing identity is
	 * only moved: its title is kept and the view is not refitted. isCenter centres the map on the
	 * point and shows the info window; otherwise the window is hidden.
	 */
	public static Marker addAnnotation(int identity, String title, float longitude, float latitude, boolean isCenter) {
		Marker marker = null;
		
		if (mTencentMap != null) {
			marker = markers.get(identity);
			LatLng coord = new LatLng(latitude, longitude);
			if (marker==null) {
				marker = mTencentMap.addMarker(new MarkerOptions().position(coord).title(title)
						.anchor(0.5f, 0.5f)
						.icon(BitmapDescriptorFactory.defaultMarker())
						.draggable(true));
				
				markers.put(identity, marker);
				tryZoomToAllAnnotations();
			} else {
				marker.setPosition(coord);
			}
			
			if (isCenter) {
				mTencentMap.setCenter(coord);
				marker.showInfoWindow();
			} else {
				marker.hideInfoWindow();
			}
		}
		
		return marker;
	}
	
	public static void cleanAllAnnotations() {
		if (markers!=null) {
			// The markers are removed from the map first, then the whole table is cleared. Before
			// the first show the table is null and nothing happens.
			List<Marker> markerList = new ArrayList<Marker>(markers.values());
			for(Marker m : markerList) {
				m.remove();
			}
			
			markers.clear();
		}
	}
}
