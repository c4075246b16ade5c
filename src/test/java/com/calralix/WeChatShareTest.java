/*
 * Tests WeChat share. Each PuppyActivity share call sends a SendMessageToWX request, which
 * sentShare rebuilds from the intent's extras to check scene and content. Replies replayed into
 * WXEntryActivity reach the engine as notifySendMessageToWeChatResult true or false. The share
 * calls start the intent before they return, so no idle is needed before reading the request.
 */
package com.calralix;

import com.calralix.game.activity.PuppyActivity;
import com.calralix.game.cellwar.weixin.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * WeChat share.
 */
public class WeChatShareTest extends GameTestBase {

	private SendMessageToWX.Req sentShare() {
		return new SendMessageToWX.Req(sentToWeChat().getExtras());
	}
	
	private SendMessageToWX.Resp shareReply(int errCode) {
		SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
		resp.errCode = errCode;
		return resp;
	}
	
	@Test
	public void webPageShareReachesWeChatAndItsReplyReachesEngine() {
		// The share is sent even though WeChat is not reported as installed.
		assertFalse(PuppyActivity.hasWeChatInstalled());
		PuppyActivity.shareWeChat(1, "Cell War", "Come and play", "http://example.com/play");
		SendMessageToWX.Req req = sentShare();
		// scene is passed through unchanged: 1 here, 0 for the text share.
		assertEquals(1, req.scene);
		assertEquals("Cell War", req.message.title);
		assertEquals("Come and play", req.message.description);
		assertEquals("http://example.com/play", ((WXWebpageObject)req.message.mediaObject).webpageUrl);
		
		replyFromWeChat(WXEntryActivity.class, shareReply(0));
		assertEngineHeard("notifySendMessageToWeChatResult true");
		replyFromWeChat(WXEntryActivity.class, shareReply(-2));
		// errCode -2 gives false, and 0 gives true.
		assertEngineHeard("notifySendMessageToWeChatResult false");
	}
	
	@Test
	public void textAndImageSharesCarryTheirContent() throws Exception {
		PuppyActivity.shareWeChatText(0, "hello");
		SendMessageToWX.Req req = sentShare();
		assertEquals(0, req.scene);
		assertEquals("hello", ((WXTextObject)req.message.mediaObject).text);
		
		File image = new File(app.getCacheDir(), "shot.png");
		// The file must exist, but only its path is checked in the request.
		assertTrue(image.createNewFile());
		PuppyActivity.shareWeChatWithImagePath(1, image.getPath());
		assertEquals(image.getPath(), ((WXImageObject)sentShare().message.mediaObject).imagePath);
		
		// Any asset serves as image bytes; the test checks only that imageData was filled.
		PuppyActivity.shareWeChatWithImage(0, app.getAssets().openFd("click.wav"));
		assertTrue(((WXImageObject)sentShare().message.mediaObject).imageData.length > 0);
	}
}
