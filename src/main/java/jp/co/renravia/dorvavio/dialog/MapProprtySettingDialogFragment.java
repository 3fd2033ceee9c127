/*
 * Edits a map's properties in a dialog: name, concept text, background music, darkness, background
 * image and animation speed. The MapEditorData from the arguments is read into the widgets in
 * onCreateDialog. Darkness and background are written back to it as soon as they change, while
 * name, concept and speed are copied only when OK is pressed. The listener is then told which
 * button was used. The music row instead hands the current title to the listener and closes the
 * dialog so another step can pick the music.
 */
package jp.co.renravia.dorvavio.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import dorvavio.blue_sky.co.jp.R;

import jp.co.renravia.gm2lib.MapEditorData;

public class MapProprtySettingDialogFragment extends DialogFragment {

	protected static final String TAG = "MapProprtySettingDialogFragment";

	private AnimationSpeedSeekBar mAnimationSpeedSeekBar;

	private MapProprtySettingDialogListener listener = null;
	/**
	 * Held in a field so the click and selection handlers all write to the same object; the
	 * callbacks carry no data, so this object is the only place the edits are stored.
	 */
	private MapEditorData mMapEditorData;

	public static MapProprtySettingDialogFragment newInstance(
			MapEditorData mapEditor_data) {
		MapProprtySettingDialogFragment instance = new MapProprtySettingDialogFragment();
		Bundle args = new Bundle();
		args.putParcelable("mapeditor_data", mapEditor_data);
		instance.setArguments(args);
		return instance;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		if (!(activity instanceof MapProprtySettingDialogListener)) {
			throw new ClassCastException(
					"activity が MapProprtySettingDialogListener を実装していません。");
		}
		this.listener = (MapProprtySettingDialogListener) activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		final Activity mActivity = getActivity();
		mMapEditorData = getArguments().getParcelable("mapeditor_data");

		LayoutInflater inflater = mActivity.getLayoutInflater();
		View view = inflater.inflate(R.layout.map_proprty_setting, null, false);

		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setView(view);

		final EditText mMapNameEditText = (EditText) view
				.findViewById(R.id.input_mapname);
		mMapNameEditText.setText(MapEditorData.unsanitizing(mMapEditorData.getName()));

		final EditText mConceptEditText = (EditText) view
				.findViewById(R.id.input_concept);
		mConceptEditText.setText(MapEditorData.unsanitizing(mMapEditorData.getConceptEnglish()));
		mConceptEditText.setText(MapEditorData.unsanitizing(mMapEditorData.getConceptJapanese()));

		TextView mBgmTitleTextView = (TextView) view.findViewById(R.id.text_title);
		// The music label is looked up by name, so a title of 5 resolves the string "bgm_5";
		// getIdentifier returns 0 when no such string exists, and setText(0) then throws a
		// resource-not-found error.
		int id = mActivity.getResources().getIdentifier(
				"bgm_" + mMapEditorData.getBgmTitle(), "string", mActivity.getPackageName());
		mBgmTitleTextView.setText(id);

		LinearLayout mBgmLinerLayout = (LinearLayout) view.findViewById(R.id.bgm);
		mBgmLinerLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaving for music selection closes the dialog without copying the name, concept
				// or speed edits into the data, although darkness and background changes already
				// made stay in it.
				listener.doPositiveClickMapProprtySetting2BgmSelection(mMapEditorData.getBgmTitle());
				dismiss();
			}
		});

		final CheckBox mDarkCheckBox = (CheckBox) view.findViewById(R.id.checkbox_dark);
		// Darkness is stored as text; Boolean.valueOf treats only "true", in any letter case, as
		// true, so null or any other text shows the box unchecked.
		mDarkCheckBox.setChecked(Boolean.valueOf(mMapEditorData.getDarkness()));
		mDarkCheckBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click has already flipped the box, so the stored text is flipped on its own
				// and the box is then set to match it.
				mMapEditorData.setDarkness(String.valueOf(!Boolean.valueOf(mMapEditorData.getDarkness())));
				mDarkCheckBox.setChecked(Boolean.valueOf(mMapEditorData.getDarkness()));
			}
		});

		final Spinner bgSpinner = (Spinner) view
				.findViewById(R.id.BackGroundSpinner);
		String backList = this.getString(com.example.greatmission2lib.R.string.mapinfo_select_back);
		// The option labels come from one comma-separated string resource, one spinner row per
		// item.
		String[] str = backList.split(",");
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity,
				android.R.layout.simple_spinner_item, str);
		bgSpinner.setAdapter(adapter);
		bgSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						Log.d(TAG, "position = " + position + " , id = " + id);
						if (view != null) {
							// ArrayAdapter uses the position as the item id, so picking the fourth
							// row gives id 3 and applies the drawable "play_back_003" to the
							// selected view.
							int res = mActivity.getResources().getIdentifier("play_back_00" + id, "drawable", mActivity.getPackageName());
							view.setBackgroundResource(res);
						}
						// Saved as the row index in text form, which the setSelection call below
						// parses back.
						mMapEditorData.setBgColor(String.valueOf(id));
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}

				});
		// The stored colour must be a decimal row index, or parseInt throws; making the selection
		// may run onItemSelected, which writes the same index back.
		bgSpinner.setSelection(Integer.parseInt(mMapEditorData.getBgColor()), true);

		int mAnimationSpeed = mMapEditorData.getAnimationSpeed();
		// The seek bar starts at the stored speed; its progress is read back only when OK is
		// pressed.
		mAnimationSpeedSeekBar = new AnimationSpeedSeekBar(mAnimationSpeed, getActivity(), view);


		builder.setPositiveButton(
				mActivity.getString(com.example.greatmission2lib.R.string.dialog_button_ok),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						Log.d(TAG, "setPositiveButton");

						// These fields are copied from the widgets before the callback runs, so
						// the data is complete by the time the listener is told.
						mMapEditorData.setName(mMapNameEditText.getText().toString());
						mMapEditorData.setConceptEnglish(mConceptEditText.getText().toString());
						mMapEditorData.setConceptJapanese(mConceptEditText.getText().toString());
						mMapEditorData.setAnimationSpeed(mAnimationSpeedSeekBar.getProgress());
						listener.doPositiveClickMapProprtySetting();

						MapProprtySettingDialogFragment.this.dismiss();
					}
				});
		builder.setNegativeButton(
				mActivity.getString(com.example.greatmission2lib.R.string.dialog_button_cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						// Cancel tells the listener but leaves any darkness and background changes
						// that were already written to the data.
						listener.doNegativeClickMapProprtySetting();
						MapProprtySettingDialogFragment.this.dismiss();
					}
				});

		return builder.create();
	}

	public void setDialogListener(MapProprtySettingDialogListener listener) {
		this.listener = listener;
	}

	public void removeDialogListener() {
		this.listener = null;
	}
}
