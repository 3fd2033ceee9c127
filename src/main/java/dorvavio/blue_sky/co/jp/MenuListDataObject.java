/*
 * Fills the inherited menu data with one row of selectable pieces: row 0 holds the full object
 * palette and row 1 only the five items. The constructor takes the row's IDs and drawable IDs from
 * two parallel tables and the row's names from a comma-separated string resource. Position i in
 * each of the three lists must describe the same piece.
 */
package dorvavio.blue_sky.co.jp;

import android.content.Context;

/*
 * オブジェクト
 */

public class MenuListDataObject extends MenuListData{

	//オブジェクトのID
	private final int[][] menuList_Id = { { BRICK, WOODEN_BOX, IRON_BOX, WOODEN_BOX_FADE_IN,
			WOODEN_BOX_FADE_OUT, BRITTLE_WOODEN_BOX, STURDY_WOODEN_BOX, IRON_BOX_FADE_IN,
			IRON_BOX_FADE_OUT, IRON_BOX_CAN_BREAK, LADDER, LADDER_FADE_IN, LADDER_FADE_OUT,
			DUMMY_LADDER, BRITTLE_LADDER, START_DOOR, GOAL_DOOR, DUMMY_DOOR, WARP_DOOR_ENTRANCE,
			EXIT_WARP_DOOR, MUSIC, BEER, NUMBING_AGENT, POISON, MAGIC_WAND, KEY } //オブジェクト
			,{BEER, NUMBING_AGENT, POISON, MAGIC_WAND, KEY}};//アイテム
	
	//オブジェクトのリソースID
	private final int[][] selection_tiles = {
			{ R.drawable.object_brick_000,
			R.drawable.object_box1_000,
			R.drawable.object_box2_000,
			R.drawable.object_109_wooden_box_fadein,
			R.drawable.object_097_wooden_box_fadeout,
			R.drawable.object_121_brittle_wooden_box,
			R.drawable.object_057_sturdy_wooden_box,
			R.drawable.object_114_iron_box_fadein,
			R.drawable.object_102_iron_box_fadeout,
			R.drawable.object_058_iron_box_can_break,
			R.drawable.object_003_ladder_center,
			R.drawable.object_028_ladder_center_fadein,
			R.drawable.object_013_ladder_center_fadeout,
			R.drawable.object_006_dummy_ladder_center,
			R.drawable.object_043_brittle_ladder_center,
			R.drawable.object_door_one_piece_start,
			R.drawable.object_door_one_piece_goal,
			R.drawable.object_door_one_piece_dummy,
			R.drawable.object_door_one_piece_warp_a_000,
			R.drawable.object_door_one_piece_warp_b_000,
			R.drawable.object_note,
			R.drawable.item_beer_001,
			R.drawable.item_numbing_agent_000,
			R.drawable.item_poison_000,
			R.drawable.magic_wand,
			R.drawable.item_key_001 }
			,{
			R.drawable.item_beer_001,
			R.drawable.item_numbing_agent_000,
			R.drawable.item_poison_000,
			R.drawable.magic_wand,
			R.drawable.item_key_001 }
			};

	public MenuListDataObject(Context context,int no) {

	
		// no must be 0 or 1; any other value throws ArrayIndexOutOfBoundsException here, before
		// anything is set.
		setmId(menuList_Id[no]);
		setmBitmap(getSelectionTileBitmap(context.getResources(),
				selection_tiles[no]));

		// Indexed by the same no as the tables, so each string must give its names in the same
		// order and count as its ID row, e.g. 26 names for row 0.
		String[] selection_texts = {context.getString(R.string.object_name_list),
				context.getString(R.string.item_name_list)};

		setmNameList(selection_texts[no].split(","));// 配列

	}

}
