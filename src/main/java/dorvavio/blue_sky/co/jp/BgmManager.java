/*
 * Plays one background track at a time through a single MediaPlayer. create loads a raw resource,
 * start plays it if the sound preference is on, pause and stop halt it, and release frees the
 * player. The constructor fills a shared static table of stage track ids. create must come before
 * start, since start does nothing while no player exists.
 */
package dorvavio.blue_sky.co.jp;

import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * Holds at most one MediaPlayer. Creating a new track releases the current one first.
 */
public class BgmManager {
	private MediaPlayer mMediaPlayer;
	private Context context;
	private MyPreference mMyPreference;
	private static final String TAG = "BgmManager";
	/**
	 * Index 0 holds 0 and indexes 1 to 16 hold the stage tracks; every BgmManager construction
	 * rewrites this static table.
	 */
	public static int BGM_RESOURCE_ID[] = new int[17];
	public static int BGM_FILE_NAME[];

	public BgmManager(Context context) {
		this.context = context;
		mMyPreference = new MyPreference(context);
		Resources r = context.getResources();
		String pName = context.getPackageName();
		BGM_RESOURCE_ID[0] = 0;
		BGM_RESOURCE_ID[1] = r.getIdentifier("stage_01", "raw",
				pName);
		BGM_RESOURCE_ID[2] = r.getIdentifier("stage_02", "raw",
				pName);
		BGM_RESOURCE_ID[3] = r.getIdentifier("stage_03", "raw",
				pName);
		BGM_RESOURCE_ID[4] = r.getIdentifier("stage_04", "raw",
				pName);
		BGM_RESOURCE_ID[5] = r.getIdentifier("stage_05", "raw",
				pName);
		BGM_RESOURCE_ID[6] = r.getIdentifier("stage_11", "raw",
				pName);
		BGM_RESOURCE_ID[7] = r.getIdentifier("stage_12", "raw",
				pName);
		BGM_RESOURCE_ID[8] = r.getIdentifier("stage_13", "raw",
				pName);
		BGM_RESOURCE_ID[9] = r.getIdentifier("stage_14", "raw",
				pName);
		BGM_RESOURCE_ID[10] = r.getIdentifier("stage_15", "raw",
				pName);
		BGM_RESOURCE_ID[11] = r.getIdentifier("stage_16", "raw",
				pName);
		BGM_RESOURCE_ID[12] = r.getIdentifier("stage_17", "raw",
				pName);
		BGM_RESOURCE_ID[13] = r.getIdentifier("stage_18", "raw",
				pName);
		BGM_RESOURCE_ID[14] = r.getIdentifier("stage_21", "raw",
				pName);
		BGM_RESOURCE_ID[15] = r.getIdentifier("stage_22", "raw",
				pName);
		BGM_RESOURCE_ID[16] = r.getIdentifier("stage_23", "raw",
				pName);
	}

	public void create(int resId) {
		if (mMediaPlayer != null) {
			release();
		}
		// MediaPlayer.create returns null when it cannot load the resource, and after an exception
		// the field keeps the null set by release. Either way, start, stop and pause then do
		// nothing.
		try {
			mMediaPlayer = MediaPlayer.create(context, resId);
		} catch (Exception e) {
			e.printStackTrace();
			Log.d(TAG, "resId = " + resId);
		}
	}

	/**
	 * 再生 *
	 */
	public void start() {
		if (mMyPreference.getSound()) {
			if (mMediaPlayer != null) {
				// stop rewinds and re-prepares only a track that is playing, so start restarts
				// from the beginning in that case but resumes where it left off after pause.
				stop();
				AudioManager mng = (AudioManager) context
						.getSystemService(Context.AUDIO_SERVICE);
				// Silent and vibrate ringer modes mute the track; normal mode plays it at a
				// quarter of full volume on both channels.
				if (mng.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
					mMediaPlayer.setVolume(0, 0);
				} else {
					mMediaPlayer.setVolume(0.25f, 0.25f);
				}
				mMediaPlayer.start();
			}
		}
	}

	/**
	 * 停止 *
	 */
	public void stop() {
		if (mMediaPlayer != null) {
			if (mMediaPlayer.isPlaying() == true) {
				// 音楽停止
				mMediaPlayer.stop();
				// A stopped MediaPlayer must be prepared again before start can play it.
				try {
					// 次回の再生準備
					mMediaPlayer.prepare();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				Log.d(TAG, "音楽は再生されていない");
			}
		}
	}

	/**
	 * 一時停止 *
	 */
	public void pause() {
		if (mMediaPlayer != null) {
			if (mMediaPlayer.isPlaying() == true) {
				mMediaPlayer.pause();
			}
		}
	}

	/**
	 * Needs a player from create; pos is in milliseconds.
	 */
	public void seek(int pos) {
		mMediaPlayer.seekTo(pos);
	}

	/**
	 * null設定 *
	 */
	public void release() {
		// stop runs first so a playing track is halted before the player is freed; the field is
		// then nulled so create and the null checks see no player.
		stop();
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
		}
		mMediaPlayer = null;
	}

}
