package com.netease.nimlib.sdk;

/**
 * Stand-in for the NetEase IM SDK and its server, which are not served: a small working replacement
 * on this device (see README).
 */
public class SDKOptions {
	public String databaseEncryptKey;
	public String appKey;
}
