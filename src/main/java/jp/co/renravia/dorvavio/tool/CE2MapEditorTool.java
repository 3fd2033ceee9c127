/*
 * Applies the map editor's tools to a grid of tile IDs that MapEditorData holds as a list of rows.
 * The tools are placing a tile, erasing, cutting, copying, pasting, and inserting or deleting a
 * row or column. Ladders, doors, the key 169, the boxes 57 and 58 and the BGM tile 204 get extra
 * checks or open dialogs instead of a plain tile change. Cut and copy take two touches and share
 * the inherited copy flag, first-corner position and copy list with Paste and CopyCancel. Many
 * paths end by saving an undo snapshot and clearing the activity's execution flag, and negative
 * return codes tell the caller why an action was refused.
 */
package jp.co.renravia.dorvavio.tool;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.example.greatmission2lib.R;

import dorvavio.blue_sky.co.jp.BgmManager;
import dorvavio.blue_sky.co.jp.Globals;
import dorvavio.blue_sky.co.jp.MapEditorActivity;

import java.util.ArrayList;

import jp.co.renravia.gm2lib.CE2Tile;
import jp.co.renravia.gm2lib.MapEditorData;

public class CE2MapEditorTool extends MapEditorTool {

	private static final String TAG = "CE2MapEditorTool";
	
	public CE2MapEditorTool(Globals mGlobals){
		super(mGlobals);
	}

