/*
 * Tests WeChat pay. showPayWindow parses the JSON sdk param and, when WeChat is installed, sends a
 * pay request to WeChat's pay entry class. The reply replayed into WXPayEntryActivity ends as a
 * notifyPayOrderFinish line with the success flag, order id and product id. installWeChat fakes
 * the installed WeChat package with the meta-data that names its pay entry and SDK version.
 */
package com.calralix;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.calralix.game.activity.PuppyActivity;
import com.calralix.game.cellwar.weixin.wxapi.WXPayEntryActivity;
import com.calralix.host.Host;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * WeChat pay. WeChat is installed on the device as a package that names its pay entry.
 */
public class WeChatPayTest extends GameTestBase {

	/**
	 * orderid is the value the success line carries; prepayid and sign are checked in the sent
	 * request.
	 */
	private static final String SDK_PARAM = "{\"partnerid\":\"1900000109\",\"prepayid\":\"wx2017\",\"package\":\"Sign=WXPay\","
			+ "\"noncestr\":\"n1\",\"timestamp\":\"1412000000\",\"sign\":\"C380BEC2\",\"orderid\":\"ORDER1\"}";
	
	private void installWeChat() {
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		wechat.applicationInfo = new ApplicationInfo();
		wechat.applicationInfo.packageName = "com.tencent.mm";
		wechat.applicationInfo.metaData = new Bundle();
		// The pay request is addressed to this class name, as the sent intent's component shows.
		wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");
		// Marks the installed WeChat as supporting pay.
		wechat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.PAY_SUPPORTED_SDK_INT);
		shadowOf(app.getPackageManager()).installPackage(wechat);
	}
	
	private PayResp payReply(int errCode) {
		PayResp resp = new PayResp();
		resp.errCode = errCode;
		return resp;
	}
	
	private void pay(String pid) {
		PuppyActivity.showPayWindow(pid, 6, 60, SDK_PARAM);
		// Lets the posted pay work run before the test reads the started intent.
		Host.idle(10);
	}
	
	@Test
	public void paySendsSignedRequestAndSuccessReachesEngineWithOrderId() {
		// Before the fake install, purchase is refused.
		assertFalse(PuppyActivity.canMakePurchase());
		installWeChat();
		assertTrue(PuppyActivity.canMakePurchase());
		
		pay("pid1");
		Intent sent = sentToWeChat();
		assertEquals("com.tencent.mm.PayEntry", sent.getComponent().getClassName());
		// prepayid and sign from SDK_PARAM reach the request's extras unchanged.
		assertEquals("wx2017", sent.getExtras().getString("_wxapi_payreq_prepayid"));
		assertEquals("C380BEC2", sent.getExtras().getString("_wxapi_payreq_sign"));
		
		replyFromWeChat(WXPayEntryActivity.class, payReply(0));
		assertEngineHeard("notifyPayOrderFinish true ORDER1 pid1");
	}
	
	@Test
	public void payFailuresReachEngineWithPid() {
		installWeChat();
		for (int code : new int[] {-1, -2, -3}) {
			pay("pid" + code);
			sentToWeChat();
			replyFromWeChat(WXPayEntryActivity.class, payReply(code));
			// On failure the order id is printed as "", but the pid still comes back.
			assertEngineHeard("notifyPayOrderFinish false \"\" pid" + code);
		}
		assertFalse(printed().toString().contains("notifyPayOrderFinish true"));
	}
	
	@Test
	public void unreadableSdkParamFailsWithoutCallingWeChat() {
		installWeChat();
		PuppyActivity.showPayWindow("pid2", 6, 60, "not json");
		Host.idle(10);
		// Unparsable JSON starts no intent. The engine is told of the failure with the pid, and a
		// failure toast shows.
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEngineHeard("notifyPayOrderFinish false \"\" pid2");
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
	}
}
