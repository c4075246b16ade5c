package com.calralix.game.sdk;

/**
 * Told once the channel SDK has handled the game's exit, either way.
 */
public interface SDKExitListener {
	public void onExitSuccess();
	public void onExitFail();
}
