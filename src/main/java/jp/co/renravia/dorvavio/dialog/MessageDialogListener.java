/*
 * A single callback, fired when the message dialog's OK button is pressed.
 */
package jp.co.renravia.dorvavio.dialog;

import java.util.EventListener;

public interface MessageDialogListener extends EventListener {
	void doPositiveClickMessage();
}
