/*
 * Base class for channel-specific SDK adapters. Subclasses must supply getChannelId and override
 * only the hooks their channel needs. The defaults do nothing, except that onCreate and the
 * listener form of onDestroy report success at once, so callers continue when there is no SDK.
 * Role data lives in one static SubmittedRoleInfo, read through the static getters. Product ids
 * are kept in a static map shared by every instance, and the token, channel uid and URL root are
 * plain per-instance strings.
 */
package com.calralix.game.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.os.Bundle;

import com.calralix.game.activity.PuppyActivity;
import com.calralix.game.cellwar.weixin.R;
import com.calralix.jni.JNILoginNotify;

import java.util.HashMap;

public abstract class SDKImplBase {
	

	/**
	 * Static, so every adapter and the static getters see one role. submitRoleInfo and
	 * onCreateRole replace it with a new object, while onRoleLevelUp changes its level in place.
	 */
	public static SubmittedRoleInfo roleInfo = new SubmittedRoleInfo();
	/**
	 * Maps a product pid string to an int id; calling setProductId again with the same pid
	 * overwrites the earlier id.
	 */
	private static HashMap<String, Integer> productChannelInfo = new HashMap<String, Integer>();
	private String accessToken = "";
	private String channelUserId = "";
	private String urlRoot = "";
	
	public void setProductId(String pid, int id) {
		
		System.out.println("============ pid=" + pid + " id=" + id + " =============");
		productChannelInfo.put(pid, id);
	}
	
	/**
	 * Returns -1 for a pid that was never registered. For example, after setProductId("a", 5), "a"
	 * gives 5 and "b" gives -1.
	 */
	public int getProductIdByPid(String pid) {
		
		Integer val = productChannelInfo.get(pid);
		if(val == null)
			return -1;
		
		return val.intValue();
	}
	
	/**
	 * The default calls onInitSuccess on the calling thread before returning.
	 */
	public void onCreate(Activity ctx, SDKInitListener initLsn) { initLsn.onInitSuccess(); }
	public boolean preCreate(Activity ctx) { return true; }
	public void onStart(Activity ctx) {}
	public void onStop(Activity ctx) {}
	public void onBackPressed(Activity ctx) {}
	/**
	 * Like onCreate, the listener form reports exit success immediately.
	 */
	public void onDestroy(Activity ctx, SDKExitListener exitLsn) { exitLsn.onExitSuccess(); }
	public void onDestroy(Activity ctx) {}
	public void postDestroy(Activity ctx){}
	public void onRestart(Activity ctx) {}
	public void onResume(Activity ctx) {}
	public void onPause(Activity ctx) {}
	public void onAppCreate(Application appInstance) {}
	public void onAppTerminate(Application appInstance) {}
	public void onAttachBaseContext(Context base) {}
	public void onActivityResult(Activity ctx, int requestCode, int resultCode, Intent data) {}
	public boolean handleActivityResult(Activity ctx, int requestCode, int resultCode, Intent data) { return false; }
	public void onNewIntent(Activity ctx, Intent intent) {}
	public void onConfigurationChanged(Activity ctx, Configuration newConfig) {}
	public void onSaveInstanceState(Activity ctx, Bundle outState) {}
	public void onRequestPermissionsResult(int requestCode, String[] permissions,int[] grantResults){}
	public void showUserCenter(Activity ctx){}
	
	/**
	 * Fills a fresh object and assigns it in one step, so readers never see a mix of old and new
	 * fields.
	 */
	public void submitRoleInfo(String uid, String uname, int level
							, int serverId, String serverName) {
		
		SubmittedRoleInfo role = new SubmittedRoleInfo();
		role.uid = uid;
		role.uname = uname;
		role.level = level;
		role.serverId = serverId;
		role.serverName = serverName;
		
		roleInfo = role;
	}
	
	/**
	 * Stores the role exactly as submitRoleInfo does.
	 */
	public void onCreateRole(String uid, String uname, int level
			, int serverId, String serverName) {
		
		SubmittedRoleInfo role = new SubmittedRoleInfo();
		role.uid = uid;
		role.uname = uname;
		role.level = level;
		role.serverId = serverId;
		role.serverName = serverName;
		
		roleInfo = role;
	}
	
	/**
	 * Only the new level toLevel is stored; fromLevel is not read.
	 */
	public void onRoleLevelUp(int fromLevel, int toLevel) {
		roleInfo.level = toLevel;
	}
	
	/**
	 * These getters reflect the most recent submitRoleInfo, onCreateRole or onRoleLevelUp call on
	 * any adapter.
	 */
	public static String getUid() { return roleInfo.uid; }
	public static String getUserName() { return roleInfo.uname; }
	public static int getUserLevel() { return roleInfo.level; }
	public static int getServerId() { return roleInfo.serverId; }
	public static String getServerName() { return roleInfo.serverName; }
	
	/**
	 * Switching user is handed to JNILoginNotify.notifyNeedRelogin.
	 */
	public void switchUser() {
		JNILoginNotify.notifyNeedRelogin();
	}
	
	public int getSplashLayoutId() { 
		return R.layout.defsplash;
	}
	
	public int getSplashViewId() {
		return R.id.splash_main;
	}
	
	public int getPlatformSplashLayoutId() {
		return R.layout.platformsplash;
	}
	
	public int getPlatformSplashViewId() {
		return R.id.splash_platform;
	}
	
	/**
	 * The default splash duration value, used together with isUseSplash returning true.
	 */
	public int getSplashDuration() { return 3000; }
	
	public boolean isUseSplash() { return true; }
	public boolean isUsePlatformSplash() { return false; }
	
	public void setAccessToken(String accToken) {
		accessToken = accToken;
	}
	
	public String getAccessToken() {
		return accessToken;
	}
	
	public void setChannelUid(String cuid) {
		channelUserId = cuid;
	}
	
	public String getChannelUid() {
		return channelUserId;
	}
	
	/**
	 * Reads through PuppyActivity.instance, so that activity must already be set.
	 */
	public String getApplicationName() {
		return PuppyActivity.instance.getApplicationName();
	}
	
	public void setUrlRoot(String root) {
		urlRoot = root;
	}
	
	public String getUrlRoot() {
		return urlRoot;
	}
	
	/**
	 * Joins the root and channel id with no separator; for example, root "R/" and channel "c1"
	 * give "R/c1".
	 */
	public String getPayUrl() {
		return getUrlRoot() + getChannelId();
	}

	public abstract String getChannelId();
	
	public boolean isSupportUserCenter(Activity ctx){
		return false;
	}

	/**
	 * WeChat support defaults to not installed, and each share method does nothing.
	 */
	public boolean hasWeChatInstalled(){return false;}
	public void shareWeChat(int shareType, String title, String desc, String url){}
	public void shareWeChatWithImage(int shareType, AssetFileDescriptor afd){}
	public void shareWeChatWithImagePath(Activity ctx, int shareType, String fileName){}
	public void shareWeChatText(int shareType, String text){}
}
