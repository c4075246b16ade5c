package com.calralix.game.activity;

import android.app.Application;
import android.content.Context;

import com.calralix.game.im.ImInit;
import com.calralix.game.sdk.SDKProxy;

/**
 * The application start: hands the application hooks on to the channel SDK and initialises IM.
 */
public class PuppyApplication extends Application {

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		SDKProxy.getInstance().onAttachBaseContext(base);
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		SDKProxy.getInstance().onAppCreate(this);
		ImInit.initialize(this);
	}
	
	@Override
	public void onTerminate() {
		SDKProxy.getInstance().onAppTerminate(this);
		super.onTerminate();
	}
}
