/*
 * Plays short effects through one SoundPool and background music through one MediaPlayer. Each
 * effect is loaded once per key: soundIds maps the key to the pool's sample id, and loadedIds
 * records samples whose load has finished. pendingPlays holds a request made while its sample was
 * still loading, and the load-complete listener plays it then. Music volume is the requested left
 * and right volume times a shared rate. pauseAllSound and resumeAllSound form a pair, so music
 * restarts only if pauseAllSound paused it.
 */
package com.calralix.game.util;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.FileDescriptor;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Effects through one SoundPool, each loaded once and keyed by its path; music through one
 * MediaPlayer, which a new playMusic replaces.
 */
public class SoundManager {

	/**
	 * At most 8 effect streams play at once, on the music stream.
	 */
	private SoundPool soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
	private HashMap<String, Integer> soundIds = new HashMap<String, Integer>();
	private HashSet<Integer> loadedIds = new HashSet<Integer>();
	/**
	 * Plays asked for while their sound was still loading: volumes and loop, played once loaded.
	 */
	private HashMap<Integer, float[]> pendingPlays = new HashMap<Integer, float[]>();
	
	private MediaPlayer musicPlayer = null;
	private float musicLeft = 1.f;
	private float musicRight = 1.f;
	private float musicRate = 1.f;
	private boolean musicPaused = false;
	
	public SoundManager() {
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			@Override
			public void onLoadComplete(SoundPool pool, int sampleId, int status) {
				// The pending play is removed whether or not the load worked, so a failed load
				// (status other than 0) drops it silently.
				float[] play = pendingPlays.remove(sampleId);
				if (status == 0) {
					loadedIds.add(sampleId);
					if (play != null) {
						// play[2] is the loop count, stored as a float in the array and cast back
						// here; priority is 1 and the rate is normal.
						pool.play(sampleId, play[0], play[1], 1, (int)play[2], 1.f);
					}
				}
			}
		});
	}
	
	public boolean playSoundByPath(String path, String key, float lvolume, float rvolume, int loop) {
		Integer id = soundIds.get(key);
		if (id == null) {
			// The lookup uses the key but the load uses the path, so each key is loaded only once;
			// load returns 0 when it fails.
			id = soundPool.load(path, 1);
		}
		return play(key, id, lvolume, rvolume, loop);
	}
	
	public boolean playSound(AssetFileDescriptor afd, String key, float lvolume, float rvolume, int loop) {
		Integer id = soundIds.get(key);
		if (id == null) {
			id = soundPool.load(afd, 1);
		}
		return play(key, id, lvolume, rvolume, loop);
	}
	
	/**
	 * A loaded sound plays at once; one still loading plays when its load completes.
	 */
	private boolean play(String key, int id, float lvolume, float rvolume, int loop) {
		// Sample id 0 means the load failed, for example on a missing file, so nothing is stored
		// under the key and the play fails.
		if (id == 0) {
			return false;
		}
		soundIds.put(key, id);
		if (loadedIds.contains(id)) {
			return soundPool.play(id, lvolume, rvolume, 1, loop, 1.f) != 0;
		}
		// true here means the play is queued, not started; a second call before the load finishes
		// replaces the earlier queued play.
		pendingPlays.put(id, new float[] {lvolume, rvolume, loop});
		return true;
	}
	
	public boolean playMusic(FileDescriptor fd, String key, long offset, long length, float lvolume, float rvolume, boolean isLoop) {
		// Any earlier music is released first, so at most one player exists.
		stopMusic();
		musicLeft = lvolume;
		musicRight = rvolume;
		try {
			musicPlayer = new MediaPlayer();
			musicPlayer.setDataSource(fd, offset, length);
			musicPlayer.setLooping(isLoop);
			// The effective volume is the requested volume times the rate, so 0.8 at rate 0.5
			// gives 0.4.
			musicPlayer.setVolume(musicLeft * musicRate, musicRight * musicRate);
			musicPlayer.prepare();
			musicPlayer.start();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// A player that failed partway is released and the field cleared, so later calls see
			// no music.
			stopMusic();
			return false;
		}
	}
	
	public void setMusicVolumeRate(float rate) {
		musicRate = rate;
		if (musicPlayer != null) {
			// Only the rate changes here; the stored left and right volumes are reused.
			musicPlayer.setVolume(musicLeft * musicRate, musicRight * musicRate);
		}
	}
	
	/**
	 * Returns how many music players were stopped: 1, or 0 when none was playing.
	 */
	public int stopMusic() {
		if (musicPlayer == null) {
			return 0;
		}
		musicPlayer.release();
		musicPlayer = null;
		musicPaused = false;
		return 1;
	}
	
	public void pauseAllSound() {
		soundPool.autoPause();
		// Only music that is actually playing is marked paused, so resumeAllSound won't restart
		// music that had already ended.
		if (musicPlayer != null && musicPlayer.isPlaying()) {
			musicPlayer.pause();
			musicPaused = true;
		}
	}
	
	public void resumeAllSound() {
		soundPool.autoResume();
		if (musicPlayer != null && musicPaused) {
			musicPlayer.start();
			musicPaused = false;
		}
	}
	
	public void destroy() {
		stopMusic();
		// Music is released before the pool.
		soundPool.release();
	}
}
