/*
 * Starts the NIM client. initialize passes the Application and options holding an app key and a
 * database encryption key to NIMClient.init, with null as the second argument.
 */
package com.calralix.game.im;

import android.app.Application;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;

public class ImInit
{
    public static void initialize(Application appContext) {
        NIMClient.init(appContext, null, getOptions());
    }
    
    private static SDKOptions getOptions() {
        SDKOptions options = new SDKOptions();
        options.databaseEncryptKey = "YOUR_DATABASE_ENCRYPT_KEY";
        options.appKey = "YOUR_NIM_APP_KEY";
        return options;
    }
}
