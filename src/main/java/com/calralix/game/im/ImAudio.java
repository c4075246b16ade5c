/*
 * Records voice clips with the NIM AudioRecorder and plays clips with a MediaPlayer, posting
 * playback start and end notices to native code on the main thread. One lazily created instance
 * holds the recorder, the player and the last recording's path, length and success flag. The
 * recorder callbacks fill those fields, and callers read them through the getters. Playback raises
 * the music stream volume and saves the earlier level in curMusicVolume for the end-of-playback
 * paths to restore. recordAudio must have started a recording before stopRecordAudio or
 * cancelRecordAudio has any effect.
 */
package com.calralix.game.im;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.util.Log;

import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.calralix.game.activity.PuppyActivity;
import com.calralix.jni.JNIIMNotify;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ImAudio
{
    /**
     * Created lazily by getInstance.
     */
    private static ImAudio instance = null;
    /**
     * Replaced by createNewAudioPlayer for each clip, and set to null after onRecordReady releases
     * it.
     */
    private MediaPlayer  player;
    private AudioRecorder recorder;
    private float lastDuration = 0;
    
    private String       curPlayAudioPath;
    private float        curRecordAudioLen;
    //! 当前录音保存路径
    private String       curRecordAudioPath;
    /**
     * These callbacks fill the fields read by getRecordAudioPath, getRecordAudioLen and
     * isRecordSuccess; recordSuccess tells callers whether the stored path is usable.
     */
    private IAudioRecordCallback audioRecordCallback = new IAudioRecordCallback() {
        @Override
        public void onRecordReady() {
            // Starting a recording ends any clip that is still playing; when none is playing,
            // nothing is touched, including the saved volume.
            if (!ImAudio.this.isPlaying()) {
                return;
            }
            // 停止上一个音频的播放
            ImAudio.this.player.release();
            ImAudio.this.player = null;
            
            // 恢复声音
            if (curMusicVolume > 0) {
                AudioManager am = (AudioManager)PuppyActivity.getInstance().getSystemService(Context.AUDIO_SERVICE);
                am.setStreamVolume(AudioManager.STREAM_MUSIC, curMusicVolume, AudioManager.FLAG_PLAY_SOUND);
            }
            curMusicVolume = -1;
            
            // 通知播放结束
            ImAudio.this.notifyCompletePlayAudio(true, "");
        }

        @Override
        public void onRecordStart(File audioPath, RecordType recordType) {
            
        }

        @Override
        public void onRecordSuccess(File audioPath, long audioLength, RecordType recordType) {
            curRecordAudioPath = audioPath.getAbsolutePath();
            // The long audioLength is stored in a float field, and getRecordAudioLen truncates it
            // back to an int.
            curRecordAudioLen = audioLength;
            System.out.println("--------- fuck record success: " + curRecordAudioPath);
            recordSuccess = true;
        }

        @Override
        public void onRecordFail() {
            // Failure and cancel both clear the path, so getRecordAudioPath returns null after
            // either.
            curRecordAudioPath = null;
            recordSuccess = false;
            System.out.println("--------- fuck record fail: ");
        }

        @Override
        public void onRecordCancel() {
            System.out.println("--------- fuck record cancel: ");
            curRecordAudioPath = null;
            recordSuccess = false;
        }

        @Override
        public void onRecordReachedMaxTime(int maxTime) {
            
        }
    };
    private boolean recordSuccess = false;
    
    /**
     * -1 means no volume raised by playAudio is waiting to be restored.
     */
    private int curMusicVolume = -1;

    public static ImAudio getInstance() {
        if (instance == null) {
            instance = new ImAudio();
        }
        return instance;
    }
    
    /**
     * Releasing the old player before replacing it frees its resources. Each new player gets the
     * listeners from regMusicListener, which playAudio relies on to start playback once
     * preparation is done.
     */
    private void createNewAudioPlayer()
    {
        System.out.println("[im] create new audio player");
        if (player != null) {
            player.release();
            player = null;
        }
        
        player = new MediaPlayer();
        regMusicListener();
    }
    
    /**
     * Posts to the activity's main looper so the native notice runs on the main thread; with no
     * activity, the notice is dropped.
     */
    private void notifyBeginPlayAudio()
    {
        final PuppyActivity activity = PuppyActivity.getInstance();
        if (activity == null)
            return;
        
        new Handler(activity.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                System.out.println("[im] notifyBeginPlayAudio");
                JNIIMNotify.notifyBeginPlayAudio(true, "1", "1");
            }
        });
    }
    
    /**
     * Success sends fixed arguments, while failure passes the reason string as the second
     * argument.
     */
    private void notifyCompletePlayAudio(final boolean success, final String reason)
    {
        final PuppyActivity activity = PuppyActivity.getInstance();
        if (activity == null)
            return;
        
        new Handler(activity.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                System.out.println("[im] notifyCompletePlayAudio");
                if (success) {
                    JNIIMNotify.notifyCompletePlayAudio(true, "1", "1");
                } else {
                    JNIIMNotify.notifyCompletePlayAudio(false, reason, "1");
                }
            }
        });
    }
    
    private void regMusicListener()
    {
        player.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                System.out.println("[im] audio player onCompletion");
                
                // When a clip ends naturally, the music volume saved by playAudio is restored and
                // the saved value is cleared.
                AudioManager am = (AudioManager)PuppyActivity.getInstance().getSystemService(Context.AUDIO_SERVICE);
                am.setStreamVolume(AudioManager.STREAM_MUSIC, curMusicVolume, AudioManager.FLAG_PLAY_SOUND);
                curMusicVolume = -1;
                
                ImAudio.this.notifyCompletePlayAudio(true, "");
            }
        });
        
        player.setOnErrorListener(new OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e("[im]", "error occur, what: " + what + ", extra: " + extra);
                
                // The broken player is swapped for a fresh one first. Returning true below marks
                // the error as handled, so MediaPlayer does not also call onCompletion.
                ImAudio.this.createNewAudioPlayer();
                
                AudioManager am = (AudioManager)PuppyActivity.getInstance().getSystemService(Context.AUDIO_SERVICE);
                am.setStreamVolume(AudioManager.STREAM_MUSIC, curMusicVolume, AudioManager.FLAG_PLAY_SOUND);
                curMusicVolume = -1;
                
                ImAudio.this.notifyCompletePlayAudio(false, "加载失败");
                
                return true;
            }
        });
        
        player.setOnInfoListener(new OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                System.out.println("[im] info recv, what: " + what + ", extra: " + extra);
                // Info events are only logged.
                return true;
            }
        });
        
        // The prepareAsync call in playAudio finishes here: the begin notice is posted and
        // playback starts only once the data is ready.
        player.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                System.out.println("[im] on prepared, start");
                ImAudio.this.notifyBeginPlayAudio();
                
                mp.start();
            }
        });
    }
    
    public String getRecordAudioPath()
    {
        return curRecordAudioPath;
    }
    
    /**
     * Truncates the float length to an int; for example, 3250.7 becomes 3250.
     */
    public int getRecordAudioLen()
    {
        return (int)curRecordAudioLen;
    }
    
    public boolean isRecordSuccess()
    {
        return recordSuccess;
    }
    
    /**
     * Resets all three recording results. recordAudio calls this before each new recording so
     * stale data from the previous one is not read.
     */
    public void cleanRecordAudioData()
    {
        curRecordAudioPath = null;
        curRecordAudioLen = 0.0f;
        recordSuccess = false;
    }
    
    public boolean isRecording()
    {
        return recorder != null && recorder.isRecording();
    }
    
    /**
     * Returns true only when a recording has started. On Android M and later, a missing
     * RECORD_AUDIO permission triggers a request for it and for WRITE_EXTERNAL_STORAGE and returns
     * false, so the caller must try again after the user grants it. A recording already in
     * progress also returns false.
     */
    public boolean recordAudio(Activity context, float duration)
    {
        boolean ok = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (ContextCompat.checkSelfPermission(context, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                    System.out.println("[ImAudio] record audio permissoin not granted");
                    ActivityCompat.requestPermissions(context, permissions, 1);
                    return ok;
                } else {
                    // A second check through PermissionChecker must also pass before recording
                    // starts.
                    if (PermissionChecker.checkSelfPermission(context, permissions[0])
                  != PermissionChecker.PERMISSION_GRANTED) {
                        System.out.println("[ImAudio] record audio permissoin not granted");
                        ActivityCompat.requestPermissions(context, permissions, 1);
                        return ok;
                    }  else {
                        System.out.println("[ImAudio] record audio permissoin has granted already");
                    }
                }
            }
            
            if (isRecording()) {
                System.out.println("ImAudio recordAudio fail, recording already");
            } else {
                cleanRecordAudioData();
                
                // duration is truncated to a whole number for AudioRecorder, so 59.9 becomes 59;
                // results arrive later through audioRecordCallback.
                recorder = new AudioRecorder(context, RecordType.AAC, (int)duration, audioRecordCallback);
                recorder.startRecord();
                lastDuration = duration;
                ok = true;
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ok;
    }
    
    /**
     * completeRecord(false) finishes the recording so onRecordSuccess can fill the path and
     * length; cancelRecordAudio passes true instead.
     */
    public void stopRecordAudio(Activity context)
    {
        if (isRecording()) {
            recorder.completeRecord(false);
        }
    }
    
    public void cancelRecordAudio(Activity context)
    {
        if (isRecording()) {
            recorder.completeRecord(true);
        }
    }
    
    public boolean isPlaying()
    {
        return player != null && player.isPlaying();
    }
    
    /**
     * Returns 1 when the data source was set and preparation started, and -1 when setDataSource
     * failed. Playback itself begins later in onPrepared, and its end is reported through
     * notifyCompletePlayAudio.
     */
    public int playAudio(Activity context, String audioPath)
    {
        System.out.println("fuck play " + audioPath);
        int played = -1;
        
        curPlayAudioPath = audioPath;
        
        createNewAudioPlayer();
        
        try {
            player.setDataSource(audioPath);
            player.setVolume(1.0f, 1.0f);
            player.setLooping(false);
            
            player.prepareAsync();
            
            // 调大声音
            AudioManager am = (AudioManager)PuppyActivity.getInstance().getSystemService(Context.AUDIO_SERVICE);
            // This saved value is what the completion, error, stop and record-ready paths restore.
            // While an earlier clip still holds the volume raised, its saved value is kept.
            if (curMusicVolume < 0) {
                curMusicVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
            }
            int maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Doubles the saved level, capped at the stream maximum: with a maximum of 15, a saved
            // 6 sets 12 and a saved 9 sets 15.
            int toSetVolume = curMusicVolume * 2;
            if (toSetVolume > maxVolume) {
                toSetVolume = maxVolume;
            }
            am.setStreamVolume(AudioManager.STREAM_MUSIC, toSetVolume, AudioManager.FLAG_PLAY_SOUND);
            
            played = 1;
        } catch (FileNotFoundException e) {
            System.out.println("[im] can't found audio " + audioPath);
            e.printStackTrace();
        } catch (IOException e) {
            System.out.println("[im] setDataSource failed " + audioPath);
            e.printStackTrace();
        }
        
        return played;
    }
    
    public void stopPlayAudio()
    {
        // stop() does not fire onCompletion, so the volume is restored and the completion notice
        // sent here.
        if (isPlaying()) {
            player.stop();
            
            // 恢复声音
            AudioManager am = (AudioManager)PuppyActivity.getInstance().getSystemService(Context.AUDIO_SERVICE);
            am.setStreamVolume(AudioManager.STREAM_MUSIC, curMusicVolume, AudioManager.FLAG_PLAY_SOUND);
            curMusicVolume = -1;
            
            // 通知播放结束
            notifyCompletePlayAudio(true, "");
        }
    }
    
}
