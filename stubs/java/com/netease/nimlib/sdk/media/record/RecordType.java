package com.netease.nimlib.sdk.media.record;

/**
 * Stand-in for the NetEase IM SDK and its server, which are not served: a small working replacement
 * on this device (see README).
 */
public enum RecordType {
	AMR, AAC
}