	/**
	 * Handles a touch on cell (tilerows, tilecols) whose current tile is tileid, placing the
	 * palette tile found at index whichTileID of mCE2Tile's placed list. Returns -4 when the
	 * touched cell holds a ladder or door, and -1 after opening the editor for a BGM tile or box
	 * already on the map. Returns -2 when the BGM limit or a boxed key refuses the placement, -3
	 * when a new box goes to the item dialog, and 0 otherwise.
	 */
	@Override
	public int functionPut(MapEditorActivity mMapEditorActivity, MapEditorData mMapEditorData, CE2Tile mCE2Tile, View alpha_layout, int tileid, int tilerows, int tilecols, int whichTileID){
		if(MapEditorData.cheackLadderOrDoor(tileid)){
			//タッチしたタイルがハシゴかドアだった場合
			mMapEditorActivity.setFLG_EXECUTION(false);
			return -4;
		}else if(tileid == 204 || tileid == 57 || tileid == 58){
			//BGM変更・アイテム 頑丈な木箱 壊れる鉄箱をタッチした場合
			Log.d(TAG, "BGM変更アイテム 頑丈な木箱 壊れる鉄箱");
			if(tileid == 204){
				//BGM変更タイル
				
				//タッチされた位置にあるBGM変更の番号を調べる
				int kagiBGM = 0;
				// Each BGM change entry holds its row at index 1 and its column at index 2. The
				// last entry matching the touched cell wins, and kagiBGM stays 0 when none
				// matches.
				for(int i = 0; i < mMapEditorData.getChgBgmList().size(); i++){
					if(mMapEditorData.getChgBgmList().get(i).get(1) == tilerows && mMapEditorData.getChgBgmList().get(i).get(2) == tilecols){
						kagiBGM = i;
					}
				}
				
				//再生するBGMのIDをセットする
				mGlobals.getmBgmManager().create(BgmManager.BGM_RESOURCE_ID[kagiBGM]);
				mGlobals.getmBgmManager().start();
				
				//現在選択されているBGMのDelayを取得
				int Delay = mMapEditorData.getChgBgmList().get(kagiBGM).get(0);
				
				//BGMを変更するダイアログを表示
				mMapEditorActivity.dialogueSelectBGM(kagiBGM, Delay, tilerows, tilecols);
			}else if(tileid == 57 || tileid == 58){
				//頑丈な木箱 壊れる鉄箱のアイテム設置
				//フラグ(BGM変更、アイテム設置マスクがタッチされた事を確認するための変数)を「TRUE」にセット
				mMapEditorActivity.setUpdateItemInBoxFlg(true);
				
				//箱の中身を更新するためのindexを取得
				ArrayList<ArrayList<Integer>> itemInBoxList = mMapEditorData.getItemInBoxList();
				// The index of the box entry at the touched cell is stored on the activity so that
				// the box dialog edits that entry. The true flag set above marks this as an
				// update.
				mMapEditorActivity.setSerchItemInBoxIndex(mMapEditorData.serchClickedIndex(tilerows, tilecols, itemInBoxList));
				
				//現在選択されているタイルにあるアイテムの詳細ダイアログを表示する
				mMapEditorActivity.dialogueSetItemToBox();
			}
			mMapEditorData.saveMapListForUudo();
			// The execution flag is cleared here only for the BGM tile; a touched box returns with
			// the flag unchanged.
			if(tileid != 57 && tileid != 58){
				mMapEditorActivity.setFLG_EXECUTION(false);
			}
			return -1;
		}else{
			//選択されているタイルを取得
			int touchTileID = mCE2Tile.getmPlacedTileID().get(whichTileID);
			if(MapEditorData.isDoor(touchTileID)){
				//選択されたタイルがドア
				Log.d(TAG, "ドア設置");
				//ドアを設置
				mMapEditorData.setDoor(mCE2Tile, tilerows, tilecols, whichTileID);
			}else if(MapEditorData.isLadder(touchTileID)){
				//選択されたタイルがハシゴ
				Log.d(TAG, "はしご設置");
				int result = mMapEditorData.setLadder(mCE2Tile, mMapEditorData.isFLG_GRID(), whichTileID, tilerows, tilecols);
				// setLadder's -2 and -1 are refusals that get a message; any other result needs
				// none.
				switch (result) {
				case -2:
					mMapEditorActivity.messageDialogShow(mMapEditorActivity.getString(R.string.err_put_ladder));
					break;
				case -1:
					mMapEditorActivity.messageDialogShow(mMapEditorActivity.getString(R.string.dialog_message_different_rows));
					break;
				default:
					break;
				}
			}else if(touchTileID == 204){
				//選択されたタイルが音楽マス
				Log.d(TAG, "音楽設置");
				//現在選択されている音楽の数をチェック
				int placeBgmItem = mMapEditorData.countItemFromMap(mMapEditorData.getTileLayerData(), 204);
				// Counts tile 204 over the whole map: with 4 present the dialog opens, and with 5
				// a sixth is refused with -2. The tile itself is not changed in this branch; only
				// the BGM dialog is opened.
				if(placeBgmItem >= 5){
					//選択されている音楽が5つ以上であれば処理を終了する
					mMapEditorActivity.messageDialogShow(mMapEditorActivity.getString(R.string.dialog_limit_music_message));
					mMapEditorActivity.setFLG_EXECUTION(false);
					return -2;
				}else{
					//選択されている音楽が 5つ未満であれば音楽選択画面を表示する
					mMapEditorActivity.dialogueSelectBGM(1, 0, tilerows, tilecols);
				}
			}else{
				// Box tiles are not placed here. The update flag is set false, unlike the
				// touched-box path, the item dialog opens, and -3 skips the undo save below.
				if(touchTileID == 57 || touchTileID == 58){
					//頑丈な木箱 壊れる鉄箱
					Log.d(TAG, "頑丈な木箱 壊れる鉄箱設置");
					//フラグ(BGM変更、アイテム設置マスクがタッチされた事を確認するための変数)を「FALSE」にセット
					mMapEditorActivity.setUpdateItemInBoxFlg(false);
					mMapEditorActivity.dialogueSetItemToBox();
					return -3;
				}
				if(touchTileID == 169){
					//鍵設置
					Log.d(TAG, "鍵");
					//鍵を置く前に一度消去
					int[] xy = mMapEditorData.checkList(mMapEditorData.getTileLayerData(), 169);
					if(xy[0] != -1 && xy[1] != -1){
						mCE2Tile.tileChange(mMapEditorData, xy[0], xy[1], 1);
					}
					// A key already stored in a box refuses the placement with -2.
					if(mMapEditorData.checkList(mMapEditorData.getItemInBoxList(), 169)[0] != -1){
						//鍵が既に箱にセットされていたらダイアログ表示
						mMapEditorActivity.messageDialogShow(mMapEditorActivity.getString(R.string.dialog_itembox_not_set_key));
						mMapEditorActivity.setFLG_EXECUTION(false);
						return -2;
					}
				}
				//選択された画像IDでタイルを変更する
				mCE2Tile.tileChange(mMapEditorData, tilerows, tilecols, touchTileID);
			}
			// The BGM tile clears the execution flag before the undo save; other tiles clear it
			// after the save, inside the try below.
			if(touchTileID == 204 || touchTileID == 58 || touchTileID == 57){
				mMapEditorActivity.setFLG_EXECUTION(false);
			}
			formatCopyList();
			mMapEditorData.saveMapListForUudo();
			if( !( touchTileID == 204 
					|| touchTileID == 58 
					|| touchTileID == 57 ) ){
				try {
					mMapEditorActivity.setFLG_EXECUTION(false);
				} catch (Exception e) {
					Log.v(this.getClass().getSimpleName(), e.toString());
				}
			}
			return 0;
		}
	}
	
