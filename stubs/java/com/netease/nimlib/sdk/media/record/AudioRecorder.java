package com.netease.nimlib.sdk.media.record;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Stand-in for the NetEase IM SDK and its server, which are not served: a small working replacement
 * on this device (see README). The microphone is a device: the recording is a file that the recorder writes in the cache
 * dir, its length the time between start and stop.
 */
public class AudioRecorder {

	private Context context;
	private RecordType recordType;
	private int maxDuration;
	private IAudioRecordCallback callback;
	private File audioFile = null;
	private long startTime = 0;
	private boolean recording = false;
	private Handler handler = new Handler(Looper.getMainLooper());
	private Runnable maxTimeReached = new Runnable() {
		public void run() {
			callback.onRecordReachedMaxTime(maxDuration);
			completeRecord(false);
		}
	};
	
	public AudioRecorder(Context context, RecordType recordType, int maxDuration, IAudioRecordCallback callback) {
		this.context = context;
		this.recordType = recordType;
		this.maxDuration = maxDuration;
		this.callback = callback;
	}
	
	public void startRecord() {
		callback.onRecordReady();
		try {
			audioFile = new File(context.getCacheDir(), "record_" + System.currentTimeMillis() + "." + recordType.name().toLowerCase());
			new FileOutputStream(audioFile).close();
		} catch (Exception e) {
			callback.onRecordFail();
			return;
		}
		recording = true;
		startTime = SystemClock.elapsedRealtime();
		callback.onRecordStart(audioFile, recordType);
		if (maxDuration > 0) {
			handler.postDelayed(maxTimeReached, maxDuration * 1000L);
		}
	}
	
	public boolean isRecording() {
		return recording;
	}
	
	public void completeRecord(boolean cancel) {
		if (!recording) {
			return;
		}
		recording = false;
		handler.removeCallbacks(maxTimeReached);
		if (cancel) {
			audioFile.delete();
			callback.onRecordCancel();
		} else {
			callback.onRecordSuccess(audioFile, SystemClock.elapsedRealtime() - startTime, recordType);
		}
	}
}
