package com.calralix.game.sdk.login;

import android.app.Activity;

import com.calralix.game.sdk.SDKImpl;
import com.calralix.game.sdk.SDKUser;

/**
 * Starts logins on the channel SDK and hands its results on to the game's LoginListener, with the
 * hint of the pending login. The channel reaches it as SDKImpl.loginLsn.
 */
public class LoginProxy {

	private static LoginProxy instance = null;
	
	private SDKImpl sdkImpl = null;
	private LoginListener loginLsn = null;
	/**
	 * The hint of the latest login; a newer login replaces it.
	 */
	private Object loginHint = null;
	
	public static LoginProxy getInstance() {
		
		if(instance == null) {
			instance = new LoginProxy();
		}
		
		return instance;
	}
	
	public void init(SDKImpl impl) {
		sdkImpl = impl;
		SDKImpl.loginLsn = this;
	}
	
	public void setLoginListener(Activity ctx, LoginListener lsn) {
		loginLsn = lsn;
	}
	
	public void login(Activity ctx, Object hint) {
		loginHint = hint;
		sdkImpl.login(ctx);
	}
	
	/**
	 * The channel has no logout of its own: the game is asked to log in again.
	 */
	public void logout(Activity ctx, Object hint) {
		sdkImpl.switchUser();
		loginLsn.onLogout(hint);
	}
	
	public void onLoginSuccess(SDKUser user) {
		loginLsn.onLoginSuccess(user, loginHint);
	}
	
	public void onLoginFailed(String reason) {
		loginLsn.onLoginFailed(reason, loginHint);
	}
	
	/**
	 * This build logs in through the channel SDK alone.
	 */
	public boolean isSDKLogin() {
		return true;
	}
	
	public boolean isMixedSDKLogin() {
		return false;
	}
}