	/**
	 * Erases the touched cell through MapEditorData.eraser, calls formatCopyList as placement
	 * does, and always returns 0.
	 */
	@Override
	public int functionErase(MapEditorActivity mMapEditorActivity, MapEditorData mMapEditorData, CE2Tile mCE2Tile, View mImage, int tilerows, int tilecols){
		//消しゴムが選択されている場合
		Log.d(TAG, "消しゴム");		
		//タイルを消す
		mMapEditorData.eraser(mCE2Tile, tilerows, tilecols, mImage);
		formatCopyList();
		mMapEditorActivity.setFLG_EXECUTION(false);
		return 0;
	}

	/**
	 * Cut and copy share CutCopy; the flag decides whether the chosen area is blanked or only
	 * masked.
	 */
	@Override
	public int functionCut(MapEditorActivity mMapEditorActivity, MapEditorData mMapEditorData, CE2Tile mCE2Tile, int tilerows, int tilecols){
		//カットが選択されている場合
		Log.d(TAG, "カット");
		return CutCopy(mMapEditorActivity, mMapEditorData, mCE2Tile, tilerows, tilecols, true);
	}
	
	@Override
	public int functionCopy(MapEditorActivity mMapEditorActivity, MapEditorData mMapEditorData, CE2Tile mCE2Tile, int tilerows, int tilecols){
		//コピーボタンが選択されている場合
		Log.d(TAG, "コピー");
		return CutCopy(mMapEditorActivity, mMapEditorData, mCE2Tile, tilerows, tilecols, false);
	}
	
	@Override
	public int functionPaste(MapEditorActivity mMapEditorActivity, MapEditorData mMapEditorData, CE2Tile mCE2Tile, int tilerows, int tilecols){
		//ペーストが選択されている場合
		Log.d(TAG, "ペースト");
		// The touched cell becomes the upper-left corner of the paste.
		return Paste(mMapEditorActivity, mMapEditorData, mCE2Tile, mMapEditorData.getmRowsLinearLayout(), tilerows, tilecols);
	}
	
