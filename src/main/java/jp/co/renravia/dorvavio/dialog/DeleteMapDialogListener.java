/*
 * Callbacks for the delete dialog: OK passes back the deleted map's entry, and cancel passes
 * nothing.
 */
package jp.co.renravia.dorvavio.dialog;

import dorvavio.blue_sky.co.jp.MapDataList;

import java.util.EventListener;

public interface DeleteMapDialogListener extends EventListener {
	// リスナのコールバックメソッドを設計する
	void doPositiveClickDeleteMap(MapDataList mapDataList);
	void doNegativeClickDeleteMap();
}
