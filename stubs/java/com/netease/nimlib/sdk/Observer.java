package com.netease.nimlib.sdk;

/**
 * Stand-in for the NetEase IM SDK and its server, which are not served: a small working replacement
 * on this device (see README).
 */
public interface Observer<T> {
	public void onEvent(T event);
}