	/**カット、コピー処理	<br><br>
	 * @param mMapEditorActivity
	 * @param mMapEditorData
	 * @param mCE2Tile
	 * @param tilerows
	 * @param tilecols
	 * @param CUTFLG
	 */
	private int CutCopy(MapEditorActivity mMapEditorActivity, MapEditorData mMapEditorData, CE2Tile mCE2Tile, int tilerows, int tilecols, boolean CUTFLG) {
		//コピーするエリアが決まっているか判定
		if(isCopyFlg()){
			//コピーするエリアが決まっていたら		=> 2回めタッチ
				//CopyListを初期化
				setCopyFlg(false);
				// On the second touch the copy list is rebuilt from scratch, so an earlier copy is
				// lost even if this one is refused.
				setCopyList(new ArrayList<ArrayList<Integer>>());
				//ソース範囲を決める
				int rowsminindex = (getCopyfirstrows()< tilerows) ? getCopyfirstrows() : tilerows;
				int colsminindex = (getCopyfirstcols()< tilecols) ? getCopyfirstcols() : tilecols;
				int rowsmaxindex = (getCopyfirstrows()< tilerows) ? tilerows : getCopyfirstrows();
				int colsmaxindex = (getCopyfirstcols()< tilecols) ? tilecols : getCopyfirstcols();
				//CopyListに選択範囲のコピーをAdd
				int jmpcurrentrows = 0;
				// jmpcurrentrows indexes the copy list's rows, because i starts at rowsminindex
				// and not at 0.
				for(int i = rowsminindex; i <= rowsmaxindex; i++){
					getCopyList().add(new ArrayList<Integer>());
					for(int j = colsminindex; j <= colsmaxindex; j++){
						int check_num = mMapEditorData.getTileLayerData().get(i).get(j);
						//切り取られたエリアが、特殊なタイルの場合動作しない
						if(MapEditorData.cheackLadderOrDoor(check_num) || check_num == 169
							|| check_num == 57 || check_num == 58
							|| check_num == 204){
							// A ladder, door, key, box or BGM tile anywhere in the area stops the
							// loop before any tile is changed. Cut returns -1 and copy returns -2.
							int return_num = (CUTFLG) ? -1 : -2;
							formatCopyList();
							CopyCancel(mMapEditorData);
							mMapEditorActivity.setFLG_EXECUTION(false);
							return return_num;//選択範囲内に特殊なタイルIDがあった場合
						}
						//どのタイルIDも没ではない場合
						getCopyList().get(jmpcurrentrows).add(mMapEditorData.getTileLayerData().get(i).get(j));
					}
					jmpcurrentrows++;
				}
				// The upper-left corner becomes the copy's first corner, where CopyCancel starts.
				setCopyfirstrows(rowsminindex);
				setCopyfirstcols(colsminindex);
				//切り取りならタイルを消し、コピーならマスクをセット
				for(int i = rowsminindex; i <= rowsmaxindex; i++){
					for(int j = colsminindex; j <= colsmaxindex; j++){
						// Cut sets each cell to tile 1, while copy only paints mask 3, which
						// CopyCancel later resets to 0. Only cut changes tiles, so only cut saves
						// an undo snapshot.
						if(CUTFLG){
							mCE2Tile.tileChange(mMapEditorData, i, j, 1);
						}else{
							mMapEditorData.setMask(i, j, 3);
						}
					}
				}
				//選択範囲を切り取りに設定していたら
				if(CUTFLG){
					//undo用に保存
					mMapEditorData.saveMapListForUudo();
				}
		}else{
			//コピーするエリアが決まっていなかったら	=> 1回めタッチ
			setCopyFlg(true);
			//ソース開始位置を決める
			setCopyfirstrows(tilerows);
			setCopyfirstcols(tilecols);
			// Only the first corner is masked here; nothing enters the copy list until the second
			// touch.
			mMapEditorData.setMask(getCopyfirstrows(), getCopyfirstcols(), 3);
		}
		// Both touches return 0; refusal codes come only from the special-tile check.
		mMapEditorActivity.setFLG_EXECUTION(false);
		return 0;
	}

