/*
 * Maps the editor's palette ids to the tile ids placed on the map, and tile ids to chip bitmaps
 * that are decoded from drawables and cached. tileChange writes a tile into the editor's layer and
 * updates the matching ImageView in the grid of row layouts. Ce2Convert draws its map previews
 * through the same getTileBitmap lookup. Unknown palette ids and unknown tile ids both end up as
 * the blank space tile, id 1.
 */
package jp.co.renravia.gm2lib;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.LinearLayout;

import dorvavio.blue_sky.co.jp.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * CE2 tiles: palette id -> tile id, and the chip image of each tile id.
 */
public class CE2Tile {

	// タイルID, drawable の組
	private static final int[] TILE_DRAWABLE = {
		1, R.drawable.object_001_space,
		2, R.drawable.object_002_ladder_top, 3, R.drawable.object_003_ladder_center, 4, R.drawable.object_004_ladder_under,
		5, R.drawable.object_005_dummy_ladder_top, 6, R.drawable.object_006_dummy_ladder_center, 7, R.drawable.object_007_dummy_ladder_under,
		8, R.drawable.object_008_ladder_top_fadeout, 13, R.drawable.object_013_ladder_center_fadeout, 18, R.drawable.object_018_ladder_under_fadeout,
		23, R.drawable.object_023_ladder_top_fadein, 28, R.drawable.object_028_ladder_center_fadein, 33, R.drawable.object_033_ladder_under_fadein,
		38, R.drawable.object_038_brittle_ladder_top, 43, R.drawable.object_043_brittle_ladder_center, 48, R.drawable.object_048_brittle_ladder_under,
		53, R.drawable.object_053_ground, 54, R.drawable.object_054_brick, 55, R.drawable.object_055_wooden_box, 56, R.drawable.object_056_iron_box,
		57, R.drawable.object_057_sturdy_wooden_box, 58, R.drawable.object_058_iron_box_can_break,
		61, R.drawable.object_061_start_door_0, 62, R.drawable.object_062_start_door_1,
		63, R.drawable.object_063_goal_door_0, 64, R.drawable.object_064_goal_door_1,
		65, R.drawable.object_065_dummy_door_0, 66, R.drawable.object_066_dummy_door_1,
		67, R.drawable.object_067_shop_door_0, 68, R.drawable.object_068_shop_door_1,
		69, R.drawable.object_069_warp_door_entrance_0, 70, R.drawable.object_070_warp_door_entrance_1,
		71, R.drawable.object_071_exit_warp_door_0, 72, R.drawable.object_072_exit_warp_door_1,
		73, R.drawable.object_073_start_door_2, 74, R.drawable.object_074_start_door_3,
		75, R.drawable.object_075_goal_door_2, 76, R.drawable.object_075_goal_door_3,
		77, R.drawable.object_077_dummy_door_2, 78, R.drawable.object_078_dummy_door_3,
		79, R.drawable.object_079_shop_door_2, 80, R.drawable.object_080_shop_door_3,
		81, R.drawable.object_081_warp_door_entrance_2, 82, R.drawable.object_082_warp_door_entrance_3,
		83, R.drawable.object_083_exit_warp_door_2, 84, R.drawable.object_084_exit_warp_door_3,
		85, R.drawable.object_085_start_door_4, 86, R.drawable.object_086_start_door_5,
		87, R.drawable.object_087_goal_door_4, 88, R.drawable.object_088_goal_door_5,
		89, R.drawable.object_089_dummy_door_4, 90, R.drawable.object_090_dummy_door_5,
		91, R.drawable.object_091_shop_door_4, 92, R.drawable.object_092_shop_door_5,
		93, R.drawable.object_093_warp_door_entrance_4, 94, R.drawable.object_094_warp_door_entrance_5,
		95, R.drawable.object_095_exit_warp_door_4, 96, R.drawable.object_096_warp_door_5,
		97, R.drawable.object_097_wooden_box_fadeout, 102, R.drawable.object_102_iron_box_fadeout,
		109, R.drawable.object_109_wooden_box_fadein, 114, R.drawable.object_114_iron_box_fadein,
		121, R.drawable.object_121_brittle_wooden_box,
		169, R.drawable.item_key_001, 170, R.drawable.item_beer_001, 171, R.drawable.item_numbing_agent_000,
		172, R.drawable.item_poison_000, 173, R.drawable.magic_wand, 204, R.drawable.object_note
	};

