/*
 * Checks what a launch leaves behind: the main layout in the game and the splash layout in a
 * finishing SplashActivity. It also checks notifyInitDone sent to the engine, a registered battery
 * receiver, and the first TalkingData and onCreate log lines.
 */
package com.calralix;

import android.view.ViewGroup;

import com.calralix.game.activity.PuppyActivity;
import com.calralix.game.broadcast.BatteryLevelChangeReceiver;
import com.calralix.game.cellwar.weixin.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends GameTestBase {

	@Test
	public void launchShowsMainLayoutThenSplashThenEngineHearsInitDone() {
		assertEquals(R.id.view_main, PuppyActivity.mainView.getId());
		assertEquals(R.id.splash_main, ((ViewGroup)splash.findViewById(android.R.id.content)).getChildAt(0).getId());
		assertTrue(splash.isFinishing());
		assertEngineHeard("notifyInitDone");
		
		boolean batteryReceiver = false;
		// Any one registered receiver of the battery type is enough to pass.
		for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
			batteryReceiver |= w.broadcastReceiver instanceof BatteryLevelChangeReceiver;
		}
		assertTrue(batteryReceiver);
		// get(0) is the first message logged under that tag during startup.
		assertEquals("init YOUR_TALKINGDATA_APP_ID weixin", ShadowLog.getLogsForTag("TalkingData").get(0).msg);
		// No certificate here: the signature is "", whose MD5 is logged.
		assertEquals("signature is d41d8cd98f00b204e9800998ecf8427e", ShadowLog.getLogsForTag("onCreate").get(0).msg);
	}
}