	/**ペースト処理<br><br>
	 * @param mMapEditorActivity
	 * @param mMapEditorData
	 * @param mCE2Tile
	 * @param mRowsLinearLayout
	 * @param tilerows
	 * @param tilecols
	 * @return 0: 処理終了 -1: ペーストできない
	 */
	private int Paste(MapEditorActivity mMapEditorActivity, MapEditorData mMapEditorData, CE2Tile mCE2Tile, LinearLayout mRowsLinearLayout, int tilerows, int tilecols) {
		//貼り付け処理
		//コピーされているエリアがあるか判定
		if(getCopyList() != null){
			//コピーされていたら
			
			//貼り付け範囲がマップタイルより大きい場合動作しない
			//下にはみ出す
			if(tilerows + getCopyList().size() > mMapEditorData.getTileLayerData().size() - 1){
				// Refused when the copy would reach the map's last row. With 20 rows and a 3-row
				// copy, tilerows 16 gives 19 > 19, which is false, so rows 16..18 are covered;
				// tilerows 17 gives 20 > 19 and ends here.
				mMapEditorActivity.setFLG_EXECUTION(false);
				Log.d(TAG, "ペーストできない(下にはみ出す)");
				return -1;
			}
			//右にはみ出す
			if(tilecols + getCopyList().get(0).size() > mMapEditorData.getTileLayerData().get(0).size() - 1){
				// The same rule for columns, using row 0's width as the map width. a and b are
				// used only in the log line.
				int a = tilecols + getCopyList().get(0).size();
				int b = mMapEditorData.getTileLayerData().get(0).size() - 1;
				mMapEditorActivity.setFLG_EXECUTION(false);
				Log.d(TAG, "ペーストできない(右にはみ出す) " + a + " >= " + b);
				return -1;
			}
			//ペーストできるか判定
			for(int i = 0; i < getCopyList().size(); i++){
				// The whole target area is checked before any tile changes, so a refused paste
				// leaves the map untouched. Ladders, doors or special items already at the
				// destination block it.
				for(int j = 0; j < getCopyList().get(i).size(); j++){
					//ペースト出来なかった場合動作しない
					if(MapEditorData.cheackLadderOrDoor(mMapEditorData.getTileLayerData().get(tilerows + i).get(tilecols + j)) 
							//特殊アイテムの重複チェック
							|| mMapEditorData.cheackSpecialItem(mMapEditorData.getTileLayerData().get(tilerows + i).get(tilecols + j)) ){
						mMapEditorActivity.setFLG_EXECUTION(false);
						return -1;//貼り付け先に梯子orドアor特殊アイテムのタイルIDがあった場合
					}
				}
			}
			for(int i = 0; i < getCopyList().size(); i++){
				for(int j = 0; j < getCopyList().get(i).size(); j++){
					// The copy list holds tile IDs row by row, so entry (i, j) goes to cell
					// (tilerows + i, tilecols + j).
					mCE2Tile.tileChange(mMapEditorData, tilerows + i, tilecols + j, getCopyList().get(i).get(j));
				}
			}
			//undo用に保存
			mMapEditorData.saveMapListForUudo();
		}
		// With no copy list the paste changes nothing and still returns 0.
		mMapEditorActivity.setFLG_EXECUTION(false);
		return 0;
	}
	
	/**コピー範囲のマスクを外し、キャンセルを行う。	<br><br>
	 * @param mMapEditorData
	 */
	@Override
	public void CopyCancel(MapEditorData mMapEditorData){
		//MaskImageViewを初期化する
		Log.d(TAG, "CopyCancle");
		setCopyFlg(false);
		int rowsindex = getCopyfirstrows();
		int colsindex = getCopyfirstcols();
		// With no copy list only the first-corner cell is unmasked, which is the cell masked on
		// the first touch.
		int rowsmax = rowsindex + 1;
		int colsmax = colsindex + 1;
		//コピーとペーストの処理の途中で、他のタイルをタッチされた時にコピー範囲・ペースト範囲のマスクを外す
		if(getCopyList() != null){
			// The unmasked area starts at the copy's first corner (the upper-left one once the area
			// is chosen) and takes the size of the copy list.
			rowsmax = rowsindex + getCopyList().size();
			// The width comes from the copy list's first row, so get(0) needs at least one row in
			// the list.
			colsmax = colsindex + getCopyList().get(0).size();
		}
		for(int i = rowsindex; i < rowsmax; i++){
			for(int j = colsindex; j < colsmax; j++){
				// Mask 0 clears the mask 3 that CutCopy set.
				mMapEditorData.setMask(i, j, 0);
				Log.d(TAG, "CopyCancel " + i + " " + j);
			}
		}		
	}

