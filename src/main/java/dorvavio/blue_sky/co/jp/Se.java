/*
 * Plays short effects through a SoundPool and one chest sound through a MediaPlayer. se and
 * voicePlay gate playback on the sound and voice preferences, while boxSeSet and onCompletion
 * track through sePlay whether the chest sound is still playing.
 */
package dorvavio.blue_sky.co.jp;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

public class Se implements MediaPlayer.OnCompletionListener {

	private static final String TAG = "Se";

	public static final int CLICK = 1;

	int MAX_SOUND_COUNT = 34;
	int[] sounds;

	SoundPool soundPool;
	private Context context;

	// 宝箱再生処理
	private MediaPlayer sePlayer;
	private boolean sePlay, se;
	private MyPreference mMyPreference;

	public Se(Context context) {
		this.context = context;
		mMyPreference = new MyPreference(context);
		sounds = new int[MAX_SOUND_COUNT];
		Initialize();
	}

	public static Se getInstance() {
		return null;
	}

	private void Initialize() {

		// Allows up to 34 simultaneous streams on the music stream; sounds keeps the IDs that load
		// returns, which play needs instead of resource IDs.
		soundPool = new SoundPool(MAX_SOUND_COUNT, AudioManager.STREAM_MUSIC,
				0);

		sounds[0] = soundPool.load(context, R.raw.se_00, 1);
		sounds[1] = soundPool.load(context, R.raw.se_01, 1);
	}

	public void se(int no) {

		// The preference is read on every call, so toggling sound takes effect at once; plays at
		// half volume, no loop, normal rate.
		if (mMyPreference.getSound()) {
			soundPool.play(sounds[no], 0.5f, 0.5f, 0, 0, 1);
		}
	}

	public void voicePlay(int no) {

		if (mMyPreference.getVoice()) {
			soundPool.play(sounds[no], 1, 1, 0, 0, 1);
		}

	}

	/*
	 * 宝箱SE
	 */

	public void boxSeSet() {

		// A new MediaPlayer is created on every call, after the previous one is released.
		if (sePlayer != null) {
			sePlayer.release();
		}
		sePlayer = MediaPlayer.create(context, R.raw.se_18);
		sePlayer.setOnCompletionListener(this);

		sePlay = true;

		setSe(true);

		sePlayer.start();

	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {

		Log.d(TAG, "onCompletion");

		// sePlay is cleared only while the se flag is set, which boxSeSet turns on before starting
		// playback.
		if (isSe()) {
			sePlay = false;
		}
	}

	public void release() {
		soundPool.release();

	}

	public void setSePlay(boolean sePlay) {
		this.sePlay = sePlay;
	}

	public void setSe(boolean se) {
		this.se = se;
	}

	public boolean isSe() {
		return se;
	}

	public void setSePlayer(MediaPlayer sePlayer) {
		this.sePlayer = sePlayer;
	}

	public MediaPlayer getSePlayer() {
		return sePlayer;
	}

	public boolean isSePlay() {
		return sePlay;
	}

}
