/*
 * Shows a dialog of radio buttons for picking a background music track, plays each choice through
 * the shared music manager, and reports the result to the host activity. newInstance stores the
 * starting track number in the arguments. onCreateDialog reads it back and checks the button whose
 * id name is "radio" plus that number. It then plays a new track whenever the checked button
 * changes, taking the number from the button's tag. OK, Cancel, and cancelling with back or an
 * outside tap all stop the music before calling the listener.
 */
package jp.co.renravia.dorvavio.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import dorvavio.blue_sky.co.jp.BgmManager;
import dorvavio.blue_sky.co.jp.Globals;
import dorvavio.blue_sky.co.jp.R;
import dorvavio.blue_sky.co.jp.TableRadioGroup;

public class BgmSelectionDialogFragment extends DialogFragment {
	protected static final String TAG = "BgmSelectionDialogFragment";

	/**
	 * コールバックを受音用クラスフィールド
	 */
	private BgmSelectionDialogListener listener = null;

	/**
	 * Static; newInstance and onAttach set it, so a fragment that the system recreates has it too.
	 */
	private static Globals mGlobals;
	/**
	 * BGM 選択番号
	 */
	int mSelectedBGM;
	/**
	 * Starting track number as text, used only to build the radio button id name, e.g. 2 gives
	 * "radio2".
	 */
	private String mBgmTitle;

	/**
	 * The track number goes into the arguments rather than a field so onCreateDialog can still
	 * read it after the system recreates the fragment.
	 */
	public static BgmSelectionDialogFragment newInstance(Globals globals, int bgmTitle) {
		mGlobals = globals;
		BgmSelectionDialogFragment fragment = new BgmSelectionDialogFragment();
		Bundle args = new Bundle();
		args.putInt("bgm_title", bgmTitle);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity){
		super.onAttach(activity);
		//コールバックを受け取るクラスが、リスナーを実装しているかをチェック
		//続いて、リスナーを保持する
		if (!(activity instanceof BgmSelectionDialogListener)) {
			// Attaching to an activity that lacks the callbacks fails at once instead of later,
			// when a button is pressed.
			throw new ClassCastException("activity が BgmSelectionDialogListener を実装していません。");
		}
		listener = (BgmSelectionDialogListener) activity;
		// Replaces whatever newInstance stored with the activity's application object, which must
		// be a Globals.
		mGlobals = (Globals) activity.getApplication();
	}

	// Back or a tap outside acts as the cancel button.
	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		// Music stops first so the preview does not keep playing after the listener reacts.
		mGlobals.getmBgmManager().stop();
		listener.doNegativeClickBgmSelection();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Activity activity = this.getActivity();
		mBgmTitle = String.valueOf(getArguments().getInt("bgm_title"));
		// OK with no change reports the title unchanged.
		mSelectedBGM = getArguments().getInt("bgm_title");
		final View contentView = getActivity().getLayoutInflater().inflate(R.layout.bgm_select, null,false);

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setView(contentView);

		builder.setIcon(R.drawable.object_note);

		builder.setTitle(com.example.greatmission2lib.R.string.select_bgm);

		builder.setPositiveButton(activity.getString(com.example.greatmission2lib.R.string.dialog_button_ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				// BGMを止める
				mGlobals.getmBgmManager().stop();
				// 選択したBGMを通知
				listener.doPositiveClickBgmSelection(mSelectedBGM);
			}
		});

		// キャンセルボタンクリック処理
		builder.setNegativeButton(activity.getString(com.example.greatmission2lib.R.string.dialog_button_cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				// BGMを止める
				mGlobals.getmBgmManager().stop();
				listener.doNegativeClickBgmSelection();
			}
		});

		// ラジオグループオブジェクトを取得
		TableRadioGroup mTableRadioGroup = (TableRadioGroup)contentView.findViewById(R.id.table);
		// チェックを設定
		mTableRadioGroup.check(activity.getResources().getIdentifier("radio" + mBgmTitle, "id", activity.getPackageName()));
		// ラジオグループのチェンジリスナ処理
		mTableRadioGroup.setOnCheckedChangeListener(new TableRadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(TableRadioGroup group, int checkedId) {
				// Each radio button's tag holds its track number as text. Tag "3" plays
				// BgmManager.BGM_RESOURCE_ID[3], while tag "0" means no music and only stops
				// playback.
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
	public void setDialogListener(BgmSelectionDialogListener listener){
		this.listener = listener;
	}

	public void removeDialogListener(){
		this.listener = null;
	}
}
