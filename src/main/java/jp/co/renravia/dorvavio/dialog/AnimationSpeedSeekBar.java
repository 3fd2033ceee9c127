/*
 * Keeps a seek bar, a text view and a preview animation in step while the user chooses an
 * animation speed. The constructor finds the three views in the given layout, starts a preview for
 * the starting speed, then moves the bar to that value. While the user drags, every change updates
 * the stored speed and the text, but the preview is rebuilt only when the finger lifts.
 * getProgress hands the current value to other code in the same package.
 */
package jp.co.renravia.dorvavio.dialog;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import dorvavio.blue_sky.co.jp.AnimationSpeedSettingAnim;
import dorvavio.blue_sky.co.jp.R;

/**
 * アニメーションスピード設定の表示
 */
public class AnimationSpeedSeekBar {
	private static final String TAG = "AnimationSpeedSeekBar";

	/**
	 * 乗数
	 */
	static final int mag = 50;
	
	/**
	 * 加数
	 */
	static final int add = 80;

	/**
	 * アニメーション速度のプログレスバー
	 */
	private SeekBar mAnimationSpeedSeekBar;

	/**
	 * アニメーション速度を表示するテキストビュー
	 */
	private TextView mAnimationSpeedTextView;

	/**
	 * アニメーション速度
	 */
	private int mAnimationSpeed;

	/**
	 * アニメーション生成に使用する Activity
	 */
	private Activity mActivity;

	/**
	 * アニメーション速度を表示する AnimationDrawable
	 */
	private AnimationDrawable mAnimationDrawable;

	/**
	 * プログレスバー変更時の処理
	 */
	SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
		@Override	    	
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Only stores and shows the value; rebuilding the preview waits for
			// onStopTrackingTouch, so it does not happen on every step of a drag.
			mAnimationSpeed = progress;
			mAnimationSpeedTextView.setText(String.valueOf(mAnimationSpeed));
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override	    	
		public void onStopTrackingTouch(SeekBar seekBar) {
			// アニメーション速度を設定
			stopTrackingTouch();
		}            		         
	};
	
	private AnimationSpeedSettingAnim mAnimationSpeedSettingAnim;

	private ImageView speedImageView;

	/**
	 * コンストラクタ
	 * 
	 * @param animationSpeed
	 */
	public AnimationSpeedSeekBar(int animationSpeed, Activity activity, View view) {
		mActivity = activity;
		mAnimationSpeed = animationSpeed;
		// アニメーション速度を表示する ImageView
		speedImageView = (ImageView) view.findViewById(R.id.speedImageView);
		// Runs before the text view and bar are looked up so the preview shows the starting speed
		// at once; it needs speedImageView, found just above, and mActivity, set first.
		stopTrackingTouch();
		// アニメーション速度を表示するテキストビュー
		mAnimationSpeedTextView = (TextView) view.findViewById(R.id.animationSpeedTextView);
		mAnimationSpeedSeekBar = (SeekBar) view.findViewById(R.id.animationSpeedSeekBar);
		// The listener is attached before setProgress, so a starting value that differs from the
		// bar's current progress also goes through onProgressChanged.
		mAnimationSpeedSeekBar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
		// アニメーション速度が表示されるようにプログレスバーの値を更新
		mAnimationSpeedSeekBar.setProgress(mAnimationSpeed);
		mAnimationSpeedSeekBar.setSecondaryProgress(mAnimationSpeed);
		// Sets the text directly for the case where setProgress brings no change callback, such as
		// a start value equal to the bar's current progress.
		mAnimationSpeedTextView.setText(String.valueOf(mAnimationSpeed));
	}

	/**
	 * アニメーションスピード設定用アニメーションを適用
	 */	
	private void stopTrackingTouch() {
		// Stops and drops any running preview so two animations never share the image view. The
		// new one is built from mag * speed + add, so speed 3 gives 50*3+80 = 230 and speed 0
		// gives 80.
		if(mAnimationDrawable != null){
			mAnimationDrawable.stop();
			mAnimationDrawable = null;
		}
		// アニメーションを取得
		mAnimationSpeedSettingAnim = new AnimationSpeedSettingAnim(mActivity, speedImageView, mag * mAnimationSpeed + add);
		mAnimationDrawable = mAnimationSpeedSettingAnim.getAnim();
		// 取得したアニメーションを設定し、アニメーションスタート
		speedImageView.setBackgroundDrawable(mAnimationDrawable);
		mAnimationDrawable.start();
	}

	/**
	 * アニメーション速度を取得
	 * 
	 * @return mAnimationSpeed アニメーション速度
	 */
	int getProgress() {
		// Returns the last value seen from the bar, or the constructor's value if the bar never
		// moved.
		Log.d(TAG, "progress " + mAnimationSpeed);
		return mAnimationSpeed;
	}
}
