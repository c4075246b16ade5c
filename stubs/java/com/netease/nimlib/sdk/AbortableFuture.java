package com.netease.nimlib.sdk;

/**
 * Stand-in for the NetEase IM SDK and its server, which are not served: a small working replacement
 * on this device (see README). A request whose result reaches its callback unless it was aborted first.
 */
public class AbortableFuture<T> {

	private RequestCallbackWrapper<T> callback = null;
	private boolean aborted = false;
	
	public void setCallback(RequestCallbackWrapper<T> cb) {
		callback = cb;
	}
	
	public boolean abort() {
		aborted = true;
		return true;
	}
	
	public boolean isAborted() {
		return aborted;
	}
	
	public void complete(int code, T result) {
		if (!aborted && callback != null) {
			callback.onResult(code, result, null);
		}
	}
}
