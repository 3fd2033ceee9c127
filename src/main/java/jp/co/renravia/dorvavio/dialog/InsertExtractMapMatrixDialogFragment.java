/*
 * Asks whether an insert or extract on the map applies to rows or to columns, then reports the
 * mode tag and the chosen index to the hosting activity. The mode is not passed in: onCreateDialog
 * infers it from which tag the fragment manager holds, checking "insert" first. The caller must
 * therefore show this fragment under one of those two tags. The radio choice is kept in
 * mRadiowhich until OK is pressed.
 */
package jp.co.renravia.dorvavio.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import com.example.greatmission2lib.R;

public class InsertExtractMapMatrixDialogFragment extends DialogFragment {
	protected static final String TAG = "InsertExtractMapMatrixDialogFragment";

	/**
	 * The index of the chosen item, 0 for rows and 1 for columns. It defaults to 0, matching the
	 * item checked first in setSingleChoiceItems, so pressing OK untouched reports rows.
	 */
	private int mRadiowhich;
	/**
	 * Either "insert" or "extract"; it stays null if the fragment was added under neither tag.
	 */
	private String mTag;

	
	private InsertExtractMapMatrixDialogListener listener = null;

	// このメソッドでは、主にActivityへの参照を取得している
	// これ以外は、onCreateDialogで参照
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if(!(activity instanceof InsertExtractMapMatrixDialogListener)) {
			throw new ClassCastException("activity が InsertExtractMapMatrixDialogListener を実装していません。");
		}
		listener = (InsertExtractMapMatrixDialogListener)activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstatnceState) {
		final Activity mActivity = getActivity();

		String message = "";

		// 挿入か切り出しかを識別
		if(getFragmentManager().findFragmentByTag("insert") != null){
			message =mActivity.getString(R.string.dialog_insert_map_text);
			mTag = "insert";
		} else if(getFragmentManager().findFragmentByTag("extract") != null){
			message = mActivity.getString(R.string.dialog_delete_map_text);
			mTag = "extract";
		}


		final String[] str_items = {
				mActivity.getString(R.string.dialog_rows_name)
				,mActivity.getString(R.string.dialog_cols_name)
		};


		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setIcon(dorvavio.blue_sky.co.jp.R.drawable.ce2);
		builder.setTitle(message);  
		builder.setSingleChoiceItems(str_items, 0, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Log.d(TAG,"ラジオボタン " + which );
				mRadiowhich = which;
			}
		});

		builder.setPositiveButton(mActivity.getString(R.string.dialog_button_ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Passes the mode tag and the last radio index chosen to the host.
				listener.doPositiveClickInsertExtractMapMatrix(mTag,mRadiowhich);
				dismiss();
			}
		});        

		builder.setNegativeButton(mActivity.getString(R.string.dialog_button_cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				listener.doNegativeClickInsertExtractMapMatrix();
				dismiss();
			}
		});



		// ダイアログを戻す
		return builder.create();
	}


	// クラス外でダイアログ用のリスナーを実装できるようにする
	public void setDialogListener(InsertExtractMapMatrixDialogListener listener) {
		this.listener = listener;
	}

	// クラス外でダイアログ用のリスナーを削除できるようにする
	public void removeDialogListener() {
		listener = null;
	}

}
