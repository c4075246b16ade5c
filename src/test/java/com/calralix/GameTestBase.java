package com.calralix;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.calralix.game.activity.PuppyActivity;
import com.calralix.game.activity.SplashActivity;
import com.calralix.host.Host;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the game as the launcher does and runs out its splash before each test, and destroys it
 * after; what the engine stand-in prints is captured.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

	protected ActivityController<PuppyActivity> controller;
	protected PuppyActivity game;
	protected SplashActivity splash;
	protected Application app;
	private PrintStream realOut;
	/**
	 * Holds every byte written to System.out since this test's setup. JUnit makes a new instance
	 * per test, so each test starts with an empty buffer and sees none of an earlier test's
	 * output.
	 */
	private ByteArrayOutputStream captured = new ByteArrayOutputStream();
	
	@Before
	public void launchGame() {
		realOut = System.out;
		// The tee copies each byte to the buffer and passes it on to the real stream, so console
		// output is kept. It is installed before launch so the engine's first lines,
		// notifyInitDone among them, are captured.
		System.setOut(new PrintStream(new FilterOutputStream(realOut) {
			@Override
			public void write(int b) throws IOException {
				captured.write(b);
				super.write(b);
			}
		}, true));
		app = RuntimeEnvironment.getApplication();
		controller = Host.launch();
		game = controller.get();
		splash = Host.runSplash(game);
	}
	
	@After
	public void destroyGame() {
		controller.destroy();
		// The real stream goes back only after destroy, so lines printed while the game shuts down
		// are still captured.
		System.setOut(realOut);
	}
	
	protected List<String> printed() {
		// Splitting on \n or \r\n makes each printed line compare exactly; an empty buffer gives a
		// list holding one empty string.
		return Arrays.asList(captured.toString().split("\\r?\\n"));
	}
	
	protected void assertEngineHeard(String line) {
		assertTrue("engine did not hear: " + line, printed().contains(line));
	}
	
	/**
	 * Plays WeChat's reply into the app's wxapi entry activity, as WeChat sends it.
	 */
	protected <T extends Activity> T replyFromWeChat(Class<T> entry, BaseResp resp) {
		Bundle bundle = new Bundle();
		resp.toBundle(bundle);
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = app.getPackageName();
		args.targetClassName = entry.getName();
		args.bundle = bundle;
		args.token = ConstantsAPI.Token.WX_TOKEN_VALUE_MSG;
		MMessageActV2.send(app, args);
		// MMessageActV2.send only records the start of the entry activity. The intent is taken
		// back here and built into a real activity, so the entry activity handles the reply.
		Intent intent = shadowOf(app).getNextStartedActivity();
		intent.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
		T activity = Robolectric.buildActivity(entry, intent).setup().get();
		// Gives posted work 100 ms of main-looper time, so the reply reaches the engine before the
		// caller asserts.
		Host.idle(100);
		return activity;
	}
	
	/**
	 * The request the app last sent to WeChat.
	 */
	protected Intent sentToWeChat() {
		Intent sent = shadowOf(app).getNextStartedActivity();
		// getNextStartedActivity removes the intent it returns, so each call takes one request.
		// The check fails if nothing was started or the target package is not WeChat's.
		assertTrue("nothing sent to WeChat", sent != null && "com.tencent.mm".equals(sent.getComponent().getPackageName()));
		return sent;
	}
}
