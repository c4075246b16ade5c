/*
 * Declares native callbacks that carry instant-messaging events to native code: login, sending and
 * receiving text and audio messages, fetching attachments, and recording and playing audio. The
 * library loads as in the other bridge classes, with failures only printed.
 */
package com.calralix.jni;

import com.calralix.game.activity.PuppyActivity;

public class JNIIMNotify {
	static {
    	System.out.println(System.getProperty("java.library.path"));
    	String path = PuppyActivity.instance.nativeLibPath;
	    try {
	    	String libPath = path + "/libPuppyJni.so";
	    	System.load(libPath);
        } catch(java.lang.UnsatisfiedLinkError e) {
        	System.out.println(e.getMessage());
        }
    }
    
    public static native void notifyLoginSuccess();
    public static native void notifyLoginFailed(String reason);
    /**
     * Progress and completion calls share a messageId, so native code can match them to the
     * message they belong to.
     */
    public static native void notifySendMessageProgress(String messageId, float progress);
    public static native void notifyFetchAttachmentProgress(String messageId, float progress);
    
    public static native void notifyRecvTextMessage(String userId, String messageId, String text);
    public static native void notifyRecvAudioMessage(String userId, String messageId, String voiceId);
    public static native void notifyCompleteFetchAttachment(boolean result, String messageId, String fileName);
    
    /**
     * Recording reports begin, progress, interruptions and then either completion, with file name
     * and duration, or cancellation.
     */
    public static native void notifyBeginRecordAudio(boolean result, String messageId);
    public static native void notifyCompleteRecordAudio(boolean result, String messageId, String fileName, long duration);
    public static native void notifyCancelRecordAudio();
    public static native void notifyRecordAudioInterruptBegin();
    public static native void notifyRecordAudioInterruptEnd();
    public static native void notifyRecordAudioProgress(float progress);
    
    public static native void notifyBeginPlayAudio(boolean result, String messageId, String fileName);
    public static native void notifyCompletePlayAudio(boolean result, String messageId, String fileName);
    
    public static native void notifyWillSendMessage(String messageId);
    public static native void notifyCompleteSendMessage(boolean result, String messageId, String uri);
    
}
