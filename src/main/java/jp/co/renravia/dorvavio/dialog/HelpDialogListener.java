/*
 * Callback interface that the help dialog requires its host activity to implement.
 */
package jp.co.renravia.dorvavio.dialog;

import java.util.EventListener;

public interface HelpDialogListener extends EventListener {
	// リスナのコールバックメソッドを設計する
	void doPositiveClickHelp();
}
