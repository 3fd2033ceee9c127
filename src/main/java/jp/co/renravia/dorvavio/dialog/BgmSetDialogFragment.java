/*
 * Shows a dialog for choosing a background music track and a delay, tied to a tile row and column.
 * While the radio choice changes, each track plays through the shared music manager. newInstance
 * packs the previous and current track numbers, the delay, the row and the column into the
 * arguments. onCreateDialog reads them back, fills the delay box and checks the button whose id
 * name is "radio" plus the current track. On OK the music stops, the delay is parsed, and five
 * values go to the host activity; the previous track, row and column come back as they were passed
 * in. Cancel, back or an outside tap stop the music and report cancellation.
 */
package jp.co.renravia.dorvavio.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import dorvavio.blue_sky.co.jp.BgmManager;
import dorvavio.blue_sky.co.jp.Globals;
import dorvavio.blue_sky.co.jp.R;
import dorvavio.blue_sky.co.jp.TableRadioGroup;

public class BgmSetDialogFragment extends DialogFragment {
	protected static final String TAG = "BgmSetDialogFragment";
	
	/**
	 * コールバックを受音用クラスフィールド
	 */
	private BgmSetDialogListener listener = null;

	/**
	 * Static; newInstance and onAttach set it, so a fragment that the system recreates has it too.
	 */
	private static Globals mGlobals;
	/**
	 * BGM 選択番号
	 */
	int mSelectedBGM;
	/**
	 * 前回の BGM 選択番号
	 */
	int mOldSelectedBGM;
	/**
	 * ディレイ入力用テキストボックス
	 */
	private EditText mDelayEditText;
	
	/**
	 * ディレイ
	 */
	private int delay;

	/**
	 * タイルセットの行位置
	 */
	private int tilerows;

	/**
	 * タイルセットの列位置
	 */
	private int tilecols;
	
	

	/**
	 * All five values are kept in the arguments so onCreateDialog can rebuild the dialog after the
	 * system recreates the fragment.
	 */
	public static BgmSetDialogFragment newInstance(Globals globals, int OldSelectedBgm, int selectedBgm, int delay, int tilerows, int tilecols) {
		mGlobals = globals;
		BgmSetDialogFragment fragment = new BgmSetDialogFragment();
		Bundle args = new Bundle();
		args.putInt("old_selected_bgm", OldSelectedBgm);
		args.putInt("selected_bgm", selectedBgm);
		args.putInt("delay", delay);
		args.putInt("tilerows", tilerows);
		args.putInt("tilecols", tilecols);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity){
		super.onAttach(activity);
		//コールバックを受け取るクラスが、リスナーを実装しているかをチェック
		//続いて、リスナーを保持する
		if (!(activity instanceof BgmSetDialogListener)) {
			// Attaching to an activity that lacks the callbacks fails at once instead of when a
			// button is pressed.
			throw new ClassCastException("activity が BgmSetDialogListener を実装していません。");
		}
		listener = (BgmSetDialogListener) activity;
		// Replaces whatever newInstance stored with the activity's application object, which must
		// be a Globals.
		mGlobals = (Globals) activity.getApplication();
	}

	// Back or a tap outside acts as the cancel button.
	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		// Music stops before the listener runs, so no preview keeps playing after the dialog
		// closes.
		mGlobals.getmBgmManager().stop();
		listener.doNegativeClickBgmSet();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Activity activity = this.getActivity();
		// Every field is reset from the arguments each time the dialog is built.
		delay = getArguments().getInt("delay");
		mOldSelectedBGM = getArguments().getInt("old_selected_bgm");
		mSelectedBGM = getArguments().getInt("selected_bgm");
		tilerows = getArguments().getInt("tilerows");
		tilecols = getArguments().getInt("tilecols");
		final View contentView = getActivity().getLayoutInflater().inflate(R.layout.bgmset, null,false);

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setView(contentView);

		mDelayEditText = (EditText)contentView.findViewById(R.id.delayEditText);
		// If the box is opened with 120 and left untouched, OK parses "120" and reports 120.
		mDelayEditText.setText(String.valueOf(delay));
		
		builder.setPositiveButton(activity.getString(com.example.greatmission2lib.R.string.dialog_button_ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				// BGMを止める
				mGlobals.getmBgmManager().stop();
				// Empty text keeps the delay the dialog opened with.
				try {
					// Text such as "abc" or a number beyond int range also throws, so delay keeps
					// its earlier value. A valid negative such as "-5" is accepted as it is.
					delay = Integer.parseInt(mDelayEditText.getText().toString());
				} catch (NumberFormatException e) {
					Log.d(TAG, "Delay empty");
				}
				Log.d(TAG, "Delay = " + delay + "," +  mDelayEditText.getText().toString() + " mSelectedBGM = " + mSelectedBGM);
				// 設定内容を通知
				listener.doPositiveClickBgmSet(mOldSelectedBGM,mSelectedBGM,delay, tilerows, tilecols);
			}
		});

		// キャンセルボタンクリック処理
		builder.setNegativeButton(activity.getString(com.example.greatmission2lib.R.string.dialog_button_cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				// BGMを止める
				mGlobals.getmBgmManager().stop();
				// Cancel reports no values, so the activity keeps its previous track and delay.
				listener.doNegativeClickBgmSet();
			}
		});

		// ラジオグループオブジェクトを取得
		TableRadioGroup mTableRadioGroup = (TableRadioGroup)contentView.findViewById(R.id.table);
		// チェックを設定
		mTableRadioGroup.check(activity.getResources().getIdentifier("radio" + mSelectedBGM, "id", activity.getPackageName()));
		// ラジオグループのチェンジリスナ処理
		mTableRadioGroup.setOnCheckedChangeListener(new TableRadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(TableRadioGroup group, int checkedId) {
				// Each radio button's tag holds its track number as text. Tag "3" plays
				// BgmManager.BGM_RESOURCE_ID[3] and becomes the value OK reports; tag "0" means no
				// music and only stops playback.
				String radio_id = contentView.findViewById(checkedId).getTag().toString(); 
				mSelectedBGM = Integer.parseInt(radio_id);
				if (mSelectedBGM != 0) {
					// BGMを設定
					mGlobals.getmBgmManager().create(BgmManager.BGM_RESOURCE_ID[mSelectedBGM]);
					// BGMを開始
					mGlobals.getmBgmManager().start();
				} else {	// BGMがないの場合はBGMを止める
					// BGMを止める
					mGlobals.getmBgmManager().stop();
				}
			}
		});

		return builder.create();
	}

	/**
	 * Replaces the listener taken from the activity; a later onAttach sets it back to the
	 * activity.
	 */
	public void setDialogListener(BgmSetDialogListener listener){
		this.listener = listener;
	}

	public void removeDialogListener(){
		this.listener = null;
	}
}
