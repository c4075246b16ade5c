/*
 * Declares native callbacks that report configuration, view size, wifi, battery and
 * message-sharing results to libPuppyJni.so. The static block loads that library from
 * PuppyActivity.instance.nativeLibPath on first use, so that instance must already be set. A load
 * failure is only printed, and the native calls then throw UnsatisfiedLinkError.
 */
package com.calralix.jni;

import com.calralix.game.activity.PuppyActivity;

public class JNICommonNotify {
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
    
    public static native void notifyConfigurationChanged();
    public static native void notifySizeChanged(int x, int y, int w, int h);
    public static native void notifyWifiStateChanged(boolean isOpen);
    public static native void notifyBatteryStatus(int status);
    public static native void notifyBatteryLevel(int level);
    
    public static native void notifySendMessageToWeChatResult(boolean result);
    
}
