/*
 * Wraps the app's default SharedPreferences for game settings and progress. Each setter writes one
 * key, commits it and then tells BackupManager that the data changed so a backup can be scheduled.
 * Each getter reads its key afresh and falls back to a fixed default when the key is absent. Only
 * stage number, sound, magic wand, story clear and help tutorial have setters here; the other keys
 * are only read in this class.
 */
package dorvavio.blue_sky.co.jp;

import android.app.Activity;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class MyPreference extends Activity {

	private BackupManager backupManager; // データバックアップマネージャー

	// ステージ番号
	public static final String STAGE_NO = "stage_no";

	// サウンド
	public static final String SOUND = "sound";

	// バイブレーション
	public static final String VIBRATION = "vibration";
	
	//音声
	public static final String VOICE = "voice";

	//コントローラー
	public static final String CONTROLLER = "controller";
	
	// bgmタイプ
	public static final String BGM_TYPE = "bgm_type";

	// 魔法の杖
	public static final String MAGICWAND = "magic_wand";
	
	//ストーリーモードをクリアしたかどうか
	public static final String STORYMODECLEAR = "story_mode_clear";
	
	//チュートリアルを見せるか
	public static final String HELPTUTORIAL = "help_tutorial";

	Context context;

	/**
	 * Keeps the context for every later preference read and creates the BackupManager that
	 * dataChanged uses.
	 */
	public MyPreference(Context context) {

		this.context = context;

		backupManager = new BackupManager(context); // データバックアップサービス実体化

	}

	/*
	 * ステージ番号
	 */
	public void setStageNo(int value) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(STAGE_NO, value);
		// commit() finishes the write before returning, so the value is stored before the backup
		// request below.
		editor.commit();

		// データバックアップサーバーにデータが変わったことを通知
		dataChanged();
	}

	/**
	 * Returns -15 when no stage number has been stored yet.
	 */
	public int getStageNo() {

		// ステージ番号
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(
				STAGE_NO, -15);
	}

	public void setSound(boolean value) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(SOUND, value);
		editor.commit();

		// データバックアップサーバーにデータが変わったことを通知
		dataChanged();
	}

	public boolean getSound() {

		// サウンド対応
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean(SOUND, true);
	}

	/**
	 * The value is stored as a string; with nothing stored it parses "0" to 0, and a non-numeric
	 * string makes parseInt throw NumberFormatException.
	 */
	public int getBgmType() {

		// bgmタイプ
		return Integer.parseInt(PreferenceManager
				.getDefaultSharedPreferences(context).getString(BGM_TYPE, "0"));
	}

	public boolean getVibration() {

		// バイブレーション
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean(VIBRATION, true);
	}
	
	public boolean getVoice() {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean(VOICE, true);
	}
	
	public boolean getController() {
		
		return PreferenceManager
				.getDefaultSharedPreferences(context).getBoolean(CONTROLLER, true);
	}

	public void setMagicWand(int value) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(MAGICWAND, value);
		editor.commit();

		// データバックアップサーバーにデータが変わったことを通知
		dataChanged();
	}

	/**
	 * Defaults to 0 when unset; getHelpTutorial follows the same pattern.
	 */
	public int getMagicWand() {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(
				MAGICWAND, 0);
	}

	public void setStoryClear(boolean value){
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(STORYMODECLEAR, value);
		editor.commit();

		// データバックアップサーバーにデータが変わったことを通知
		dataChanged();
	}
	
	/**
	 * False until setStoryClear(true) has been committed.
	 */
	public boolean isStroyClear(){
		return PreferenceManager
				.getDefaultSharedPreferences(context).getBoolean(STORYMODECLEAR, false);
	}
	
	public void setHelpTutorial(int value) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(HELPTUTORIAL, value);
		editor.commit();

		// データバックアップサーバーにデータが変わったことを通知
		dataChanged();
	}
	
	public int getHelpTutorial(){
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(HELPTUTORIAL,0);
	}
	
	/**
	 * Called by every setter after its commit; it only flags the change, and the backup itself
	 * runs later under the system's control.
	 */
	public void dataChanged() {
		backupManager.dataChanged();
	}

}
