package com.calralix.game.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.calralix.game.sdk.SDKProxy;

/**
 * Shows the platform splash (when the channel uses one), then the game's splash, each for the
 * channel's splash duration; then the main activity is initialised and the splash closes.
 */
public class SplashActivity extends Activity {

	private Handler handler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler(getMainLooper());
		
		if (SDKProxy.getInstance().isUsePlatformSplash()) {
			setContentView(SDKProxy.getInstance().getPlatformSplashLayoutId());
			handler.postDelayed(new Runnable() {
				public void run() {
					showSplash();
				}
			}, SDKProxy.getInstance().getSplashDuration());
		} else {
			showSplash();
		}
	}
	
	private void showSplash() {
		if (!SDKProxy.getInstance().isUseSplash()) {
			splashDone();
			return;
		}
		setContentView(SDKProxy.getInstance().getSplashLayoutId());
		handler.postDelayed(new Runnable() {
			public void run() {
				splashDone();
			}
		}, SDKProxy.getInstance().getSplashDuration());
	}
	
	private void splashDone() {
		PuppyActivity.getInstance().initMainActivity();
		finish();
	}
}
