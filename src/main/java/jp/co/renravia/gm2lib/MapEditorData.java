/*
 * Holds a tile map for the editor as a grid of tile IDs plus two side lists, a 16-slot BGM-zone
 * table and a box-content list, and keeps an undo history of deep copies of all three. Placement
 * methods check the grid and write cells through CE2Tile.tileChange; eraser then pushes a snapshot
 * with saveMapListForUudo, and execUndo/execRedo move an index through that history and rebuild
 * the views. The tile and mask layouts are LinearLayout rows of ImageViews addressed by row, then
 * column, and the mask methods need the mask layout set first. The parcel constructor and
 * writeToParcel must keep the same field order.
 */
package jp.co.renravia.gm2lib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import dorvavio.blue_sky.co.jp.MapEditorActivity;
import dorvavio.blue_sky.co.jp.R;

import java.util.ArrayList;

/**
 * Map being edited: tile layer, BGM zones, box contents, properties and the editor state
 * (grid, ladder start, zoom, undo history). The two row layouts are views and are not parcelled.
 */
public class MapEditorData implements Parcelable {

	// ハシゴ 上、中、下
	private static final int[][] LADDERS = {{2, 3, 4}, {5, 6, 7}, {8, 13, 18}, {23, 28, 33}, {38, 43, 48}};
	// ズームのマスの大きさ(dp)
	private static final int[] ZOOM_SIZE = {16, 24, 32, 48, 64};
	// undo の履歴の上限
	private static final int UNDO_MAX = 30;

	/**
	 * Rows outer, columns inner; frameCheck and setDoor take the width from row 0, so all rows are
	 * expected to share one length. ID 1 is the empty cell that placement checks for and eraser
	 * writes back.
	 */
	private ArrayList<ArrayList<Integer>> mTileLayerData = new ArrayList<ArrayList<Integer>>();
	// BGM番号ごとの [delay, row, col]
	private ArrayList<ArrayList<Integer>> mChgBgmList = new ArrayList<ArrayList<Integer>>();
	// 箱ごとの [item tile id, row, col]
	private ArrayList<ArrayList<Integer>> mItemInBoxList = new ArrayList<ArrayList<Integer>>();
	/**
	 * Map properties; inside this class they are only moved through the parcel and the accessors.
	 */
	private String mName = "";
	private String mConceptJapanese = "";
	private String mConceptEnglish = "";
	private int mBgmTitle = 0;
	private String mDarkness = "false";
	private String mBgColor = "0";
	private int mAnimationSpeed = 0;
	private int mComplete = 0;
	private String mPlayerId = "";
	private String mAuthor = "";
	// DBのID (-1 は未保存)
	private int mId = -1;
	// 読み込み・保存からの変更数
	private int mMapUpdate = 0;
	/**
	 * While set, setMask turns a requested 0 (no mask) into 1 (grid).
	 */
	private boolean mGridFlg = false;
	/**
	 * Set by the first setLadder tap together with mLadderrows/mLaddercols, cleared by the second;
	 * redraw re-marks that cell while it is set.
	 */
	private boolean mLadderflg = false;
	private int mLadderrows = 0;
	private int mLaddercols = 0;
	/**
	 * Index into ZOOM_SIZE, kept in 0..4 by execZoom; the starting value 2 gives 32 dp cells.
	 */
	private int mZoom = 2;
	// undo 履歴: [tiles, bgm, box] の並び
	private ArrayList<ArrayList<ArrayList<ArrayList<Integer>>>> mUndoList = new ArrayList<ArrayList<ArrayList<ArrayList<Integer>>>>();
	/**
	 * Position of the current state in mUndoList; entries after it are redo states until the next
	 * save drops them.
	 */
	private int mUndoIndex = 0;

	private LinearLayout mRowsLinearLayout;
	/**
	 * In both layouts, row i's child j is the view for cell (i, j); setMask and GridAllChange
	 * index mask cells this way.
	 */
	private LinearLayout mRowsMaskLinearLayout;

	/**
	 * Gives each of the BGM numbers 0..15 a slot holding [-1, -1, -1], the same unused marker
	 * eraser writes back, so slot n stays tied to BGM number n.
	 */
	public MapEditorData() {
		for (int i = 0; i < 16; i++) {
			ArrayList<Integer> bgm = new ArrayList<Integer>();
			bgm.add(-1);
			bgm.add(-1);
			bgm.add(-1);
			mChgBgmList.add(bgm);
		}
	}

