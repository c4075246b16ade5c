/*
 * Declares native callbacks that report payment results, the store's init result and
 * provider-specific purchase success, each keyed by order id. The static block loads the same
 * native library from the activity's path, and a failure is only printed.
 */
package com.calralix.jni;

import com.calralix.game.activity.PuppyActivity;

public class JNIPayNotify {
	static {
    	String path = PuppyActivity.instance.nativeLibPath;
	    try {
	    	String libPath = path + "/libPuppyJni.so";
	    	System.load(libPath);
        } catch(java.lang.UnsatisfiedLinkError e) {
        	System.out.println(e.getMessage());
        }
    }
    
    public static native void notifyPayOrderFinish(boolean success, String orderId, String reason);
    public static native void notifyGoogleplayInitDone(boolean success);
    public static native void notifyGoogleplayPaySuccess(String orderId, String productId, String purchaseToken, String originalData);
    public static native void notifyMycardPaySuccess(String orderId, String transactionId);
    public static native void notifyMolPaySuccess(String orderId, String TxID);
}
