/*
 * Main menu screen: it loads the ad banner, shows the app version, and routes taps to the map
 * list, stage selection, web links, social sharing and the information screen. Background music is
 * recreated and started on each resume and paused on pause, and most taps play the click sound
 * from the shared Globals. Ad lifecycle calls follow the activity's resume, pause and destroy.
 */
package dorvavio.blue_sky.co.jp;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import jp.co.renravia.ad.AdController;
import jp.co.renravia.commonlib.SkyLib;
import jp.co.renravia.commonlib.Sns;
import jp.co.renravia.gm2lib.CommonLib;

public class MainMenuActivity extends Activity implements View.OnClickListener  {
	private final MainMenuActivity self = this;
	private Globals mGlobals;
	private ImageButton button_make, button_search, button_play;
	public AdController mAdController;
	private FirebaseAnalytics mAnalytics;
	private static final String TAG = "MainMenuActivity";
	private TextView versionTextView;
	/**
	 * Counts taps on the version label and is never reset while the activity lives.
	 */
	private int versionClick;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mGlobals = (Globals) getApplication();
		// The instance is discarded; only constructing it matters here.
		new MyPreference(getApplicationContext());

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.mainmenu);

		mAnalytics = FirebaseAnalytics.getInstance(self);

		// 広告
		mAdController = new AdController(getString(R.string.ad_unit_id), findViewById(R.id.adMobView),
				getApplicationContext(), null, null);


		String version = SkyLib.getVersionName(this);
		versionTextView = (TextView)findViewById(R.id.version);
		versionTextView.setText(String.valueOf(version));


		button_make = (ImageButton) findViewById(R.id.button_editor);
		button_make.setOnClickListener(this);

		button_search = (ImageButton) findViewById(R.id.selectImageButton);
		button_search.setOnClickListener(this);

		button_play = (ImageButton) findViewById(R.id.playImageButton);
		button_play.setOnClickListener(this);

	}

	public void onResume(){
		super.onResume();
		mAdController.onResume();
		// create releases any previous player, so the menu track starts over from the beginning
		// each time this screen returns.
		mGlobals.getmBgmManager().create(R.raw.bgm_02);
		mGlobals.getmBgmManager().start();
	}

	public void onPause(){
		super.onPause();
		mAdController.onPause();
		// Pausing keeps the player, but the next onResume replaces it anyway.
		mGlobals.getmBgmManager().pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mAdController.onDestroy();
	}

	@Override
	public void onClick(View v) {
		mGlobals.getmSe().se(Se.CLICK);
		// This empty Intent is used only by the map list case, which replaces it.
		Intent intent = new Intent();

		switch (v.getId()){
		case R.id.button_editor:			//マップの一覧
			intent = new Intent(getApplication(), MapListActivity.class );
			startActivity(intent);
			break;

		case R.id.selectImageButton:
			// The select and play buttons differ only in the number passed here.
			CommonLib.selectStageGame(this, 2);
			break;

		case R.id.playImageButton:
			CommonLib.selectStageGame(this, 1);
			break;
		}
	}
	//マップエディター
	public void mapEditImageButtonOnClick(View view){
		mGlobals.getmSe().se(Se.CLICK);
	}

	/**
	 * 開発者のアプリ一覧リンク
	 * @param view
	 */
	public void snsImageButtonOnClick(View view){
		mGlobals.getmSe().se(Se.CLICK);
		Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer");
		// Opens the developer page in whatever app handles the link.
		Intent i = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(i);
	}
	/**
	 * 紹介動画リンク
	 * @param view
	 */
	public void webManualImageButtonOnClick(View view){
		mGlobals.getmSe().se(Se.CLICK);
		Uri uri = Uri.parse("https://www.youtube.com/watch?v=papr3FO3v-I");

		Intent i = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(i);
	}
	/**
	 * ランキングリンク
	 * @param view
	 */
	public void rankingImageButtonOnClick(View view){
		mGlobals.getmSe().se(Se.CLICK);

	}
	
	/**
	 * インフォメーション
	 * @param view
	 */
	
	public void infoImageButtonOnClick(View view){
		mGlobals.getmSe().se(Se.CLICK);
		Intent intent = new Intent(getApplication(), InfomationActivity.class);
		startActivity(intent);}
	
	
	/**
	 * レビューボタン。
	 *
	 * @param view
	 */
	public void reviewImageButtonOnClick(View view) {
		// The review and follow buttons hand off to the shared Sns helpers without playing the
		// click sound.
		Sns.review(this);
	}

	/**
	 * フォロー（facebook）
	 * @param view
	 */
	public void logoFaceBookImageButtonOnClick(View view) {
		Sns.button_facebook(this, getString(R.string.introduce_facebook));
	}

	/**
	 * フォロー（twitter）
	 * @param view
	 */
	public void logoTwitterImageButtonOnClick(View view) {
		// Uses the introduce_line text, the same string the LINE button shares.
		Sns.button_twitter(this, getString(R.string.introduce_line));
	}
	
	/**
	 * フォロー（line）
	 * @param view
	 */
	public void logoLineImageButtonOnClick(View view){
		Sns.button_line(this, getString(R.string.introduce_line));
	}
	/**
	 * フォロー（weibo）
	 * @param view
	 */
	public void logoWeiboImageButtonOnClick(View view){
		Sns.button_sinaWeibo(this, getString(R.string.introduce_weibo));
	}
	
	/**
	 * バージョン表示のタップ
	 * @param view
	 */
	public void versionTextViewOnClick(View view){
		versionClick += 1;
		// From the sixth tap on, the label shows a test marker instead of the version; five or
		// fewer taps change nothing.
		if( versionClick > 5){
			versionTextView.setText(" test");
		}
	}
	
	
}
