/*
 * Passes a fetched latitude and longitude to native code through one callback, loading the library
 * the same way as the other bridge classes.
 */
package com.calralix.jni;

import com.calralix.game.activity.PuppyActivity;

public class JNILocation {
	static {
    	String path = PuppyActivity.instance.nativeLibPath;
	    try {
	    	String libPath = path + "/libPuppyJni.so";
	    	System.load(libPath);
        } catch(java.lang.UnsatisfiedLinkError e) {
        	System.out.println(e.getMessage());
        }
    }
    
    public static native void onFetchLocation(double latitude, double longitude);
}