	// ---------------- Parcelable

	@SuppressWarnings("unchecked")
	private MapEditorData(Parcel in) {
		// The loader lets readArrayList rebuild the nested lists of Integer; each read consumes
		// the next value, so one dropped or reordered field shifts every field after it.
		ClassLoader cl = getClass().getClassLoader();
		mTileLayerData = in.readArrayList(cl);
		mChgBgmList = in.readArrayList(cl);
		mItemInBoxList = in.readArrayList(cl);
		mName = in.readString();
		mConceptJapanese = in.readString();
		mConceptEnglish = in.readString();
		mBgmTitle = in.readInt();
		mDarkness = in.readString();
		mBgColor = in.readString();
		mAnimationSpeed = in.readInt();
		mComplete = in.readInt();
		mPlayerId = in.readString();
		mAuthor = in.readString();
		mId = in.readInt();
		mMapUpdate = in.readInt();
		// Booleans travel as ints, 1 meaning true, matching writeToParcel.
		mGridFlg = in.readInt() == 1;
		mLadderflg = in.readInt() == 1;
		mLadderrows = in.readInt();
		mLaddercols = in.readInt();
		mZoom = in.readInt();
		// The whole undo history is parcelled along with its index, so a restored copy can still
		// undo and redo.
		mUndoList = in.readArrayList(cl);
		mUndoIndex = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// 書き込み順は MapEditorData(Parcel) の読み込み順と同じ
		dest.writeList(mTileLayerData);
		dest.writeList(mChgBgmList);
		dest.writeList(mItemInBoxList);
		dest.writeString(mName);
		dest.writeString(mConceptJapanese);
		dest.writeString(mConceptEnglish);
		dest.writeInt(mBgmTitle);
		dest.writeString(mDarkness);
		dest.writeString(mBgColor);
		dest.writeInt(mAnimationSpeed);
		dest.writeInt(mComplete);
		dest.writeString(mPlayerId);
		dest.writeString(mAuthor);
		dest.writeInt(mId);
		dest.writeInt(mMapUpdate);
		dest.writeInt(mGridFlg ? 1 : 0);
		dest.writeInt(mLadderflg ? 1 : 0);
		dest.writeInt(mLadderrows);
		dest.writeInt(mLaddercols);
		dest.writeInt(mZoom);
		dest.writeList(mUndoList);
		dest.writeInt(mUndoIndex);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<MapEditorData> CREATOR = new Parcelable.Creator<MapEditorData>() {
		public MapEditorData createFromParcel(Parcel in) {
			return new MapEditorData(in);
		}

		public MapEditorData[] newArray(int size) {
			return new MapEditorData[size];
		}
	};

	// ---------------- タイルの判定

	public static boolean isLadder(int id) {
		// An ID counts as a ladder if it is the top, middle or bottom part of any family in
		// LADDERS.
		for (int[] ladder : LADDERS) {
			for (int part : ladder) {
				if (part == id) return true;
			}
		}
		return false;
	}

	// ドアは 61..96 (2x3 の6パーツ)
	public static boolean isDoor(int id) {
		return id >= 61 && id <= 96;
	}

	public static boolean cheackLadderOrDoor(int id) {
		return isLadder(id) || isDoor(id);
	}

	// 位置を記録する、または1つしか置けないタイル
	public boolean cheackSpecialItem(int id) {
		// eraser clears the side-list record for 204 (BGM zone) and for 57 and 58 (boxes).
		return id == 57 || id == 58 || id == 169 || id == 204;
	}

	// 枠(上下左右の端)
	public boolean frameCheck(int row, int col) {
		// True on any outer edge; for a 10x10 map that is rows 0 and 9 and columns 0 and 9.
		return row == 0 || row == mTileLayerData.size() - 1 || col == 0 || col == mTileLayerData.get(0).size() - 1;
	}

	// タイルIDの最初の位置 (無ければ {0,0})
	public int[] mapDataFind(int id) {
		// Unlike checkList, a missing ID yields {0, 0} instead of {-1, -1}.
		int[] xy = checkList(mTileLayerData, id);
		return xy[0] == -1 ? new int[]{0, 0} : xy;
	}

	// 最初に一致した位置 (無ければ {-1,-1})
	public int[] checkList(ArrayList<ArrayList<Integer>> list, int value) {
		// Row-major scan: the first hit is in the top-most row, then the left-most column.
		for (int i = 0; i < list.size(); i++) {
			for (int j = 0; j < list.get(i).size(); j++) {
				if (list.get(i).get(j) == value) return new int[]{i, j};
			}
		}
		return new int[]{-1, -1};
	}

	public int countItemFromMap(ArrayList<ArrayList<Integer>> list, int value) {
		int cnt = 0;
		for (ArrayList<Integer> row : list) {
			for (int v : row) {
				if (v == value) cnt++;
			}
		}
		return cnt;
	}

	// [?, row, col] のリストからマスの index (無ければ -1)
	public int serchClickedIndex(int row, int col, ArrayList<ArrayList<Integer>> list) {
		// Entries are [value, row, col]; BGM slots left at [-1, -1, -1] never match a grid cell,
		// whose coordinates start at 0.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).get(1) == row && list.get(i).get(2) == col) return i;
		}
		return -1;
	}

