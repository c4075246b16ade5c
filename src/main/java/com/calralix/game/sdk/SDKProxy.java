/*
 * Single entry point for channel SDK calls. Login calls go to LoginProxy, payment calls to
 * PayProxy, and everything else to this object's own SDKImpl. The constructor hands that same
 * SDKImpl to both proxies. Activity lifecycle hooks after onCreate are forwarded only once
 * onCreate has set contextInitFlag. preCreate, the app-level hooks, the role, splash and session
 * methods are forwarded unconditionally. postDestroy clears the static instance, so the next
 * getInstance builds a new proxy with a fresh SDKImpl.
 */
package com.calralix.game.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.calralix.game.googleplay.iab.InitPriceListener;
import com.calralix.game.sdk.login.LoginListener;
import com.calralix.game.sdk.login.LoginProxy;
import com.calralix.game.sdk.pay.PayListener;
import com.calralix.game.sdk.pay.PayProxy;

public class SDKProxy {

	/**
	 * Created on the first getInstance call and set back to null by postDestroy.
	 */
	private static SDKProxy instance = null;
	private LoginProxy loginProxy = LoginProxy.getInstance();
	private PayProxy payProxy = PayProxy.getInstance();
	private SDKImpl sdkImpl = new SDKImpl();
	
	/**
	 * Stays false until onCreate has called into sdkImpl; it gates the Activity hooks below.
	 */
	private boolean contextInitFlag;
	
	public static SDKProxy getInstance() {
		
		if(instance == null) {
			instance = new SDKProxy();
		}
		
		return instance;
	}
	
	/**
	 * Both proxies are initialised with this object's sdkImpl, so login, pay and the direct calls
	 * here all work against one implementation.
	 */
	public SDKProxy() {
		
		loginProxy.init(sdkImpl);
		payProxy.init(sdkImpl);
		contextInitFlag = false;
	}
	
	public void setLoginListener(Activity ctx, LoginListener lsn) {
		loginProxy.setLoginListener(ctx, lsn);
	}
	
	public void initPay(Activity ctx, String unitName, PayListener lsn) {
		payProxy.initPay(ctx, unitName, lsn);
	}
	
	public void login(Activity ctx, Object hint) {
		loginProxy.login(ctx, hint);
	}
	
	public void showUserCenter(Activity ctx) {
		sdkImpl.showUserCenter(ctx);
	}
	
	public boolean canMakePurchase() {
		return payProxy.canMakePurchase();
	}
	
	public void pay(Activity ctx, int total, int count, String pid, String sdkParam) {
		payProxy.pay(ctx, total, count, pid, sdkParam);
	}
	
	public void logout(Activity ctx, Object hint) {
		Log.d("[SDKProxy] qmazg", "logout");
		loginProxy.logout(ctx, hint);
	}
	
	/**
	 * The flag is set after sdkImpl.onCreate returns. With the base default, the listener has
	 * already fired by then.
	 */
	public void onCreate(Activity ctx, SDKInitListener initLsn) {
		
		sdkImpl.onCreate(ctx, initLsn);
		contextInitFlag = true;
	}
	
	/**
	 * Not gated, so it runs before onCreate has set the flag.
	 */
	public boolean preCreate(final Activity ctx) {
		return sdkImpl.preCreate(ctx);
	}
	
	public void onStart(Activity ctx) {
		if(contextInitFlag)
			sdkImpl.onStart(ctx);
	}
	
	public void onStop(Activity ctx) {
		if(contextInitFlag)
			sdkImpl.onStop(ctx);
	}
	
	public void onBackPressed(Activity ctx) {
		if(contextInitFlag)
			sdkImpl.onBackPressed(ctx);
	}
	
	/**
	 * Without a prior onCreate, exit success is still reported, so the caller's shutdown path
	 * continues.
	 */
	public void onDestroy(Activity ctx, SDKExitListener exitLsn) {
		if(contextInitFlag)
			sdkImpl.onDestroy(ctx, exitLsn);
		else
			exitLsn.onExitSuccess();
	}
	
	public void onDestroy(Activity ctx) {
		if(contextInitFlag)
			sdkImpl.onDestroy(ctx);
	}
	
	/**
	 * Clearing instance means a later getInstance builds a new SDKProxy. That re-initialises
	 * LoginProxy and PayProxy with a new SDKImpl and starts with contextInitFlag false.
	 */
	public void postDestroy(Activity ctx) {
		if(contextInitFlag)
			sdkImpl.postDestroy(ctx);
		instance = null;
	}
	
	public void onRestart(Activity ctx) {
		if(contextInitFlag)
			sdkImpl.onRestart(ctx);
	}
	
	public void onResume(Activity ctx) {
		if(contextInitFlag)
			sdkImpl.onResume(ctx);
	}
	
	public void onPause(Activity ctx) {
		if(contextInitFlag)
			sdkImpl.onPause(ctx);
	}
	
	/**
	 * The application-level hooks are not gated by contextInitFlag, since they can run before any
	 * onCreate.
	 */
	public void onAppCreate(Application appInstance) {
		sdkImpl.onAppCreate(appInstance);
	}
	
