/*
 * Callbacks for the insert/extract dialog: OK passes the mode tag and the choice, 0 for rows or 1
 * for columns.
 */
package jp.co.renravia.dorvavio.dialog;

import java.util.EventListener;

public interface InsertExtractMapMatrixDialogListener extends EventListener {
	// リスナのコールバックメソッドを設計する
	void doPositiveClickInsertExtractMapMatrix(String mTag,int mRadiowhich);
	void doNegativeClickInsertExtractMapMatrix();
}
