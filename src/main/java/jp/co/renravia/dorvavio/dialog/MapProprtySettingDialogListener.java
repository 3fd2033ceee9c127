/*
 * Callbacks for the map properties dialog: OK, a switch to music selection carrying the current
 * title, or a cancel.
 */
package jp.co.renravia.dorvavio.dialog;

import java.util.EventListener;

public interface MapProprtySettingDialogListener extends EventListener {
	void doPositiveClickMapProprtySetting();
	void doPositiveClickMapProprtySetting2BgmSelection(int value);
	void doNegativeClickMapProprtySetting();
}
