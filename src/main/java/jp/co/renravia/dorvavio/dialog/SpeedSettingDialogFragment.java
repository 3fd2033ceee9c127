/*
 * Lets the user set an animation speed on a seek bar and reports the value to the host activity.
 * newInstance stores the starting speed and makes the dialog non-cancelable. onAttach binds the
 * activity as the listener, and onCreateDialog builds the seek bar over the inflated layout. OK
 * reports the bar's progress, while Cancel reports no value.
 */
package jp.co.renravia.dorvavio.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import dorvavio.blue_sky.co.jp.R;

public class SpeedSettingDialogFragment extends DialogFragment {

	protected static final String TAG = "SpeedSettingDialogFragment";

	private AnimationSpeedSeekBar mAnimationSpeedSeekBar;

	private SpeedSettingDialogListener listener = null;


	public static SpeedSettingDialogFragment newInstance(int animationSpeed) {

		SpeedSettingDialogFragment instance = new SpeedSettingDialogFragment();
		Bundle args = new Bundle();
		args.putInt("animationSpeed", animationSpeed);
		instance.setArguments(args);
		// With cancel turned off, the back key and outside taps do not close the dialog, so one of
		// the two buttons ends it.
		instance.setCancelable(false);
		return instance;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		if (!(activity instanceof SpeedSettingDialogListener)) {
			throw new ClassCastException(
					"activity が SpeedSettingDialogListener を実装していません。");
		}
		this.listener = (SpeedSettingDialogListener) activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		final Activity mActivity = getActivity();
		// Bundle.getInt returns 0 when the key is absent, so a fragment built without newInstance
		// starts at speed 0.
		int mAnimationSpeed = getArguments().getInt("animationSpeed");

		View view = mActivity.getLayoutInflater().inflate(R.layout.animation_speed_setting, null, false);

		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setView(view);

		// set seekbar
		mAnimationSpeedSeekBar = new AnimationSpeedSeekBar(mAnimationSpeed, getActivity(), view);

		builder.setPositiveButton(
				mActivity.getString(com.example.greatmission2lib.R.string.dialog_button_ok),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The progress is read at click time, so it reflects the last drag before
						// OK.
						listener.doPositiveClickSpeedSetting(mAnimationSpeedSeekBar.getProgress());
					}
				});
		builder.setNegativeButton(
				mActivity.getString(com.example.greatmission2lib.R.string.dialog_button_cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.doNegativeClickSpeedSetting();
					}
				});

		return builder.create();
	}


	public void setDialogListener(SpeedSettingDialogListener listener) {
		this.listener = listener;
	}

	public void removeDialogListener() {
		this.listener = null;
	}
}
