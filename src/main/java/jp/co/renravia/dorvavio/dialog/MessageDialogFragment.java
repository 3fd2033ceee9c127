/*
 * Shows a text message with a single OK button and tells the host activity when that button is
 * pressed. The message travels in the arguments, onAttach requires the activity to implement the
 * listener, and onCreateDialog builds the alert from that text.
 */
package jp.co.renravia.dorvavio.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.example.greatmission2lib.R;

public class MessageDialogFragment extends DialogFragment {

	protected static final String TAG = "MessageDialogFragment";
	private MessageDialogListener listener = null;
	private String mMessage;

	public static MessageDialogFragment newInstance(String message) {

		MessageDialogFragment instance = new MessageDialogFragment();
		Bundle args = new Bundle();
		args.putString("message", message);
		instance.setArguments(args);
		return instance;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		if (!(activity instanceof MessageDialogListener)) {
			throw new ClassCastException(
					"activity が MessageDialogListener を実装していません。");
		}
		this.listener = (MessageDialogListener) activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Activity activity = getActivity();
		// Read from the arguments each time the dialog is built, so a re-created fragment shows
		// the same text.
		mMessage = getArguments().getString("message");

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(mMessage);

		builder.setPositiveButton(activity.getString(R.string.dialog_button_ok),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// There is no explicit dismiss here; the alert closes itself after a
						// button click, as AlertDialog buttons do.
						listener.doPositiveClickMessage();
					}
				});

		return builder.create();
	}

	public void setDialogListener(MessageDialogListener listener) {
		this.listener = listener;
	}

	public void removeDialogListener() {
		this.listener = null;
	}
}
