/*
 * Tests the WeChat channel's login path. showLoginWindow sends an auth request to WeChat, and the
 * test replays WeChat's SendAuth reply into WXEntryActivity. The result reaches the engine as a
 * notifyLogin line and shows as a toast. Logout and the channel's fixed answers are checked too.
 */
package com.calralix;

import com.calralix.game.activity.PuppyActivity;
import com.calralix.game.cellwar.weixin.wxapi.WXEntryActivity;
import com.calralix.game.util.Util;
import com.calralix.host.Host;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * WeChat login, logout and this channel's answers.
 */
public class WeChatLoginTest extends GameTestBase {

	private SendAuth.Resp authReply(int errCode, String code) {
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.errCode = errCode;
		resp.code = code;
		return resp;
	}
	
	@Test
	public void loginSendsAuthRequestAndWeChatCodeReachesEngine() {
		PuppyActivity.showLoginWindow("hint");
		Host.idle(10);
		// Rebuilds the request from the sent intent's extras to read its scope.
		SendAuth.Req req = new SendAuth.Req(sentToWeChat().getExtras());
		assertEquals("snsapi_userinfo", req.scope);
		
		WXEntryActivity entry = replyFromWeChat(WXEntryActivity.class, authReply(0, "AUTH_CODE"));
		// Empty fields are printed as "". The auth code is passed on as it came, followed by the
		// phone info.
		assertEngineHeard("notifyLogin true weixin \"\" \"\" AUTH_CODE \"\" \"\" " + Util.getPhoneInfo());
		assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
		assertTrue(entry.isFinishing());
	}
	
	@Test
	public void loginFailuresReachEngineWithTheirReasonAsToast() {
		// Each error code pairs with the toast text at the same index.
		int[] codes = {-2, -4, -5};
		String[] reasons = {"取消登陆", "微信验证失败", "微信版本不支持登陆"};
		for (int i = 0; i < codes.length; i++) {
			PuppyActivity.showLoginWindow("hint");
			Host.idle(10);
			// Takes this round's request off the queue, so the next round checks only its own.
			sentToWeChat();
			replyFromWeChat(WXEntryActivity.class, authReply(codes[i], null));
			assertEquals(reasons[i], ShadowToast.getTextOfLatestToast());
		}
		assertEngineHeard("notifyLogin false \"\" \"\" \"\" \"\" \"\" \"\" " + Util.getPhoneInfo());
		// None of the failures may be reported as success.
		assertFalse(printed().toString().contains("notifyLogin true"));
	}
	
	@Test
	public void logoutAsksEngineToLogInAgain() {
		PuppyActivity.logout();
		assertEngineHeard("notifyNeedRelogin");
	}
	
	@Test
	public void channelAnswersForWeChatBuild() {
		assertEquals("weixin", PuppyActivity.getChannelId());
		assertTrue(PuppyActivity.isSDKLogin());
		assertTrue(PuppyActivity.isSDKPay());
		assertFalse(PuppyActivity.isMixedSDKLogin());
		assertFalse(PuppyActivity.isGoogleplayBilling());
		assertFalse(PuppyActivity.hasUserCenter());
		assertEquals("", PuppyActivity.getSkuPrice("sku1"));
		
		PuppyActivity.initGoogleplaySkuDetail("sku1");
		Host.idle(100);
		// Google Play billing is off in this build, so init reports false.
		assertEngineHeard("notifyGoogleplayInitDone false");
	}
}
