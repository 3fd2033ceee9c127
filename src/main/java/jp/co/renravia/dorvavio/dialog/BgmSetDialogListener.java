package jp.co.renravia.dorvavio.dialog;

import java.util.EventListener;

/**
 * Callbacks from the track-and-delay dialog. OK passes back the previous and chosen track, the
 * delay, and the tile row and column.
 */
public interface BgmSetDialogListener extends EventListener {
	// ダイアログがOKボタンをクリックした際に使用されるメソッド
	public void doPositiveClickBgmSet(int oldSelectedBgm, int selectedBgm, int delay, int tilerows, int tilecols);
	// ダイアログがキャンセルボタンをクリックした際に使用されるメソッド
	public void doNegativeClickBgmSet();
}
