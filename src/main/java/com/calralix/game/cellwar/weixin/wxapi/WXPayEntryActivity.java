/*
 * Receives WeChat SDK pay callbacks and reports the result of the most recent order to the pay
 * listener. The intent is passed to SDKImpl.api, which calls onResp on this handler. The order id
 * comes from the shared static SDKImpl.latestOrderId, so it must hold the order before the pay
 * response arrives. After a pay response the id is cleared, and the activity finishes for every
 * response type.
 */
package com.calralix.game.cellwar.weixin.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calralix.game.sdk.SDKImpl;
import com.calralix.game.sdk.SDKPayInfo;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler
{
   @Override
   public void onCreate(Bundle savedInstanceState)
   {
       super.onCreate(savedInstanceState);
       try {
           // When handleIntent returns false the activity closes immediately; a thrown exception
           // is only printed.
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
       // setIntent makes later getIntent calls return the new intent before it is handed to the
       // SDK.
       setIntent(intent);
       SDKImpl.api.handleIntent(intent, this);
   }
   
   @Override
   public void onReq(BaseReq req)
   {
   }

   @Override
   public void onResp(BaseResp resp)
   {
       // Only pay responses reach the pay listener. Cancel, error and any unknown code all report
       // failure with the same order id.
       if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
           switch (resp.errCode) {
           case BaseResp.ErrCode.ERR_USER_CANCEL:
               SDKImpl.payLsn.onPayFailed(SDKImpl.latestOrderId);
               break;
           case BaseResp.ErrCode.ERR_COMM:
               SDKImpl.payLsn.onPayFailed(SDKImpl.latestOrderId);
               break;
           case BaseResp.ErrCode.ERR_OK:
               // On success the stored order id is wrapped in an SDKPayInfo for the listener.
               if(SDKImpl.payLsn!=null){
                   SDKPayInfo payInfo = new SDKPayInfo(SDKImpl.latestOrderId);
                   SDKImpl.payLsn.onPaySuccess(payInfo);
               }
               break;
           default:
               SDKImpl.payLsn.onPayFailed(SDKImpl.latestOrderId);
               break;
           }
           
           // Clearing the id after any pay response keeps a later response from reporting against
           // an order whose result was already delivered.
           SDKImpl.latestOrderId = null;
       }
           
       finish();
   }
}
