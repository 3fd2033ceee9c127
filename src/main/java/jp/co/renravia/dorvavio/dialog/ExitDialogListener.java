/*
 * Callbacks for the exit dialog's three buttons: save, discard changes and cancel.
 */
package jp.co.renravia.dorvavio.dialog;

import java.util.EventListener;

public interface ExitDialogListener extends EventListener {
	// リスナのコールバックメソッドを設計する
	void doPositiveClickExit();
	void doNeutralClickExit();
	void doNegativeClickExit();

}
