/*
 * Robolectric tests that drive PuppyActivity's static entry points and its lifecycle through the
 * game activity, controller and app from GameTestBase. Results are checked through shadows:
 * SoundPool and MediaPlayer state read by reflection from game.soundMgr, TalkingData log lines,
 * started intents, toasts, the vibrator and the alarm schedule. Engine notifications are checked
 * with assertEngineHeard and printed. Steps whose effect is checked later are followed by
 * Host.idle before the assertions.
 */
package com.calralix;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.BatteryManager;
import android.os.Vibrator;
import android.view.KeyEvent;

import com.calralix.game.activity.PuppyActivity;
import com.calralix.game.sdk.SDKImplBase;
import com.calralix.game.util.Util;
import com.calralix.host.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sound, analytics, device facts, clipboard, phone, battery, exit and
 * restart, configuration change.
 */
public class DeviceTest extends GameTestBase {

	/**
	 * Collects the messages logged under the TalkingData tag, in order, so a test can match whole
	 * lines.
	 */
	private List<String> talkingData() {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TalkingData")) {
			lines.add(item.msg);
		}
		return lines;
	}
	
	private MediaPlayer music() {
		// Reads the private musicPlayer field, so the result is null after stopMusic and a new
		// object after each playMusic.
		return ReflectionHelpers.getField(game.soundMgr, "musicPlayer");
	}
	
	@Test
	public void effectsPlayFromFilesOnceLoadedAndMissingPathsFail() throws Exception {
		File effect = new File(app.getCacheDir(), "hit.ogg");
		assertTrue(effect.createNewFile());
		// The pool's shadow lets the test finish a load by hand and see which paths were played.
		ShadowSoundPool pool = shadowOf((android.media.SoundPool)ReflectionHelpers.getField(game.soundMgr, "soundPool"));
		
		// The first play only queues: it returns true, but nothing plays until the load is
		// reported done, and then the queued play fires.
		assertTrue(PuppyActivity.playSound(effect.getPath(), 1f, 1f, 0));
		assertFalse(pool.wasPathPlayed(effect.getPath()));
		pool.notifyPathLoaded(effect.getPath(), true);
		assertTrue(pool.wasPathPlayed(effect.getPath()));
		pool.clearPlayed();
		// After the load, a second play of the same path uses the loaded sample and plays at once.
		assertTrue(PuppyActivity.playSound(effect.getPath(), 1f, 1f, 0));
		assertTrue(pool.wasPathPlayed(effect.getPath()));
		
		// A missing file gives sample id 0, so the play fails.
		assertFalse(PuppyActivity.playSound("missing.ogg", 1f, 1f, 0));
	}
	
	@Test
	public void musicPlaysFromFileOrAssetPausesWithActivityAndStops() throws Exception {
		// Every data source gets a 60-second length with no preparation delay, so prepare and
		// start succeed.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		File song = new File(app.getCacheDir(), "song.ogg");
		assertTrue(song.createNewFile());
		
		assertTrue(PuppyActivity.playMusic(song.getPath(), 0.8f, 0.8f, true));
		assertTrue(music().isPlaying());
		assertTrue(music().isLooping());
		PuppyActivity.setMusicVolumeRate(0.5f);
		// The requested volume of 0.8 times the rate of 0.5 gives a left volume of 0.4.
		assertEquals(0.4f, shadowOf(music()).getLeftVolume(), 1e-6);
		// Pausing the activity must pause the music, and resuming it must start the music again.
		controller.pause();
		assertFalse(music().isPlaying());
		controller.resume();
		assertTrue(music().isPlaying());
		// The first stop releases the player and reports 1; the second finds no player and reports
		// 0.
		assertEquals(1, PuppyActivity.stopMusic());
		assertEquals(0, PuppyActivity.stopMusic());
		
		// click.wav is taken as an asset name, unlike the cache-file path above.
		assertTrue(PuppyActivity.playMusic("click.wav", 1f, 1f, false));
		assertTrue(music().isPlaying());
		assertFalse(PuppyActivity.playMusic("missing.ogg", 1f, 1f, false));
	}
	
	@Test
	public void roleAndGameEventsReachSdkAndTalkingData() {
		// With the account cleared, the first role r1 becomes the account TalkingData logs. The
		// later role r2 updates the SDK's stored role but must log no new account line.
		PuppyActivity.tdgaAccount = null;
		PuppyActivity.submitRoleInfo("r1", "bob", 3, 7, "s7");
		PuppyActivity.onRoleLevelUp(3, 4);
		PuppyActivity.onCreateRole("r2", "amy", 1, 8, "s8");
		PuppyActivity.submitRoleInfo("r2", "amy", 1, 8, "s8");
		// The SDK side keeps only the last submitted role.
		assertEquals("r2", SDKImplBase.getUid());
		assertEquals(8, SDKImplBase.getServerId());
		
		PuppyActivity.onConsumeJade("sword", 2, 30);
		PuppyActivity.onGainJade("quest", 50);
		PuppyActivity.onBeginCopy("c1");
		PuppyActivity.onFinishCopy("c1", false);
		PuppyActivity.onBeginGuide("g1");
		PuppyActivity.onFinishGuide("g1");
		
		List<String> lines = talkingData();
		assertTrue(lines.contains("account r1 level 3"));
		assertTrue(lines.contains("account r1 level 4"));
		assertFalse(lines.contains("account r2"));
		// Each game event becomes one TalkingData line; prices and amounts appear as floats, and a
		// failed copy carries the reason default.
		assertTrue(lines.containsAll(List.of("purchase sword 2 30.0", "reward 50.0 quest", "mission begin c1",
				"mission failed c1 default", "mission begin g1", "mission completed g1")));
	}
	
	@Test
	public void deviceFactsAreTheDevicesValues() {
		// The expected values are the test device's defaults for display, locale and app label.
		assertEquals(320, PuppyActivity.getScreenWidth());
		assertEquals(470, PuppyActivity.getScreenHeight());
		assertEquals("US", PuppyActivity.getCountry());
		assertEquals("en", PuppyActivity.getLanguage());
		assertEquals("细胞战争", PuppyActivity.getAppName());
		assertEquals(Util.getPhoneInfo(), PuppyActivity.getDeviceInfo());
		assertEquals(android.provider.Settings.Secure.getString(app.getContentResolver(), "android_id"), PuppyActivity.getDeviceId_2());
		assertEquals(-1, game.getSignatureHashCode());
	}
	
	@Test
	public void clipboardTextIsReadOnceThenCleared() {
		// The clipboard text is read once and then cleared, so a second read differs.
		PuppyActivity.setClipBoardText("invite-42");
		assertEquals("invite-42", PuppyActivity.getClipBoardText());
		assertNotEquals("invite-42", PuppyActivity.getClipBoardText());
	}
	
	@Test
	public void phoneCallsUrlsAndVibration() {
		// The number is turned into a tel: URI on an ACTION_CALL intent.
		PuppyActivity.callTelephone("10086");
		Intent call = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:10086", call.getDataString());
		PuppyActivity.openUrl("http://example.com");
		assertEquals(Intent.ACTION_VIEW, shadowOf(game).getNextStartedActivity().getAction());
		
		PuppyActivity.vibrateTelephone(200);
		// The looper is idled before the vibrator's 200 ms duration is read.
		Host.idle(10);
		assertEquals(200, shadowOf((Vibrator)app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}
	
	@Test
	public void batteryBroadcastReachesEngineWithMappedStatus() {
		// Each status goes out in its own broadcast at level 57 of 100. The engine codes expected
		// in order are charging 2, not charging 1, discharging 1 and full 0.
		int[] statuses = {BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_STATUS_NOT_CHARGING, BatteryManager.BATTERY_STATUS_DISCHARGING, BatteryManager.BATTERY_STATUS_FULL};
		for (int status : statuses) {
			Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
			battery.putExtra(BatteryManager.EXTRA_LEVEL, 57);
			battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
			battery.putExtra(BatteryManager.EXTRA_STATUS, status);
			app.sendBroadcast(battery);
			Host.idle(10);
		}
		assertEngineHeard("notifyBatteryLevel 57");
		List<String> statusLines = new ArrayList<String>();
		for (String line : printed()) {
			if (line.startsWith("notifyBatteryStatus")) {
				statusLines.add(line);
			}
		}
		assertEquals(List.of("notifyBatteryStatus 2", "notifyBatteryStatus 1", "notifyBatteryStatus 1", "notifyBatteryStatus 0"), statusLines);
	}
	
	@Test
	public void backOnceWarnsBackTwiceExits() {
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first Back press shows the warning toast and keeps the activity open; a second press
		// finishes it.
		game.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(game.isFinishing());
		game.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(game.isFinishing());
	}
	
	@Test
	public void restartSetsRelaunchAlarmThenExits() {
		long before = System.currentTimeMillis();
		PuppyActivity.restartGame();
		Host.idle(100);
		AlarmManager alarms = (AlarmManager)app.getSystemService(Context.ALARM_SERVICE);
		long at = shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs();
		// The relaunch alarm must fall about 10 seconds after the call: no earlier than 10000 ms
		// after the test started and no later than 10000 ms after now.
		assertTrue(at >= before + 10000 && at <= System.currentTimeMillis() + 10000);
		assertTrue(game.isFinishing());
	}
	
	@Test
	public void closeGameExitsAndConfigurationChangeReachesEngine() {
		Configuration landscape = new Configuration(game.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// Turning to landscape must notify the engine of the configuration change.
		controller.configurationChange(landscape);
		assertEngineHeard("notifyConfigurationChanged");
		
		PuppyActivity.closeGame();
		assertTrue(game.isFinishing());
	}
}
