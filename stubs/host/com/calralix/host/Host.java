package com.calralix.host;

import android.app.Activity;
import android.content.Intent;

import com.calralix.game.activity.PuppyActivity;
import com.calralix.game.activity.SplashActivity;
import com.calralix.game.sdk.SDKProxy;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for Android's part of the game's start, with Robolectric as the host (see README): the
 * app's native library dir is the engine stand-in's, the launcher intent starts PuppyActivity, and
 * the activities the game starts are created as Android would create them.
 */
public class Host {

	/**
	 * Starts the game as the launcher does. The engine stand-in's dir comes from the engine.dir
	 * property (the build sets it).
	 */
	public static ActivityController<PuppyActivity> launch() {
		RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = System.getProperty("engine.dir");
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return Robolectric.buildActivity(PuppyActivity.class, launcher).setup();
	}
	
	/**
	 * Creates and shows the activity that from started last, which must be of type cls.
	 */
	public static <T extends Activity> T startNext(Activity from, Class<T> cls) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null || !next.getComponent().getClassName().equals(cls.getName())) {
			throw new IllegalStateException("expected " + cls.getName() + " to be started, got " + next);
		}
		return Robolectric.buildActivity(cls, next).setup().get();
	}
	
	/**
	 * Lets time pass on the main looper.
	 */
	public static void idle(long millis) {
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
	
	/**
	 * Runs out the 1 s delay and the splash: the game then initialises the SDK and tells the engine.
	 */
	public static SplashActivity runSplash(PuppyActivity game) {
		idle(1000);
		SplashActivity splash = startNext(game, SplashActivity.class);
		System.out.println("[host] SplashActivity shown 1000 ms after launch, for " + SDKProxy.getInstance().getSplashDuration() + " ms");
		idle(SDKProxy.getInstance().getSplashDuration());
		return splash;
	}
}
