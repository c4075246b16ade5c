/*
 * Receives WeChat SDK callbacks for login and message sharing and forwards their results to the
 * game. The activity hands its launch or new intent to the shared SDKImpl.api, which calls back
 * onResp on this handler. Login results go to SDKImpl.loginLsn, and share results go to native
 * code through JNICommonNotify. The activity finishes after each response, and also when
 * handleIntent rejects the launch intent.
 */
package com.calralix.game.cellwar.weixin.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calralix.game.sdk.SDKImpl;
import com.calralix.game.sdk.SDKUser;
import com.calralix.jni.JNICommonNotify;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler
{
   @Override
   public void onCreate(Bundle savedInstanceState)
   {
       super.onCreate(savedInstanceState);
       
       try {
           // When handleIntent returns false, the activity finishes at once instead of waiting for
           // onResp; if it throws, the exception is only printed and the activity stays open.
           if ( !SDKImpl.api.handleIntent(getIntent(), this))
           {
               System.out.println("weixin event handler handleIntent fail!");
               finish();
           }
       } catch (Exception e) {
           e.printStackTrace();
       }
       
   }

   @Override
   protected void onNewIntent(Intent intent)
   {
       super.onNewIntent(intent);
       // setIntent makes later getIntent calls return this new intent rather than the one the
       // activity was launched with.
       setIntent(intent);
       SDKImpl.api.handleIntent(intent, this);
   }
   
   /**
    * Requests sent from WeChat to the app are ignored; only responses are acted on.
    */
   @Override
   public void onReq(BaseReq req)
   {
   }

   @Override
   public void onResp(BaseResp resp)
   {
       System.out.println("onResp resp type = " + resp.getType());
       if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) // 登陆回调
       {
           // Any code other than success, user cancel and auth denied is reported as an
           // unsupported client version.
           switch (resp.errCode)
           {
           case BaseResp.ErrCode.ERR_OK:
           {
               // On success the SendAuth response carries an authorization code, which is passed
               // as the fourth SDKUser argument with the tag "weixin" and empty strings for the
               // other fields.
               String code = ((SendAuth.Resp)resp).code;
               SDKUser sdkUser = new SDKUser("weixin", "", "", code, "", "");
               SDKImpl.loginLsn.onLoginSuccess(sdkUser);
           }
               break;
           case BaseResp.ErrCode.ERR_USER_CANCEL:
               SDKImpl.loginLsn.onLoginFailed("取消登陆");
               break;
           case BaseResp.ErrCode.ERR_AUTH_DENIED:
               SDKImpl.loginLsn.onLoginFailed("微信验证失败");
               break;
               
            default:
                SDKImpl.loginLsn.onLoginFailed("微信版本不支持登陆");
                break;
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            // Share results are reduced to a boolean, and only ERR_OK reports true.
            switch (resp.errCode)
            {
            case BaseResp.ErrCode.ERR_OK:
                JNICommonNotify.notifySendMessageToWeChatResult(true);
                break;
            default:
                JNICommonNotify.notifySendMessageToWeChatResult(false);
                break;
            }
        }
           
       // Finishing after every response, including types other than login and share, closes this
       // entry screen.
       finish();
   }
}
