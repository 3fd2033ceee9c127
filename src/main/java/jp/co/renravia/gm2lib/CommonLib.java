/*
 * Starts the separate game app through a launcher intent limited to its package. One call opens
 * its stage select; the other plays a map XML and expects a result back. Each returns 0 when the
 * activity starts and -1 when no matching activity exists.
 */
package jp.co.renravia.gm2lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

/**
 * ゲームアプリへの受け渡し
 */
public class CommonLib {

	//ゲームアプリのパッケージ
	public static final String GAME_PACKAGE = "greatmission2.renravia.co.jp";
	//ゲームの戻り値を受け取るリクエストコード
	public static final int REQUEST_PLAY = 123;

	/**
	 * ゲームのステージ選択を開く 起動できなければ-1
	 */
	public static int selectStageGame(Activity pActivity, int pMode) {
		try {
			pActivity.startActivity(gameIntent(pMode));
		} catch (ActivityNotFoundException e) {
			return -1;
		}
		return 0;
	}

	/**
	 * マップのXMLをゲームで遊ぶ 起動できなければ-1
	 */
	public static int playGame(Activity pActivity, int pMode, int pStage, int pDbId, String pXml) {
		Intent intent = gameIntent(pMode);
		intent.putExtra("key.stage", pStage);
		intent.putExtra("key.dbid", pDbId);
		intent.putExtra("key.xml", pXml);
		try {
			// REQUEST_PLAY makes the game's result come back to pActivity's onActivityResult under
			// that code.
			pActivity.startActivityForResult(intent, REQUEST_PLAY);
		} catch (ActivityNotFoundException e) {
			return -1;
		}
		return 0;
	}

	//ゲームのランチャー画面を開くインテント
	private static Intent gameIntent(int pMode) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// Setting the package keeps the intent from resolving to another app's launcher; if the
		// game is not installed, ActivityNotFoundException follows and the callers turn it into
		// -1.
		intent.setPackage(GAME_PACKAGE);
		intent.putExtra("key.mode", pMode);
		return intent;
	}
}
