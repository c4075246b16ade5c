package com.netease.nimlib.sdk.auth;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.AbortableFuture;

/**
 * Stand-in for the NetEase IM SDK and its server, which are not served: a small working replacement
 * on this device (see README). The server answers 200 for a non-empty account and token and 302 (wrong account or
 * token) otherwise, on the main looper after the call returns.
 */
public class AuthService {

	private String account = null;
	
	public AbortableFuture<LoginInfo> login(final LoginInfo info) {
		final AbortableFuture<LoginInfo> future = new AbortableFuture<LoginInfo>();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (future.isAborted()) {
					return;
				}
				boolean valid = !TextUtils.isEmpty(info.getAccount()) && !TextUtils.isEmpty(info.getToken());
				account = valid ? info.getAccount() : null;
				future.complete(valid ? 200 : 302, info);
			}
		});
		return future;
	}
	
	/**
	 * The logged-in account, or null.
	 */
	public String getAccount() {
		return account;
	}
}
