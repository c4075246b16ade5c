package com.netease.nimlib.sdk.media.record;

import java.io.File;

/**
 * Stand-in for the NetEase IM SDK and its server, which are not served: a small working replacement
 * on this device (see README).
 */
public interface IAudioRecordCallback {
	public void onRecordReady();
	public void onRecordStart(File audioFile, RecordType recordType);
	public void onRecordSuccess(File audioFile, long audioLength, RecordType recordType);
	public void onRecordFail();
	public void onRecordCancel();
	public void onRecordReachedMaxTime(int maxTime);
}
