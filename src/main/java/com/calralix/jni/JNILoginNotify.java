/*
 * Loads the same native library, in the same way as the keyboard notifier, and declares the native
 * calls for SDK init, login results and relogin requests.
 */
package com.calralix.jni;

import com.calralix.game.activity.PuppyActivity;

public class JNILoginNotify {
	static {
    	// PuppyActivity.instance must be set before this class is first used, or its
    	// initialisation fails.
    	String path = PuppyActivity.instance.nativeLibPath;
	    try {
	    	String libPath = path + "/libPuppyJni.so";
	    	System.load(libPath);
        } catch(java.lang.UnsatisfiedLinkError e) {
        	System.out.println(e.getMessage());
        }
    }
    
    public static native void notifyInitDone();
    public static native void notifyLogin(boolean success, String channelId, String userId, String userName, String token, String productCode, String channelUserId, String phoneInfo);
    public static native void notifyNeedRelogin();
}
