/*
 * Callbacks the map-size dialog uses to report OK with the rows and columns, or a cancel.
 */
package jp.co.renravia.dorvavio.dialog;

import java.util.EventListener;

public interface CreateMapDialogListener extends EventListener {
	void doPositiveClickCreateMap(int rows, int cols);


	void doNegativeClickCreateMap();
}