	/**
	 * inum 0 inserts a row and inum 1 a column, always at index 1 just inside the border. The mask
	 * and tile views are then rebuilt and the stored special-item positions shifted. Returns -1 or
	 * -2 when the map already has 40 rows or columns, and any other inum changes nothing but still
	 * saves undo and returns 0.
	 */
	@Override
	public int insertMapLength(MapEditorActivity mMapEditorActivity, MapEditorData mMapEditorData, int inum) {
		if(inum == 0){
			//row insert time
			if(mMapEditorData.getTileLayerData().size() >= 40){
				//最大の長さ -1（両端に岩タイル）が40以上の場合動かない表示にする
				return -1;
			}
			// The new row takes row 0's width, with tile 54 at both ends and 1 between. Example: a
			// width of 12 gives 54, ten 1s, 54.
			ArrayList<Integer> targetlist = new ArrayList<Integer>();
			for(int i = 0; i <= mMapEditorData.getTileLayerData().get(0).size() - 1; i++){
				if(i == 0 || i == mMapEditorData.getTileLayerData().get(0).size() - 1){
					targetlist.add(54);
				}else{
					targetlist.add(1);
				}
			}
			// Inserting at index 1 pushes every later row down by one, which is why stored row
			// positions are then raised by 1.
			mMapEditorData.getTileLayerData().add(1, targetlist);
			//MakImageViewを更新
			mMapEditorData.setmRowsMaskLinearLayout(mMapEditorActivity.convertMaskToImageView(mMapEditorData));
			//タイルを更新
			mMapEditorData.setmRowsLinearLayout(mMapEditorData.convertMapToImageView((LinearLayout) (mMapEditorActivity.findViewById(dorvavio.blue_sky.co.jp.R.id.rowslayout)), mMapEditorActivity.MapEditorTileOnClick, mMapEditorActivity, mMapEditorActivity.getmCE2Tile(), mMapEditorData));
			callConvertSpecialItem(mMapEditorData, true, true);
		}else if(inum == 1){
			//col insert
			//mapの長さが Max(40) にならない限り追加できる
			if(mMapEditorData.getTileLayerData().get(0).size() >= 40){
				return -2;
			}
			//col insert mode
			for(int i = 0; i < mMapEditorData.getTileLayerData().size(); i++){
				// Each row gets one new cell at index 1: 54 in the top row, 53 in the bottom row
				// and 1 elsewhere.
				int targetid = 0;
				if(i == 0){
					targetid = 54;
				}else if(i == mMapEditorData.getTileLayerData().size() - 1){
					targetid = 53;
				}else{
					targetid = 1;
				}
				mMapEditorData.getTileLayerData().get(i).add(1, targetid);
			}
			//MakImageViewを更新
			mMapEditorData.setmRowsMaskLinearLayout(mMapEditorActivity.convertMaskToImageView(mMapEditorData));
			//タイルを更新
			mMapEditorData.setmRowsLinearLayout(mMapEditorData.convertMapToImageView((LinearLayout) (mMapEditorActivity.findViewById(dorvavio.blue_sky.co.jp.R.id.rowslayout)), mMapEditorActivity.MapEditorTileOnClick, mMapEditorActivity, mMapEditorActivity.getmCE2Tile(), mMapEditorData));
			callConvertSpecialItem(mMapEditorData, true, false);
		}
		// The undo snapshot is taken after the views are rebuilt.
		mMapEditorData.saveMapListForUudo();
		return 0;
	}

	/**
	 * Removes row 1 (inum 0) or column 1 (inum 1), the first line inside the border. Returns -1 or
	 * -3 when 10 rows or columns remain, -2 or -4 when that line holds a ladder, door or special
	 * item, and 0 otherwise.
	 */
	@Override
	public int deleteMapLength(MapEditorActivity mMapEditorActivity, MapEditorData mMapEditorData, int inum) {
		boolean matchControl = false;
		if(inum == 0){
			//row delete time
			if(mMapEditorData.getTileLayerData().size() <= 10){
				//最小の長さ -1（両端に岩タイル）が10以下の場合動かない表示にする
				return -1;
			}
			// Scans row 1 cell by cell; the first ladder, door or special item stops the scan with
			// matchControl still true.
			for(int i = 0; i < mMapEditorData.getTileLayerData().get(1).size(); i++){
				matchControl = MapEditorData.cheackLadderOrDoor(mMapEditorData.getTileLayerData().get(1).get(i));
				if(matchControl) break;
				matchControl = mMapEditorData.cheackSpecialItem(mMapEditorData.getTileLayerData().get(1).get(i));
				if(matchControl) break;
			}
			if(matchControl){
				return -2;
			}
			// Later rows shift up by one, so stored row positions are then lowered by 1.
			mMapEditorData.getTileLayerData().remove(1);
			//MakImageViewを更新
			mMapEditorData.setmRowsMaskLinearLayout(mMapEditorActivity.convertMaskToImageView(mMapEditorData));
			//タイルを更新
			mMapEditorData.setmRowsLinearLayout(mMapEditorData.convertMapToImageView((LinearLayout) (mMapEditorActivity.findViewById(dorvavio.blue_sky.co.jp.R.id.rowslayout)), mMapEditorActivity.MapEditorTileOnClick, mMapEditorActivity, mMapEditorActivity.getmCE2Tile(), mMapEditorData));
			callConvertSpecialItem(mMapEditorData, false, true);
		}else if(inum == 1){
			//col delete time
			//mapの長さが Min(10) にならない限り削除できる
			if(mMapEditorData.getTileLayerData().get(0).size() <= 10){
				//最小の長さ -1（両端に岩タイル）が10以下の場合動かない表示にする
				return -3;
			}
			// Checks index 1 of every row, the border rows included.
			for(int i = 0; i < mMapEditorData.getTileLayerData().size(); i++){
				matchControl = MapEditorData.cheackLadderOrDoor(mMapEditorData.getTileLayerData().get(i).get(1));
				if(matchControl) break;
				matchControl = mMapEditorData.cheackSpecialItem(mMapEditorData.getTileLayerData().get(i).get(1));
				if(matchControl) break;
			}
			if(matchControl){
				return -4;
			}else{
				for(int i = 0; i < mMapEditorData.getTileLayerData().size(); i++){
					// Removing index 1 from each row drops the column.
					mMapEditorData.getTileLayerData().get(i).remove(1);
				}
				//MakImageViewを更新
				mMapEditorData.setmRowsMaskLinearLayout(mMapEditorActivity.convertMaskToImageView(mMapEditorData));
				//タイルを更新
				mMapEditorData.setmRowsLinearLayout(mMapEditorData.convertMapToImageView((LinearLayout) (mMapEditorActivity.findViewById(dorvavio.blue_sky.co.jp.R.id.rowslayout)), mMapEditorActivity.MapEditorTileOnClick, mMapEditorActivity, mMapEditorActivity.getmCE2Tile(), mMapEditorData));
				callConvertSpecialItem(mMapEditorData, false, false);
			}
		}
		mMapEditorData.saveMapListForUudo();
		return 0;
	}
	
