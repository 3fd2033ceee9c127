/*
 * Callbacks for the grid item dialog: a chosen item's id and bitmap, or a cancel.
 */
package jp.co.renravia.dorvavio.dialog;

import android.graphics.Bitmap;

import java.util.EventListener;

public interface ItemSelectionGridViewDialogListener  extends EventListener {
	void doPositiveClickItemSelectionGridView(int value, Bitmap bitmap);
	void doNegativeClickItemSelectionGridView();
}
