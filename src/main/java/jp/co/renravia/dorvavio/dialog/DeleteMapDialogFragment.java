/*
 * Asks for confirmation before deleting one map record, which is passed in as a Parcelable
 * MapDataList. newInstance stores the record in the arguments, and onCreateDialog reads it back
 * and shows its id, name and concept. On OK the record's row is deleted through CE2MapDataDao, and
 * only then is the host activity's listener told. onAttach requires the activity to implement
 * DeleteMapDialogListener.
 */
package jp.co.renravia.dorvavio.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.example.greatmission2lib.R;

import dorvavio.blue_sky.co.jp.MapDataList;

import jp.co.renravia.gm2lib.CE2MapDataDao;
import jp.co.renravia.gm2lib.DatebaseHelper;

public class DeleteMapDialogFragment extends DialogFragment {
	private DeleteMapDialogListener listener = null;

	public static DeleteMapDialogFragment newInstance(MapDataList mMapDataList) {
		DeleteMapDialogFragment fragment = new DeleteMapDialogFragment();
		Bundle args = new Bundle();
		// Storing the record in the arguments lets it survive the fragment being recreated;
		// onCreateDialog reads it back under the same key.
		args.putParcelable("mapDataList", mMapDataList);
		fragment.setArguments(args);

		return fragment;
	}

	// このメソッドでは、主にActivityの参照を取得している
	// これ以外は、onCreateDialogで参照
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if(!(activity instanceof DeleteMapDialogListener)) {
			throw new ClassCastException("activity が DeleteMapDialogListener を実装していません。");
		}
		listener = (DeleteMapDialogListener)activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final MapDataList mMapDataList = getArguments().getParcelable("mapDataList");


		// ダイアログの生成と値渡し
		final Activity mActivity = getActivity();

		// 選択アイテムを確認するダイアログの作成処理
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle(mActivity.getString(R.string.delmap_confirm));    // タイトル
		builder.setMessage(mMapDataList.getId() + " " + mMapDataList.getName() + " " + mMapDataList.getConcept());  // 本文
		builder.setPositiveButton(mActivity.getString(R.string.dialog_button_ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				//マップリストの削除
				DatebaseHelper pDataBaseHelper = new DatebaseHelper(mActivity.getBaseContext());
				// A database handle is opened for each OK click and closed right after the delete.
				// The id string must parse as an int, or parseInt throws NumberFormatException
				// before anything is deleted.
				SQLiteDatabase db = pDataBaseHelper.getReadableDatabase();
				CE2MapDataDao pCE2MapDataDao = 
						new CE2MapDataDao(mActivity.getBaseContext());
				pCE2MapDataDao.delete(Integer.parseInt(mMapDataList.getId()),db);
				db.close();

				// The listener runs after the row is deleted and the database is closed, so the
				// host sees the record already gone.
				listener.doPositiveClickDeleteMap(mMapDataList);
			}
		});
		builder.setNegativeButton(mActivity.getString(R.string.dialog_button_cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				listener.doNegativeClickDeleteMap();
				dismiss();
			}
		});
		return builder.create();
	}

	// クラス外でダイアログ用のリスナーを宣言
	public void setDialogListener(DeleteMapDialogListener listener) {
		this.listener = listener;
	}

	public void removeDialogListener() {
		listener = null;
	}
}