	/**
	 * Both lists hold entries with a row at index 1 and a column at index 2, so both are shifted
	 * the same way.
	 */
	public void callConvertSpecialItem(MapEditorData mMapEditorData, boolean insertFlg, boolean rowsFlg){
		convertSpecialItem(mMapEditorData.getChgBgmList(), insertFlg, rowsFlg);
		convertSpecialItem(mMapEditorData.getItemInBoxList(), insertFlg, rowsFlg);
	}
	
	@SuppressWarnings("rawtypes")
	public void convertSpecialItem(ArrayList list, boolean insertFlg, boolean rowsFlg){
		if(insertFlg){
			//値を変更する数値と行
			int mask = 1;
			if(rowsFlg){
				//rows
				for(int j = 0; j < list.size(); j++){
					if((int) ((ArrayList) list.get(j)).get(mask) == -1){
						//何もセットされていなかった場合は何もしない
						continue;
					}
					//値を変更
					((ArrayList) list.get(j)).set(mask, (int) ((ArrayList) list.get(j)).get(mask) + 1);
				}
			}else{
				//cols
				mask = 2;
				for(int j = 0; j < list.size(); j++){
					if((int) ((ArrayList) list.get(j)).get(mask) == -1){
						//何もセットされていなかった場合は何もしない
						continue;
					}
					//値を変更
					((ArrayList) list.get(j)).set(mask, (int) ((ArrayList) list.get(j)).get(mask) + 1);
				}
			}
		}else{
			//値を変更する数値と行
			int mask = 1;
			// The same walk as the insert branch but subtracting 1, used after row or column 1 is
			// removed.
			if(rowsFlg){
				//rows
				for(int j = 0; j < list.size(); j++){
					if((int) ((ArrayList) list.get(j)).get(mask) == -1){
						//何もセットされていなかった場合は何もしない
						continue;
					}
					//値を変更
					((ArrayList) list.get(j)).set(mask, (int) ((ArrayList) list.get(j)).get(mask) - 1);
				}
			}else{
				//cols
				mask = 2;
				// Columns use index 2 of each entry.
				for(int j = 0; j < list.size(); j++){
					if((int) ((ArrayList) list.get(j)).get(mask) == -1){
						//何もセットされていなかった場合は何もしない
						continue;
					}
					//値を変更
					((ArrayList) list.get(j)).set(mask, (int) ((ArrayList) list.get(j)).get(mask) - 1);
				}
			}
		}
	}
}
