/*
 * Shows menu items in a grid inside an alert dialog and reports only the chosen item's id. The
 * menu data travels in the arguments, onAttach requires the activity to implement the listener,
 * and onCreateDialog builds one entry per id from parallel id, bitmap and name arrays. A cell tap
 * sends the id and dismisses the fragment registered under "item_set". The cancel button sends the
 * negative callback and dismisses this fragment.
 */
package jp.co.renravia.dorvavio.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import dorvavio.blue_sky.co.jp.CustomAdapter;
import dorvavio.blue_sky.co.jp.CustomData;
import dorvavio.blue_sky.co.jp.MenuListData;
import dorvavio.blue_sky.co.jp.R;

import java.util.ArrayList;

public class ItemSelectionLinearLayoutDialogFragment extends DialogFragment {

	protected static final String TAG = "ItemSelectionLinearLayoutDialogFragment";
	/**
	 * Bound to the activity in onAttach; the handlers below call it directly, so clearing it with
	 * removeDialogListener while the dialog is open leaves a later click with nothing to call.
	 */
	private ItemSelectionLinearLayoutDialogListener listener = null;

	public static ItemSelectionLinearLayoutDialogFragment newInstance(
			MenuListData mMenuListData) {

		ItemSelectionLinearLayoutDialogFragment instance = new ItemSelectionLinearLayoutDialogFragment();
		Bundle args = new Bundle();
		args.putParcelable("menuListData", mMenuListData);
		instance.setArguments(args);
		return instance;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		if (!(activity instanceof ItemSelectionLinearLayoutDialogListener)) {
			throw new ClassCastException(
					"activity が ItemSelectionLinearLayoutDialogListener を実装していません。");
		}
		this.listener = (ItemSelectionLinearLayoutDialogListener) activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		MenuListData mMenuListData = getArguments().getParcelable("menuListData");

		final ArrayList<CustomData> mCustomDataList = new ArrayList<CustomData>();
		// Entry i pairs id[i], bitmap[i] and name[i]; the loop bound comes from the id array only,
		// so the other two arrays need at least as many elements.
		for (int i = 0; i < mMenuListData.getmId().length; i++) {
			CustomData mCustomData = new CustomData();
			mCustomData.setmId(mMenuListData.getmId()[i]);
			mCustomData.setmBitmap(mMenuListData.getmBitmap()[i]);
			mCustomData.setmString(mMenuListData.getmNameList()[i]);
			mCustomDataList.add(mCustomData);
		}
		final Activity mActivity = getActivity();
		final CustomAdapter mCustomAdapter = new CustomAdapter(
				mActivity, 0, mCustomDataList);

		// Only the GridView found in the inflated layout becomes the dialog's content.
		GridView gridView = (GridView) mActivity.getLayoutInflater().inflate(R.layout.gridtest, null)
				.findViewById(R.id.gridview);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				listener.doPositiveClickItemSelection(mCustomDataList.get(position).getmId());
				// The tap handler dismisses whatever fragment holds tag "item_set", so the dialog
				// must be shown under that tag, or the lookup returns null and dismiss throws.
				DialogFragment mDialogFragment = (DialogFragment) getFragmentManager().findFragmentByTag("item_set");
				mDialogFragment.dismiss();
			}
		});
		gridView.setAdapter(mCustomAdapter);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(gridView);

		builder.setNegativeButton(
				getActivity().getString(com.example.greatmission2lib.R.string.dialog_button_cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						listener.doNegativeClickItemSelection();
						ItemSelectionLinearLayoutDialogFragment.this.dismiss();
					}
				});

		return builder.create();
	}

	public void setDialogListener(ItemSelectionLinearLayoutDialogListener listener) {
		this.listener = listener;
	}

	public void removeDialogListener() {
		this.listener = null;
	}
}
