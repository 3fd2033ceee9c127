/*
 * Shows a splash screen and opens and closes the database once at start. It then moves to the main
 * menu after one second or when the next button is tapped, whichever comes first. The delayed
 * Runnable and the button share nextImageButtonOnClick, which cancels the pending callback so the
 * menu is not opened twice.
 */
package dorvavio.blue_sky.co.jp;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import jp.co.renravia.ad.AdController;
import jp.co.renravia.gm2lib.DatebaseHelper;

public class BootSplashActivity extends Activity {
	public AdController mAdController;
	private Globals mGlobals;
	private ImageButton mNextImageButton;
	private Intent intent;
	private Handler handler = new Handler();
	private final int SLEEP_TIME = 1000; // 待ち時間 msec
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGlobals = (Globals) getApplication();
		
		// 画面を点けたままにする
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// ハードウェアキーで音量調整できるようにする
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// レイアウトを適用する。
		setContentView(R.layout.jp_co_renravia_commonlib_bootsplash);

		getInfomationMessage(); // インフォメーション

		getVersionCodeStart(); // アップデート

		//データーベースを起動時に開く
		DatebaseHelper pDataBaseHelper = new DatebaseHelper(getApplicationContext());
		  
	      //データベースから読み込みを開始
	      SQLiteDatabase db = pDataBaseHelper.getReadableDatabase();
	      db.close();

		// 待ち時間の後にメインメニューへ
		handler.postDelayed(waitLogo, SLEEP_TIME);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels the pending switch so it cannot start the menu after this screen is gone.
		handler.removeCallbacks(waitLogo);
	}

	/**
	 * 次へボタン
	 * 
	 * @param v
	 */
	public void nextImageButtonOnClick(View v) {
		// The click sound also plays on the timed path, where no button was pressed.
		mGlobals.getmSe().se(Se.CLICK);
		handler.removeCallbacks(waitLogo);

		// メインメニュー画面へ
		intent = new Intent(getApplicationContext(),
				MainMenuActivity.class);
		startActivity(intent);

		finish();
	}

	/**
	 * インフォメーション
	 */
	private void getInfomationMessage() {
	}

	/**
	 * アップデート
	 */
	private void getVersionCodeStart() {
	}

	private void getInfomaitonDialogCreat(boolean versionUpDialog) {
	}
	
	private final Runnable waitLogo = new Runnable() {
		@Override
		public void run() {
			// Passes null since the handler never reads its view argument.
			nextImageButtonOnClick(null);
		}
	};

}
