package com.calralix.game.sdk;

/**
 * Told once the channel SDK's onCreate has finished, either way.
 */
public interface SDKInitListener {
	public void onInitSuccess();
	public void onInitFail();
}
