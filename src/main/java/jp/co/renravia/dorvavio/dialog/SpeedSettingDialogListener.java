/*
 * Callbacks for the speed dialog: OK with the chosen value, neutral, or cancel.
 */
package jp.co.renravia.dorvavio.dialog;

import java.util.EventListener;

public interface SpeedSettingDialogListener extends EventListener {
	void doPositiveClickSpeedSetting(int value);
	void doNeutralClickSpeedSetting();
	void doNegativeClickSpeedSetting();
}
