/*
 * Logs in to the NIM service and reports the outcome to native code on the main thread. One lazily
 * created instance keeps the pending login request, so a new login aborts the previous one before
 * starting. The callback treats only code 200 as success. When no PuppyActivity instance exists,
 * the result is dropped without any notice.
 */
package com.calralix.game.im;

import android.os.Handler;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.calralix.game.activity.PuppyActivity;
import com.calralix.jni.JNIIMNotify;

public class ImLogin {

    private static ImLogin instance = null;
    
    /**
     * Only the latest request is kept, and login aborts the earlier one so that a single request
     * is pending at a time.
     */
    private AbortableFuture<LoginInfo> loginRequest;

    public static ImLogin getInstance() {
        if (instance == null) {
            instance = new ImLogin();
        }
        return instance;
    }

    public void login(String account, String token) {
        if (loginRequest != null) {
            loginRequest.abort();
        }

        loginRequest = NIMClient.getService(AuthService.class).login(new LoginInfo(account, token));
        loginRequest.setCallback(new RequestCallbackWrapper() {

            @Override
            public void onResult(int code, Object result, Throwable exception) {
                final PuppyActivity activity = PuppyActivity.getInstance();
                if (code == 200) {
                    if (activity != null) {
                        new Handler(activity.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                JNIIMNotify.notifyLoginSuccess();
                            }
                        });
                    }
                } else {
                    if (activity != null) {
                        new Handler(activity.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                JNIIMNotify.notifyLoginFailed("登陆失败");
                            }
                        });
                    }
                }
            }
        });
    }
}