	public void onAppTerminate(Application appInstance) {
		sdkImpl.onAppTerminate(appInstance);
	}
	
	public void onAttachBaseContext(Context base) {
		sdkImpl.onAttachBaseContext(base);
	}
	
	public void onActivityResult(Activity ctx, int requestCode, int resultCode, Intent data) {
		if(contextInitFlag)
			sdkImpl.onActivityResult(ctx, requestCode, resultCode, data);
	}
	
	/**
	 * Returns false, meaning not handled, until onCreate has run.
	 */
	public boolean handleActivityResult(Activity ctx, int requestCode, int resultCode, Intent data) {
		if(contextInitFlag)
			return sdkImpl.handleActivityResult(ctx, requestCode, resultCode, data);
		
		return false;
	}
	
	public void onNewIntent(Activity ctx, Intent intent) {
		if(contextInitFlag)
			sdkImpl.onNewIntent(ctx, intent);
	}
	
	public void onConfigurationChanged(Activity ctx, Configuration newConfig) {
		if(contextInitFlag)
			sdkImpl.onConfigurationChanged(ctx, newConfig);
	}
	
	public void onSaveInstanceState(Activity ctx, Bundle outState) {
		if(contextInitFlag)
			sdkImpl.onSaveInstanceState(ctx, outState);
	}
	
	public void submitRoleInfo(String uid, String uname, int level
			, int serverId, String serverName) {
		
		sdkImpl.submitRoleInfo(uid, uname, level, serverId, serverName);
	}
	
	public void onRoleLevelUp(int fromLevel, int toLevel) {
		sdkImpl.onRoleLevelUp(fromLevel, toLevel);
	}
	
	public void onCreateRole(String uid, String uname, int level
			, int serverId, String serverName) {
		
		sdkImpl.onCreateRole(uid, uname, level, serverId, serverName);
	}
	
	/**
	 * The splash queries are forwarded without the flag, so they can be asked before onCreate.
	 */
	public int getSplashLayoutId() {
		return sdkImpl.getSplashLayoutId();
	}
	
	public int getSplashViewId() {
		return sdkImpl.getSplashViewId();
	}
	
	public int getPlatformSplashLayoutId() {
		return sdkImpl.getPlatformSplashLayoutId();
	}
	
	public int getPlatformSplashViewId() {
		return sdkImpl.getPlatformSplashViewId();
	}
	
	public int getSplashDuration() {
		return sdkImpl.getSplashDuration();
	}
	
	public boolean isUseSplash() {
		return sdkImpl.isUseSplash();
	}
	
	public boolean isUsePlatformSplash() {
		return sdkImpl.isUsePlatformSplash();
	}
	
	public void setAccessToken(String token) {
		sdkImpl.setAccessToken(token);
	}
	
	public void setChannelUid(String uid) {
		sdkImpl.setChannelUid(uid);
	}
	
	public void setUrlRoot(String url) {
		sdkImpl.setUrlRoot(url);
	}
	
	public String getChannelId() {
		return sdkImpl.getChannelId();
	}
	
	/**
	 * These report the login and payment modes chosen by LoginProxy and PayProxy.
	 */
	public boolean isSDKLogin() {
		return loginProxy.isSDKLogin();
	}
	
	public boolean isSDKPay() {
		return payProxy.isSDKPay();
	}
	
	public boolean isGoogleplayBilling() {
		return payProxy.isGoogleplayBilling();
	}
	
	public boolean isMixedSDKLogin() {
		return loginProxy.isMixedSDKLogin();
	}
	
	/**
	 * The id is stored in the static product map shared by every adapter instance.
	 */
	public void setProductId(String pid, int id) {
		sdkImpl.setProductId(pid, id);
	}
	
	public boolean isSupportUserCenter(Activity ctx) {
		return sdkImpl.isSupportUserCenter(ctx);
	}
	
	/**
	 * Price lookups and purchase records go to PayProxy.
	 */
	public String getSkuPrice(Activity ctx, String sku) {
		return payProxy.getSkuPrice(ctx, sku);
	}
	
	public void initGoogleplaySkuDetail(String skus, InitPriceListener initLsn) {
		payProxy.initGoogleplaySkuDetail(skus, initLsn);
	}
	
	public void recordPurchase(String pid, float money, String currency, String payType) {
		payProxy.recordPurchase(pid, money, currency, payType);
	}

	/**
	 * The WeChat calls are forwarded to sdkImpl without the contextInitFlag check.
	 */
	public boolean hasWeChatInstalled(){
		return sdkImpl.hasWeChatInstalled();
	}
	public void shareWeChat(int shareType, String title, String desc, String url){
		sdkImpl.shareWeChat(shareType,title,desc,url);
	}
	public void shareWeChatWithImage(int shareType, AssetFileDescriptor afd){
		sdkImpl.shareWeChatWithImage(shareType,afd);
	}
	public void shareWeChatWithImagePath(Activity ctx, int shareType, String fileName){
		sdkImpl.shareWeChatWithImagePath(ctx,shareType,fileName);
	}
	public void shareWeChatText(int shareType, String text){
		sdkImpl.shareWeChatText(shareType,text);
	}
	
}
