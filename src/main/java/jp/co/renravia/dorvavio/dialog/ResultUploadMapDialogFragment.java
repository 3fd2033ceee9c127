/*
 * Shows a message in an alert dialog with a single OK button; the message travels in the
 * fragment's argument bundle.
 */
package jp.co.renravia.dorvavio.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.example.greatmission2lib.R;

/**
 * One-button dialog that shows the result of a map upload. OK only closes it.
 */
public class ResultUploadMapDialogFragment extends DialogFragment {

	protected static final String TAG = "ResultUploadMapDialogFragment";

	/**
	 * Arguments are restored when the framework recreates the fragment, so the message survives
	 * that; the key must match the one onCreateDialog reads.
	 */
	public static ResultUploadMapDialogFragment newInstance(String message) {
		ResultUploadMapDialogFragment instance = new ResultUploadMapDialogFragment();
		Bundle args = new Bundle();
		args.putString("message", message);
		instance.setArguments(args);
		return instance;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(getArguments().getString("message"));
		// A null listener means the button only dismisses the dialog.
		builder.setPositiveButton(getActivity().getString(R.string.dialog_button_ok), null);
		return builder.create();
	}
}
