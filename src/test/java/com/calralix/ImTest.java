package com.calralix;

import android.Manifest;
import android.media.AudioManager;

import com.calralix.game.activity.PuppyActivity;
import com.calralix.host.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * IM login, voice recording and playback, sending and receiving, through the IM
 * stand-in on this device.
 */
public class ImTest extends GameTestBase {

	private void login(String account, String token) {
		PuppyActivity.imLogin(account, token);
		Host.idle(10);
	}
	
	private String record(long millis) {
		// Returns false when recording cannot start, as the permission test shows.
		assertTrue(PuppyActivity.imRecordAudio(10));
		assertTrue(PuppyActivity.imIsRecording());
		Host.idle(millis);
		PuppyActivity.imStopRecordAudio();
		return PuppyActivity.imGetRecordAudioPath();
	}
	
	@Test
	public void loginSucceedsOrFailsAndANewerLoginAbortsAPendingOne() {
		login("alice", "");
		assertEngineHeard("notifyLoginFailed 登陆失败");
		
		// bob's login is left pending and is superseded by alice's. The failure count of 1 below
		// shows bob's answer never reached the engine.
		PuppyActivity.imLogin("bob", "");
		login("alice", "token");
		assertEngineHeard("notifyLoginSuccess");
		assertEquals(1, printed().stream().filter(l -> l.startsWith("notifyLoginFailed")).count());
	}
	
	@Test
	public void textSentToOwnAccountIsReceivedReadAndRemoved() {
		// Before any login the receive queue is empty and pops null.
		assertNull(PuppyActivity.imPopRecvMessageId());
		login("alice", "token");
		PuppyActivity.imSendTextMessage("first", "alice", 1);
		PuppyActivity.imSendTextMessage("second", "alice", 1);
		// Sent to bob, so it must not arrive in alice's queue; the final null pop checks that.
		PuppyActivity.imSendTextMessage("to bob", "bob", 1);
		Host.idle(10);
		
		String id = PuppyActivity.imPopRecvMessageId();
		// Type 1 is text. After imPopMessage the same id gives -1 and null, so popping deletes the
		// message.
		assertEquals(1, PuppyActivity.imGetMessageType(id));
		assertEquals("alice", PuppyActivity.imGetMessageFromAcc(id));
		assertEquals("first", PuppyActivity.imGetMessageContent(id));
		PuppyActivity.imPopMessage(id);
		assertEquals(-1, PuppyActivity.imGetMessageType(id));
		assertNull(PuppyActivity.imGetMessageContent(id));
		assertNull(PuppyActivity.imGetMessageFromAcc(id));
		
		// Messages arrive in send order: "first" was popped first, "second" next.
		assertEquals("second", PuppyActivity.imGetMessageContent(PuppyActivity.imPopRecvMessageId()));
		assertNull(PuppyActivity.imPopRecvMessageId());
	}
	
	@Test
	public void recordingAsksPermissionThenRecordsAndIsSentAsAudio() {
		assertFalse(PuppyActivity.imRecordAudio(10));
		// Request code 1 marks the record-audio permission request; the location request uses 2.
		assertEquals(1, shadowOf(game).getLastRequestedPermission().requestCode);
		shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
		
		login("alice", "token");
		String path = record(1500);
		assertFalse(PuppyActivity.imIsRecording());
		assertTrue(new File(path).exists());
		// The recording is written to the app's cache dir.
		assertEquals(app.getCacheDir(), new File(path).getParentFile());
		
		// 0 means sent. The audio message comes back to alice with type 2 and the file path as its
		// content.
		assertEquals(0, PuppyActivity.imSendAudioMessage(path, "alice", 1, 1));
		String id = PuppyActivity.imPopRecvMessageId();
		assertEquals(2, PuppyActivity.imGetMessageType(id));
		assertEquals("alice", PuppyActivity.imGetMessageFromAcc(id));
		assertEquals(path, PuppyActivity.imGetMessageContent(id));
	}
	
	@Test
	public void cancelledRecordingLeavesNoPathAndCannotBeSent() {
		shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
		assertTrue(PuppyActivity.imRecordAudio(10));
		PuppyActivity.imCancelRecordAudio();
		Host.idle(10);
		assertFalse(PuppyActivity.imIsRecording());
		assertNull(PuppyActivity.imGetRecordAudioPath());
		// After a cancel, sending gives -2 even though a path is given.
		assertEquals(-2, PuppyActivity.imSendAudioMessage("any", "alice", 1, 1));
	}
	
	@Test
	public void playbackBeginsCompletesOrFails() throws Exception {
		File voice = new File(app.getCacheDir(), "voice.aac");
		File broken = new File(app.getCacheDir(), "broken.aac");
		// A 500 ms clip that raises a media error 100 ms in. Below, a missing.aac data source is
		// set to throw IOException on load.
		ShadowMediaPlayer.MediaInfo brokenInfo = new ShadowMediaPlayer.MediaInfo(500, 0);
		brokenInfo.scheduleErrorAtOffset(100, 1, 0);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getPath()), new ShadowMediaPlayer.MediaInfo(500, 0));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(broken.getPath()), brokenInfo);
		ShadowMediaPlayer.addException(DataSource.toDataSource("missing.aac"), new IOException("no file"));
		
		// 1 means playback was started; the begin notice is printed only after the looper runs.
		assertEquals(1, PuppyActivity.imPlayAudio(voice.getPath()));
		Host.idle(10);
		assertEngineHeard("notifyBeginPlayAudio true 1 1");
		assertTrue(PuppyActivity.imIsPlaying());
		// 600 ms runs past the 500 ms clip, so completion is reported as true.
		Host.idle(600);
		assertEngineHeard("notifyCompletePlayAudio true 1 1");
		
		assertEquals(1, PuppyActivity.imPlayAudio(broken.getPath()));
		Host.idle(300);
		assertEngineHeard("notifyCompletePlayAudio false 加载失败 1");
		
		// The load exception makes imPlayAudio return -1 at once, with no playback.
		assertEquals(-1, PuppyActivity.imPlayAudio("missing.aac"));
		
		AudioManager am = app.getSystemService(AudioManager.class);
		// Music volume starts at 5, and playing raises it to 10. After two plays in a row,
		// stopping still restores 5, not 10.
		am.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		assertEquals(1, PuppyActivity.imPlayAudio(voice.getPath()));
		Host.idle(10);
		assertEquals(1, PuppyActivity.imPlayAudio(voice.getPath()));
		Host.idle(10);
		assertEquals(10, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		PuppyActivity.imStopPlayAudio();
		Host.idle(10);
		assertFalse(PuppyActivity.imIsPlaying());
		assertEquals(5, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		// Exactly two success lines: the first clip's, and one more added by the replays and the
		// stop.
		assertEquals(2, printed().stream().filter(l -> l.equals("notifyCompletePlayAudio true 1 1")).count());
	}
}
