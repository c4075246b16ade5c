package com.netease.nimlib.sdk.msg.attachment;

/**
 * Stand-in for the NetEase IM SDK and its server, which are not served: a small working replacement
 * on this device (see README).
 */
public class AudioAttachment implements MsgAttachment {

	private String path;
	
	public AudioAttachment(String path) {
		this.path = path;
	}
	
	public String getPath() {
		return path;
	}
}
