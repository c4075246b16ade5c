package com.netease.nimlib.sdk;

/**
 * Stand-in for the NetEase IM SDK and its server, which are not served: a small working replacement
 * on this device (see README). code 200 is success; any other code is a failure.
 */
public abstract class RequestCallbackWrapper<T> {
	public abstract void onResult(int code, T result, Throwable exception);
}