	public static String unsanitizing(String str) {
		// &amp; is decoded last so each entity is undone only once: "&amp;lt;" becomes "&lt;", not
		// "<".
		return str.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
				.replace("&#39;", "'").replace("&apos;", "'").replace("&amp;", "&");
	}

	// ---------------- 設置・消去

	/**
	 * ドアを設置 (タップしたマスを左上に 2x3)。枠内で6マスとも空白の時だけ置く
	 */
	public void setDoor(CE2Tile tile, int row, int col, int whichTileID) {
		// The palette entry's ID is the door's top-left part; parts step 12 IDs per door row, so
		// base 61 gives 61, 62 / 73, 74 / 85, 86.
		int base = tile.getmPlacedTileID().get(whichTileID);
		// The whole block is checked before any cell changes, so a rejected door leaves the map
		// untouched; the bounds tests run first so get() is not reached past an edge.
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 2; j++) {
				if (row + i >= mTileLayerData.size() || col + j >= mTileLayerData.get(0).size()
						|| frameCheck(row + i, col + j) || mTileLayerData.get(row + i).get(col + j) != 1) {
					return;
				}
			}
		}
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 2; j++) {
				// Offset i * 12 + j picks the part for row i, column j of the door.
				tile.tileChange(this, row + i, col + j, base + i * 12 + j);
			}
		}
	}

	/**
	 * ハシゴは同じ列の2タップ。1回目は開始位置を記録して 0、2回目は間に上・中・下を置く。
	 * -1: 列が違う、-2: 2マス未満か空白でないマスがある
	 */
	public int setLadder(CE2Tile tile, boolean grid, int whichTileID, int row, int col) {
		// First tap: remember the cell and mark it green (mask 2); nothing is placed yet.
		if (!mLadderflg) {
			mLadderflg = true;
			mLadderrows = row;
			mLaddercols = col;
			setMask(row, col, 2);
			return 0;
		}
		mLadderflg = false;
		// The start mark is cleared before any check, so a rejected second tap also ends the
		// pending ladder.
		setMask(mLadderrows, mLaddercols, grid ? 1 : 0);
		if (col != mLaddercols) {
			return -1;
		}
		// Taps may come in either order: start row 5 then row 2 gives top 2 and bottom 5.
		int top = Math.min(row, mLadderrows);
		int under = Math.max(row, mLadderrows);
		// Tapping the same cell twice gives under == top, which is rejected.
		if (under - top < 1) {
			return -2;
		}
		for (int i = top; i <= under; i++) {
			// Every cell from top to bottom inclusive must be empty (1), checked before any tile
			// changes.
			if (mTileLayerData.get(i).get(col) != 1) return -2;
		}
		// The family is chosen by its middle part matching the palette entry's ID, falling back to
		// the first family.
		int[] ladder = LADDERS[0];
		for (int[] l : LADDERS) {
			if (l[1] == tile.getmPlacedTileID().get(whichTileID)) ladder = l;
		}
		for (int i = top; i <= under; i++) {
			// For rows 2..5: top part at 2, middle parts at 3 and 4, bottom part at 5.
			tile.tileChange(this, i, col, i == top ? ladder[0] : (i == under ? ladder[2] : ladder[1]));
		}
		return 0;
	}

	/**
	 * マスを消す。ハシゴ・ドアは全体を、BGM変更・箱はその記録も消す
	 */
	public void eraser(CE2Tile tile, int row, int col, View view) {
		int id = mTileLayerData.get(row).get(col);
		if (isLadder(id)) {
			// 上端まで戻り、下端まで消す
			int r = row;
			while (!isLadderPart(mTileLayerData.get(r).get(col), 0)) r--;
			// The ID is read before the cell is erased, so the bottom part is cleared too before
			// the loop stops.
			do {
				id = mTileLayerData.get(r).get(col);
				tile.tileChange(this, r++, col, 1);
			} while (!isLadderPart(id, 2));
		} else if (isDoor(id)) {
			// (id - 61) / 12 is the part's row within the door and (id - 61) % 2 its column; part
			// 74 of base 61 gives offsets 1 and 1, so the door's top-left is one up and one left.
			int top = row - (id - 61) / 12;
			int left = col - (id - 61) % 2;
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 2; j++) {
					tile.tileChange(this, top + i, left + j, 1);
				}
			}
		} else {
			tile.tileChange(this, row, col, 1);
			// Tile 204 is looked up in the BGM table and every other ID in the box list; a record
			// is only changed for 204 or for 57/58.
			int i = serchClickedIndex(row, col, id == 204 ? mChgBgmList : mItemInBoxList);
			if (i != -1 && id == 204) {
				// The slot is reset rather than removed, so slot indices stay equal to BGM
				// numbers.
				mChgBgmList.get(i).set(0, -1);
				mChgBgmList.get(i).set(1, -1);
				mChgBgmList.get(i).set(2, -1);
			} else if (i != -1 && (id == 57 || id == 58)) {
				mItemInBoxList.remove(i);
			}
		}
		// Each erase, whatever it removed, pushes one undo snapshot and bumps the change count.
		saveMapListForUudo();
	}

	// part 0 上, 1 中, 2 下
	private static boolean isLadderPart(int id, int part) {
		for (int[] ladder : LADDERS) {
			if (ladder[part] == id) return true;
		}
		return false;
	}

	// ---------------- undo / redo

	private static ArrayList<ArrayList<Integer>> copy(ArrayList<ArrayList<Integer>> list) {
		// Each row becomes a new list; the Integer values are immutable, so history and live map
		// share nothing changeable.
		ArrayList<ArrayList<Integer>> result = new ArrayList<ArrayList<Integer>>();
		for (ArrayList<Integer> row : list) {
			result.add(new ArrayList<Integer>(row));
		}
		return result;
	}

	private ArrayList<ArrayList<ArrayList<Integer>>> snapshot(ArrayList<ArrayList<Integer>> tileLayerData) {
		ArrayList<ArrayList<ArrayList<Integer>>> state = new ArrayList<ArrayList<ArrayList<Integer>>>();
		// restore reads this order back by index: 0 tiles, 1 BGM table, 2 box list.
		state.add(copy(tileLayerData));
		state.add(copy(mChgBgmList));
		state.add(copy(mItemInBoxList));
		return state;
	}

	// 履歴を今の状態だけにする
	public void createUndo(ArrayList<ArrayList<Integer>> tileLayerData) {
		// Pairs the given tiles with the current BGM and box lists; with one state at index 0,
		// undo has nothing to do until the next save.
		mUndoList = new ArrayList<ArrayList<ArrayList<ArrayList<Integer>>>>();
		mUndoList.add(snapshot(tileLayerData));
		mUndoIndex = 0;
	}

	// 今の状態を履歴に積む (redo の分は捨てる)
	public void saveMapListForUudo() {
		// Drops redo states past the current index: with 5 states at index 2, states 3 and 4 go.
		while (mUndoList.size() > mUndoIndex + 1) {
			mUndoList.remove(mUndoList.size() - 1);
		}
		mUndoList.add(snapshot(mTileLayerData));
		// Reaching 31 entries drops the oldest, leaving 30, and the index below then points at the
		// new last entry, 29.
		if (mUndoList.size() > UNDO_MAX) {
			mUndoList.remove(0);
		}
		mUndoIndex = mUndoList.size() - 1;
		// Counts changes since the map was loaded or saved.
		mMapUpdate++;
	}

	public void execUndo(LinearLayout layout, View.OnClickListener listener, MapEditorActivity activity, CE2Tile tile) {
		// Index 0 is the oldest kept state, so undo stops there.
		if (mUndoIndex == 0) return;
		mUndoIndex--;
		restore(layout, listener, activity, tile);
	}

	public void execRedo(LinearLayout layout, View.OnClickListener listener, MapEditorActivity activity, CE2Tile tile) {
		if (mUndoIndex >= mUndoList.size() - 1) return;
		mUndoIndex++;
		restore(layout, listener, activity, tile);
	}

	private void restore(LinearLayout layout, View.OnClickListener listener, MapEditorActivity activity, CE2Tile tile) {
		ArrayList<ArrayList<ArrayList<Integer>>> state = mUndoList.get(mUndoIndex);
		// Copies are restored, not the stored lists, so later edits cannot change the history
		// entry.
		mTileLayerData = copy(state.get(0));
		mChgBgmList = copy(state.get(1));
		mItemInBoxList = copy(state.get(2));
		// An undo or redo also counts as a change.
		mMapUpdate++;
		redraw(layout, listener, activity, tile);
	}

	// ---------------- ビュー

	// ズームを1段変えて描き直す
	public void execZoom(LinearLayout layout, View.OnClickListener listener, MapEditorActivity activity, CE2Tile tile, int step) {
		// Clamped to 0..4: a +1 step at zoom 4 stays at 64 dp, and a -1 step at 0 stays at 16 dp.
		mZoom = Math.max(0, Math.min(ZOOM_SIZE.length - 1, mZoom + step));
		redraw(layout, listener, activity, tile);
	}

	// タイルとマスクを描き直す (ハシゴの開始マスは残す)
	private void redraw(LinearLayout layout, View.OnClickListener listener, MapEditorActivity activity, CE2Tile tile) {
		// Rebuilds every tile view at the current zoom; the returned layout is the one passed in.
		mRowsLinearLayout = convertMapToImageView(layout, listener, activity, tile, this);
		activity.convertMaskToImageView(this);
		// Re-applies the ladder-start mark after the mask pass, so a pending first ladder tap
		// stays marked through undo, redo and zoom.
		if (mLadderflg) {
			setMask(mLadderrows, mLaddercols, 2);
		}
	}

	public LinearLayout convertMapToImageView(LinearLayout layout, View.OnClickListener listener, Context ctx, CE2Tile tile, MapEditorData data) {
		// Views are rebuilt from scratch, one horizontal LinearLayout per row, added in row order
		// so child indices equal grid coordinates.
		layout.removeAllViews();
		ArrayList<ArrayList<Integer>> mapdata = data.getTileLayerData();
		for (int rows = 0; rows < mapdata.size(); rows++) {
			LinearLayout colslayout = new LinearLayout(ctx);
			for (int cols = 0; cols < mapdata.get(rows).size(); cols++) {
				colslayout.addView(initChipImageView(listener, ctx, tile, rows, cols, mapdata.get(rows).get(cols), false));
			}
			layout.addView(colslayout);
		}
		return layout;
	}

	/**
	 * マス1つの ImageView (マスクなら画像なし)。大きさはズーム段階から
	 */
	public ImageView initChipImageView(View.OnClickListener listener, Context ctx, CE2Tile tile, int rows, int cols, int tileId, boolean mask) {
		ImageView view = new ImageView(ctx);
		// Pixels are dp times density: zoom 2 (32 dp) at density 2.0 makes each cell 64 px square.
		int size = (int) (ZOOM_SIZE[mZoom] * ctx.getResources().getDisplayMetrics().density);
		view.setLayoutParams(new LinearLayout.LayoutParams(size, size));
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		if (!mask) {
			view.setImageBitmap(tile.getTileBitmap(tileId));
		}
		// Row and column go in keyed tags, so the shared listener can find the tapped cell while
		// the plain tag stays free for setMask's state.
		view.setTag(R.string.rowsTag, rows);
		view.setTag(R.string.colsTag, cols);
		view.setOnClickListener(listener);
		return view;
	}

	public void setMask(int row, int col, int n) {
		// Needs mRowsMaskLinearLayout set and holding a view for the cell.
		setMask((ImageView) ((LinearLayout) mRowsMaskLinearLayout.getChildAt(row)).getChildAt(col), n);
	}

	/**
	 * マスクの表示 0: なし(グリッド表示中はグリッド) 1: グリッド 2: ハシゴ開始 3: コピー範囲。状態はタグに持つ
	 */
	public void setMask(ImageView view, int n) {
		// With the grid on, "none" becomes "grid"; the tag stores the value after this swap.
		if (n == 0 && mGridFlg) n = 1;
		switch (n) {
		case 1:
			GradientDrawable grid = new GradientDrawable();
			grid.setStroke(1, Color.GRAY);
			view.setImageDrawable(grid);
			break;
		case 2:
			view.setImageDrawable(new ColorDrawable(0x6600FF00));
			break;
		case 3:
			view.setImageDrawable(new ColorDrawable(0x660000FF));
			break;
		default:
			view.setImageDrawable(null);
			break;
		}
		// GridAllChange reads this tag back to tell blank or grid cells (0, 1) from ladder or copy
		// marks (2, 3).
		view.setTag(n);
	}

	// グリッドの表示を切り替える (ハシゴ・コピーのマスクはそのまま)
	public void GridAllChange(ArrayList<ArrayList<Integer>> tileLayerData) {
		// The flag flips first, so setMask(view, 0) below gives grid when turning on and blank
		// when turning off; cells tagged 2 or 3 keep their marks, and every mask cell must already
		// carry an Integer tag from setMask.
		mGridFlg = !mGridFlg;
		for (int i = 0; i < tileLayerData.size(); i++) {
			for (int j = 0; j < tileLayerData.get(i).size(); j++) {
				ImageView view = (ImageView) ((LinearLayout) mRowsMaskLinearLayout.getChildAt(i)).getChildAt(j);
				if ((Integer) view.getTag() <= 1) setMask(view, 0);
			}
		}
	}

	// ---------------- アクセサ

	public ArrayList<ArrayList<Integer>> getTileLayerData() {
		// Returns the live grid; changes made through it are not snapshotted until
		// saveMapListForUudo runs.
		return mTileLayerData;
	}

	public void setTileLayerData(ArrayList<ArrayList<Integer>> tileLayerData) {
		mTileLayerData = tileLayerData;
	}

	public ArrayList<ArrayList<Integer>> getChgBgmList() {
		return mChgBgmList;
	}

	public void setChgBgmList(ArrayList<ArrayList<Integer>> chgBgmList) {
		mChgBgmList = chgBgmList;
	}

	public ArrayList<ArrayList<Integer>> getItemInBoxList() {
		return mItemInBoxList;
	}

	public void setItemInBoxList(ArrayList<ArrayList<Integer>> itemInBoxList) {
		mItemInBoxList = itemInBoxList;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public String getConceptJapanese() {
		return mConceptJapanese;
	}

	public void setConceptJapanese(String conceptJapanese) {
		mConceptJapanese = conceptJapanese;
	}

	public String getConceptEnglish() {
		return mConceptEnglish;
	}

	public void setConceptEnglish(String conceptEnglish) {
		mConceptEnglish = conceptEnglish;
	}

	public int getBgmTitle() {
		return mBgmTitle;
	}

	public void setBgmTitle(int bgmTitle) {
		mBgmTitle = bgmTitle;
	}

	public String getDarkness() {
		return mDarkness;
	}

	public void setDarkness(String darkness) {
		mDarkness = darkness;
	}

	public String getBgColor() {
		return mBgColor;
	}

	public void setBgColor(String bgColor) {
		mBgColor = bgColor;
	}

	public int getAnimationSpeed() {
		return mAnimationSpeed;
	}

	public void setAnimationSpeed(int animationSpeed) {
		mAnimationSpeed = animationSpeed;
	}

	public int getComplete() {
		return mComplete;
	}

	public void setComplete(int complete) {
		mComplete = complete;
	}

	public String getPlayerId() {
		return mPlayerId;
	}

	public void setPlayerId(String playerId) {
		mPlayerId = playerId;
	}

	public String getAuthor() {
		return mAuthor;
	}

	public void setAuthor(String author) {
		mAuthor = author;
	}

	public int getId() {
		return mId;
	}

	public void setId(int id) {
		mId = id;
	}

	public int getmMapUpdate() {
		return mMapUpdate;
	}

	public void setmMapUpdate(int mapUpdate) {
		mMapUpdate = mapUpdate;
	}

	public boolean isFLG_GRID() {
		return mGridFlg;
	}

	public boolean isLadderflg() {
		return mLadderflg;
	}

	public void setLadderflg(boolean ladderflg) {
		mLadderflg = ladderflg;
	}

	public int getLadderrows() {
		return mLadderrows;
	}

	public int getLaddercols() {
		return mLaddercols;
	}

	public LinearLayout getmRowsLinearLayout() {
		return mRowsLinearLayout;
	}

	public void setmRowsLinearLayout(LinearLayout rowsLinearLayout) {
		mRowsLinearLayout = rowsLinearLayout;
	}

	public LinearLayout getmRowsMaskLinearLayout() {
		return mRowsMaskLinearLayout;
	}

	public void setmRowsMaskLinearLayout(LinearLayout rowsMaskLinearLayout) {
		mRowsMaskLinearLayout = rowsMaskLinearLayout;
	}
}
