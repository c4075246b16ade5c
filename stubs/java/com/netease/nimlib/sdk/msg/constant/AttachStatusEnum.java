package com.netease.nimlib.sdk.msg.constant;

/**
 * Stand-in for the NetEase IM SDK and its server, which are not served: a small working replacement
 * on this device (see README).
 */
public enum AttachStatusEnum {
	def, transferring, transferred, fail
}
