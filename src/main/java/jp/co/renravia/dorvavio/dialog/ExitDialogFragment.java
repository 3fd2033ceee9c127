/*
 * Shows a caller-supplied message with save, discard-changes and cancel buttons, and forwards the
 * choice to the hosting activity. The message travels from newInstance to onCreateDialog through
 * the fragment arguments. onAttach requires the activity to implement ExitDialogListener. Each
 * button calls its own listener method and then dismisses the dialog.
 */
package jp.co.renravia.dorvavio.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import dorvavio.blue_sky.co.jp.R;

public class ExitDialogFragment extends DialogFragment {
	protected static final String TAG = "ExitDialogFragment";

	/**
	 * Filled from the arguments each time onCreateDialog runs.
	 */
	String mMessage;

	private ExitDialogListener listener = null;


	// ダイアログの生成
	// メインアクティビティからはこのメソッドで、ダイアログを生成する
	// 引数はDialogFragment自体で自由に使える変数
	public static ExitDialogFragment newInstance(String message) {

		ExitDialogFragment fragment = new ExitDialogFragment();

		// DialogFragment自体で自由に使える変数
		// putの部分を付け足していけば、引数が増やせる
		Bundle args = new Bundle();
		// Read back in onCreateDialog under the same key, so the text survives the fragment being
		// recreated.
		args.putString("message", message);
		fragment.setArguments(args);

		return fragment;
	}

	// このメソッドでは、主にActivityの参照を取得している
	// これ以外は、onCreateDialogで参照
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if(!(activity instanceof ExitDialogListener)) {
			throw new ClassCastException("activity が ExitDialogListener を実装していません。");
		}
		listener = (ExitDialogListener)activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstatnceState) {
		// アクティビティから引数をもらう
		mMessage = getArguments().getString("message");
		final Activity mActivity = getActivity();
		String title = "";

		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setIcon(R.drawable.ce2);
		builder.setTitle(title);
		builder.setMessage(mMessage);

		// The button mapping is save to doPositiveClickExit, discard changes to
		// doNeutralClickExit, and cancel to doNegativeClickExit.
		builder.setPositiveButton(mActivity.getString(com.example.greatmission2lib.R.string.button_save)
				, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				listener.doPositiveClickExit();
				dismiss();
			}
		});
		builder.setNeutralButton(mActivity.getString(com.example.greatmission2lib.R.string.button_discard_changes)
				, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				listener.doNeutralClickExit();
				dismiss();
			}
		});
		builder.setNegativeButton(mActivity.getString(com.example.greatmission2lib.R.string.dialog_button_cancel)
				, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				listener.doNegativeClickExit();
				dismiss();
			}
		});
		return builder.create();
	}


	// クラス外でダイアログ用のリスナーを実装できるようにする
	public void setDialogListener(ExitDialogListener listener) {
		this.listener = listener;
	}

	// クラス外でダイアログ用のリスナーを削除できるようにする
	public void removeDialogListener() {
		listener = null;
	}

}