	// パレットID(MenuListData), 設置タイルID の組
	private static final int[] PLACED = {
		2, 54, 3, 55, 4, 56, 5, 109, 6, 97, 7, 121, 8, 57, 9, 114, 10, 102, 11, 58,
		12, 3, 13, 28, 14, 13, 15, 6, 16, 43,
		27, 61, 28, 63, 29, 65, 30, 67, 31, 69, 32, 71,
		63, 204, 64, 170, 65, 171, 66, 172, 67, 173, 68, 169
	};

	/**
	 * Used only to decode drawables for the bitmap cache.
	 */
	private Resources mResources;
	/**
	 * Index is the palette id and the value is the tile to place; 74 slots cover palette ids 0 to
	 * 73.
	 */
	private ArrayList<Integer> mPlacedTileID = new ArrayList<Integer>();
	/**
	 * One bitmap per tile id, decoded on first use; an id missing from TILE_DRAWABLE gets its own
	 * entry holding the space bitmap, and the cache lasts only as long as this object.
	 */
	private HashMap<Integer, Bitmap> mBitmapCache = new HashMap<Integer, Bitmap>();

	public CE2Tile(Resources res) {
		mResources = res;
		// 未使用のパレットIDと消しゴム(0)は空白
		for (int i = 0; i <= 73; i++) {
			// ArrayList.set needs the index to exist already, so every slot is filled first; a
			// palette id in PLACED above 73 would throw IndexOutOfBoundsException.
			mPlacedTileID.add(1);
		}
		for (int i = 0; i < PLACED.length; i += 2) {
			// PLACED holds pairs, so palette 12 gets tile 3 and palette 63 gets tile 204; stepping
			// by two keeps each id next to its value.
			mPlacedTileID.set(PLACED[i], PLACED[i + 1]);
		}
	}

	/**
	 * Returns the live list, not a copy, so changes made through it apply here.
	 */
	public ArrayList<Integer> getmPlacedTileID() {
		return mPlacedTileID;
	}

	/**
	 * タイルレイヤーとそのマスの ImageView を書き換える
	 */
	public void tileChange(MapEditorData data, int row, int col, int tileId) {
		// The layer is indexed by row then column, and the views mirror it with one LinearLayout
		// per row whose children are the cell ImageViews; row and col must be in range for both.
		data.getTileLayerData().get(row).set(col, tileId);
		LinearLayout cols = (LinearLayout) data.getmRowsLinearLayout().getChildAt(row);
		((ImageView) cols.getChildAt(col)).setImageBitmap(getTileBitmap(tileId));
	}

	/**
	 * タイルIDのチップ画像 (不明なIDは空白)
	 */
	public Bitmap getTileBitmap(int tileId) {
		Bitmap bmp = mBitmapCache.get(tileId);
		if (bmp == null) {
			int res = R.drawable.object_001_space;
			// A linear scan over the pairs; an id that is not found keeps the space drawable, so
			// tile 0 or any unlisted id draws as blank.
			for (int i = 0; i < TILE_DRAWABLE.length; i += 2) {
				if (TILE_DRAWABLE[i] == tileId) {
					res = TILE_DRAWABLE[i + 1];
				}
			}
			// Decoding happens once per tile id; later calls for the same id return the cached
			// bitmap.
			bmp = BitmapFactory.decodeResource(mResources, res);
			mBitmapCache.put(tileId, bmp);
		}
		return bmp;
	}
}
