package com.calralix.game.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.res.AssetFileDescriptor;
import android.graphics.BitmapFactory;

import com.calralix.game.cellwar.weixin.R;
import com.calralix.game.sdk.login.LoginProxy;
import com.calralix.game.sdk.pay.PayProxy;
import com.calralix.jni.JNICommonNotify;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * The WeChat channel. Requests go to WeChat through api; its replies come back to the wxapi
 * activities, which hand them on through loginLsn and payLsn.
 */
public class SDKImpl extends SDKImplBase {

	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	
	/**
	 * Made and registered when the application starts, so it is there before WeChat can reply.
	 */
	public static IWXAPI api = null;
	public static LoginProxy loginLsn = null;
	public static PayProxy payLsn = null;
	/**
	 * The game's order id of the pending WeChat payment.
	 */
	public static String latestOrderId = null;
	
	@Override
	public void onAppCreate(Application appInstance) {
		api = WXAPIFactory.createWXAPI(appInstance, APP_ID, false);
		api.registerApp(APP_ID);
	}
	
	@Override
	public String getChannelId() {
		return "weixin";
	}
	
	public void login(Activity ctx) {
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = String.valueOf(System.currentTimeMillis());
		if (!api.sendReq(req)) {
			loginLsn.onLoginFailed(ctx.getString(R.string.login_fail));
		}
	}
	
	/**
	 * sdkParam is the game server's signed WeChat pay request as JSON: partnerid, prepayid, package,
	 * noncestr, timestamp and sign, with the game's order id as orderid. One that can't be read
	 * fails at once, without calling WeChat.
	 */
	public void pay(Activity ctx, String sdkParam) {
		boolean sent = false;
		try {
			JSONObject param = new JSONObject(sdkParam);
			PayReq req = new PayReq();
			req.appId = APP_ID;
			req.partnerId = param.getString("partnerid");
			req.prepayId = param.getString("prepayid");
			req.packageValue = param.getString("package");
			req.nonceStr = param.getString("noncestr");
			req.timeStamp = param.getString("timestamp");
			req.sign = param.getString("sign");
			latestOrderId = param.getString("orderid");
			sent = api.sendReq(req);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!sent) {
			payLsn.onPayFailed(ctx.getString(R.string.purchase_fail));
		}
	}
	
	public boolean canMakePurchase() {
		return api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
	}
	
	@Override
	public boolean hasWeChatInstalled() {
		return api.isWXAppInstalled();
	}
	
	@Override
	public void shareWeChat(int shareType, String title, String desc, String url) {
		WXWebpageObject page = new WXWebpageObject();
		page.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(page);
		msg.title = title;
		msg.description = desc;
		sendToWeChat(shareType, msg);
	}
	
	@Override
	public void shareWeChatWithImage(int shareType, AssetFileDescriptor afd) {
		try {
			sendToWeChat(shareType, new WXMediaMessage(new WXImageObject(BitmapFactory.decodeStream(afd.createInputStream()))));
		} catch (Exception e) {
			e.printStackTrace();
			JNICommonNotify.notifySendMessageToWeChatResult(false);
		}
	}
	
	@Override
	public void shareWeChatWithImagePath(Activity ctx, int shareType, String fileName) {
		WXImageObject image = new WXImageObject();
		image.imagePath = fileName;
		sendToWeChat(shareType, new WXMediaMessage(image));
	}
	
	@Override
	public void shareWeChatText(int shareType, String text) {
		WXMediaMessage msg = new WXMediaMessage(new WXTextObject(text));
		msg.description = text;
		sendToWeChat(shareType, msg);
	}
	
	/**
	 * shareType is WeChat's scene: 0 chat, 1 moments. A request WeChat can't take fails at once.
	 */
	private void sendToWeChat(int shareType, WXMediaMessage msg) {
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = shareType;
		if (!api.sendReq(req)) {
			JNICommonNotify.notifySendMessageToWeChatResult(false);
		}
	}
}
