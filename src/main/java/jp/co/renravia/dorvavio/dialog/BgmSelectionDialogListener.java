package jp.co.renravia.dorvavio.dialog;

import java.util.EventListener;

/**
 * Callbacks from the track picker dialog: the chosen number on OK, no value on cancel.
 */
public interface BgmSelectionDialogListener extends EventListener {
	// ダイアログがOKボタンをクリックした際に使用されるメソッド
	public void doPositiveClickBgmSelection(int selectedBGM);
	// ダイアログがキャンセルボタンをクリックした際に使用されるメソッド
	public void doNegativeClickBgmSelection();
}
