package jp.co.renravia.dorvavio.tool;

import android.view.View;

import dorvavio.blue_sky.co.jp.Globals;
import dorvavio.blue_sky.co.jp.MapEditorActivity;

import java.util.ArrayList;

import jp.co.renravia.gm2lib.CE2Tile;
import jp.co.renravia.gm2lib.MapEditorData;

/**
 * Holds the copy state (list, start row, start column, flag) shared by copy, cut, paste and
 * cancel; subclasses decide how each editing action uses it.
 */
public abstract class MapEditorTool {
	// コピーリスト
	private ArrayList<ArrayList<Integer>> copyList;
	// コピー時の始まりの行数
	private int copyfirstrows = 0;
	// コピー時の始まりの列数
	private int copyfirstcols = 0;
	// コピーフラグ
	private boolean copyFlg = false;
	// Globalクラス
	protected Globals mGlobals;

	/**
	 * コンストラクタ
	 * 
	 * @param g
	 */
	public MapEditorTool(Globals g) {
		// Stored as given; subclasses reach it through the protected field.
		this.mGlobals = g;
	}

	// コピーリストcopyList set
	public void setCopyList(ArrayList<ArrayList<Integer>> copylist) {
		// Stores the caller's list itself, not a copy, so later changes made through either
		// reference show up in both.
		this.copyList = copylist;

	}

	// コピーリストcopyList get
	public ArrayList<ArrayList<Integer>> getCopyList() {
		// Returns the stored list itself, or null if none was set or it was cleared.
		return this.copyList;
	}

	// コピーフラグcopyFlg set
	public void setCopyFlg(boolean copyFlg) {
		this.copyFlg = copyFlg;
	}

	// コピーフラグcopyFlg get
	public boolean isCopyFlg() {
		return this.copyFlg;
	}

	// コピー時の始まりの列数copyfirstcols set
	public void setCopyfirstcols(int copyfirstcols) {
		this.copyfirstcols = copyfirstcols;
	}

	// コピー時の始まりの列数copyfirstcols get
	public int getCopyfirstcols() {
		return this.copyfirstcols;
	}

	// コピー時の始まりの行数copyfirstrows set
	public void setCopyfirstrows(int copyfirstrows) {
		this.copyfirstrows = copyfirstrows;
	}

	// コピー時の始まりの行数copyfirstrows get
	public int getCopyfirstrows() {
		return this.copyfirstrows;
	}

	/**
	 * コピーリストをクリアする
	 */
	public void formatCopyList() {
		// Clearing sets the list to null rather than emptying it, so getCopyList returns null
		// afterwards, just as before any setCopyList call. copyFlg and the start row and column
		// keep their values.
		this.copyList = null;
	}

	/**
	 * 消す
	 * 
	 * @param context
	 * @param mapeditordata
	 * @param mTouchTile
	 * @param imgMapImageView
	 * @param tileX
	 * @param tileY
	 */
	abstract public int functionErase(MapEditorActivity context,
			MapEditorData mapeditordata, CE2Tile mTouchTile,
			View imgMapImageView, int tileX, int tileY);

	/**
	 * 置く
	 * 
	 * @param context
	 * @param mapeditordata
	 * @param mTouchTile
	 * @param imgMapImageView
	 * @param tileX
	 * @param tileY
	 * @param left
	 * @param top
	 */
	abstract public int functionPut(MapEditorActivity context,
			MapEditorData mapeditordata, CE2Tile mTouchTile,
			View imgMapImageView, int tileX, int tileY, int left, int top);

	/**
	 * マップの縦を1箇場削除する
	 * 
	 * @param context
	 * @param mapeditordata
	 * @param i
	 * @return
	 */
	abstract public int deleteMapLength(MapEditorActivity context,
			MapEditorData mapeditordata, int i);

	/**
	 * マップの縦の長さを1箇場増やす
	 * 
	 * @param context
	 * @param mapeditordata
	 * @param i
	 * @return
	 */
	abstract public int insertMapLength(MapEditorActivity context,
			MapEditorData mapeditordata, int i);

	/**
	 * コピー
	 * 
	 * @param mContext
	 * @param mMapEditorData
	 * @param mTouchTile
	 * @param mTappedTileX
	 * @param mTappedTileY
	 * @return
	 */
	abstract public int functionCopy(MapEditorActivity mContext, MapEditorData mMapEditorData, CE2Tile mTouchTile, int mTappedTileX, int mTappedTileY);

	/**
	 * 切り取り
	 * 
	 * @param mContext
	 * @param mMapEditorData
	 * @param mTouchTile
	 * @param mTappedTileX
	 * @param mTappedTileY
	 * @return
	 */
	abstract public int functionCut(MapEditorActivity mContext, MapEditorData mMapEditorData, CE2Tile mTouchTile, int mTappedTileX, int mTappedTileY);

	/**
	 * 貼り付け
	 * 
	 * @param mContext
	 * @param mMapEditorData
	 * @param mTouchTile
	 * @param mTappedTileX
	 * @param mTappedTileY
	 * @return
	 */
	abstract public int functionPaste(MapEditorActivity mContext, MapEditorData mMapEditorData, CE2Tile mTouchTile, int mTappedTileX, int mTappedTileY);

	/**
	 * コピーをキャンセルする
	 * 
	 * @param mMapEditorData
	 */
	abstract public void CopyCancel(MapEditorData mMapEditorData);

}
