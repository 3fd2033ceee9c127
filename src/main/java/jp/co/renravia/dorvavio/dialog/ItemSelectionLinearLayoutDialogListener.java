/*
 * Callbacks for the item dialog: a chosen item id, or a cancel.
 */
package jp.co.renravia.dorvavio.dialog;

import java.util.EventListener;

public interface ItemSelectionLinearLayoutDialogListener extends EventListener {
	void doPositiveClickItemSelection(int value);
	void doNegativeClickItemSelection();
}
