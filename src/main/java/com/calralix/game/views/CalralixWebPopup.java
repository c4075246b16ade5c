/*
 * Shows a WebView inside a PopupWindow over the activity, placed by game coordinates scaled in the
 * same way as the map popup. show inflates the view only when none exists, and hide tears down the
 * popup and the WebView. loadUrl reaches only the WebView that show created, so it must follow
 * show and is dropped after hide.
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
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.calralix.game.cellwar.weixin.R;
import com.calralix.game.util.Util;

/**
 * One shared web popup. Unlike the map popup, hide discards the view and destroys its WebView, so
 * the next show inflates a new one.
 */
public class CalralixWebPopup {
	private static WebView mWebView = null;
	private static Activity context = null;
	private static PopupWindow mPop = null;
	private static View mView = null;
	
	private static boolean isPortrait = false;
	private static float gameWidth = 1.f;
	private static float gameHeight = 1.f;
	
	public static void show(Activity ctx, float _x, float _y, float _w, float _h) {
		System.out.println(String.format("CalralixWebPopup show %f, %f, %f, %f", _x, _y, _w, _h));
		
		// mView is null at first and after every hide, so this branch creates a new PopupWindow
		// and WebView each time the popup opens after being hidden.
		if (mView==null) {
			LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mView = inflater.inflate(R.layout.web_activity, null, false);
			mPop = new PopupWindow(ctx.getApplicationContext());
			mWebView = (WebView) mView.findViewById(R.id.webview);
			
			mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
				}
			});
			mPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			mPop.setContentView(mView);
			
	    }
		
		mView.setVisibility(View.VISIBLE);
		
		// Scale game coordinates to screen pixels along the fixed axis
		int w = Util.getScreenWidth(ctx);
		int h = Util.getScreenHeight(ctx);
		float _scale_x = 1.f;
		float _scale_y = 1.f;
		// In landscape with a world 720 high on a 1080-pixel screen the scale is 1.5, so
		// (0,0,480,320) becomes (0,0,720,480).
		if (isPortrait) {
			_scale_x = w/gameWidth;
			_scale_y = _scale_x;
		} else {
			_scale_y = h/gameHeight;
			_scale_x = _scale_y;
		}
		
        ViewGroup rootView = (ViewGroup)((ViewGroup)ctx.findViewById(android.R.id.content)).getChildAt(0);
		mPop.showAtLocation(rootView,Gravity.LEFT | Gravity.TOP, 0, 0);
        mPop.update((int)(_x*_scale_x), (int)(_y*_scale_y), (int)(_w*_scale_x), (int)(_h*_scale_y), true);
	}
	
	/**
	 * The popup is dismissed before its WebView is destroyed. All three fields are then nulled so
	 * that show starts fresh.
	 */
	public static void hide(Activity ctx) {
		System.out.println("CalralixWebPopup hide");
        if (mPop!=null) {
        	mPop.dismiss();
			mPop = null;
        }
        if (mWebView!=null) {
        	mWebView.destroy();
        	mWebView = null;
        }
        
        mView = null;
	}
	
	/**
	 * Does nothing until show has created the WebView, or after hide has destroyed it.
	 */
	public static void loadUrl(String  url) { 
		if (mWebView!=null) {
			System.out.println("CalralixWebPopup loadUrl: "+url);
			mWebView.loadUrl(url);
		}
	}
	
	/**
	 * Takes effect only at the next show; an open popup keeps its place.
	 */
	public static void setWorldSize(float w, float h, boolean p) {
		System.out.println(String.format("CalralixWebPopup setWorldSize %f, %f", w, h));
		gameWidth = w;
		gameHeight = h;
		isPortrait = p;
	}
}
