package com.calralix.game.sdk.login;

import com.calralix.game.sdk.SDKUser;

/**
 * The game's side of a login. param is the hint the game passed to login or logout.
 */
public interface LoginListener {
	public void onLoginSuccess(SDKUser user, Object param);
	public void onLoginFailed(String reason, Object param);
	public void onLogout(Object param);
}
