/*
 * Application object that creates the sound effect player and the background music manager once
 * per process, shares them with activities through getters, and records whether the default locale
 * is Japanese for Japan.
 */
package dorvavio.blue_sky.co.jp;

import android.app.Application;
import android.util.Log;

import java.util.Locale;

public class Globals extends Application {
	private Se mSe;
	private BgmManager mBgmManager;
	private boolean mJapanese;
	private static final String TAG = "Globals";

	@Override
	public void onCreate() {
		Log.d(TAG, "onCreate");
		mSe = new Se(getApplicationContext());
		mBgmManager = new BgmManager(getApplicationContext());
		setmJapanese(isJapaneseLocale());
	}

	@Override
	public void onTerminate() {
		Log.d(TAG, "onTerminate");
		if(mSe != null){
			mSe.release();
		}
		if(mBgmManager != null){
			mBgmManager.release();
		}
	}

	private boolean isJapaneseLocale(){
		//ロケール設定の言語が日本語の場合、日本語
		if(Locale.JAPAN.equals(Locale.getDefault())){
			return true;
		}else{
			return false;
		}
	}


	public Se getmSe() {
		return mSe;
	}

	public BgmManager getmBgmManager() {
		return mBgmManager;
	}

	public boolean ismJapanese() {
		return mJapanese;
	}

	public void setmJapanese(boolean mJapanese) {
		this.mJapanese = mJapanese;
	}
}
