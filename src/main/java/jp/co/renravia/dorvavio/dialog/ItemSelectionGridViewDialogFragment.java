/*
 * Shows a grid of menu items in an alert dialog and reports the picked item's id and bitmap to a
 * listener. newInstance stores the menu data in the fragment arguments, onAttach binds the hosting
 * activity as the listener, and onCreateDialog turns the parallel arrays of that data into grid
 * entries. Tapping a cell calls the positive callback and then dismisses the fragment found under
 * its tag. The cancel button calls the negative callback and dismisses this fragment.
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

public class ItemSelectionGridViewDialogFragment extends DialogFragment {
	
	/**
	 * Set from the activity in onAttach, or replaced through setDialogListener; the click handlers
	 * call it without a null check, so it must be set while the dialog can still be clicked.
	 */
	private ItemSelectionGridViewDialogListener listener = null;


	/**
	 * Keeping the data in the arguments bundle lets it come back when the framework re-creates the
	 * fragment.
	 */
	public static ItemSelectionGridViewDialogFragment newInstance(
			MenuListData mMenuListData) {
		
		ItemSelectionGridViewDialogFragment instance = new ItemSelectionGridViewDialogFragment();
		Bundle args = new Bundle();
		args.putParcelable("menuListData", mMenuListData);
		instance.setArguments(args);
		return instance;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		if (!(activity instanceof ItemSelectionGridViewDialogListener)) {
			throw new ClassCastException(
					"activity が ItemSelectionGridViewDialogListener を実装していません。");
		}
		this.listener = (ItemSelectionGridViewDialogListener) activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		MenuListData mMenuListData = getArguments().getParcelable("menuListData");
		
		final ArrayList<CustomData> mCustomDataList = new ArrayList<CustomData>();
		// The id array alone sets the entry count, so the bitmap and name arrays must be at least
		// as long; for example, three ids with only two names end in an index out-of-bounds error
		// at i = 2.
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
		GridView gridView = (GridView) mActivity.getLayoutInflater().inflate(R.layout.gridtest, null)
				.findViewById(R.id.gridview);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The id comes from the local list and the bitmap from the adapter's item at the
				// same position.
				listener.doPositiveClickItemSelectionGridView(mCustomDataList.get(position).getmId(),
						mCustomAdapter.getItem(position).getmBitmap());
				// The lookup assumes the dialog was shown under tag "item_selection_gridview";
				// under any other tag it returns null and the dismiss call throws.
				DialogFragment mDialogFragment = (DialogFragment) getFragmentManager().findFragmentByTag("item_selection_gridview");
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
						listener.doNegativeClickItemSelectionGridView();
						ItemSelectionGridViewDialogFragment.this.dismiss();
					}
				});

		return builder.create();
	}

	public void setDialogListener(ItemSelectionGridViewDialogListener listener) {
		this.listener = listener;
	}

	public void removeDialogListener() {
		this.listener = null;
	}
}
