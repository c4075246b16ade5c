package com.netease.nimlib.sdk.auth;

/**
 * Stand-in for the NetEase IM SDK and its server, which are not served: a small working replacement
 * on this device (see README).
 */
public class LoginInfo {

	private String account;
	private String token;
	
	public LoginInfo(String account, String token) {
		this.account = account;
		this.token = token;
	}
	
	public String getAccount() {
		return account;
	}
	
	public String getToken() {
		return token;
	}
}
