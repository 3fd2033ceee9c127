/*
 * Item palette: beer, numbing agent, poison, magic wand and key ids, their icons, and names split
 * from a comma-separated string resource, all matched by index.
 */
package dorvavio.blue_sky.co.jp;

import android.content.Context;

//アイテム
public class MenuListDataItem extends MenuListData{
	//id
	private final int[] menuList_Id = new int[]{
			BEER, NUMBING_AGENT, POISON, MAGIC_WAND, KEY
	};
	//アイコンの素材をdrawable内に用意
	private final int[] selection_tiles = new int[]{
			R.drawable.item_beer_001, 			//0
			R.drawable.item_numbing_agent_000, 	//1
			R.drawable.item_poison_000, 		//2
			R.drawable.magic_wand, 				//3
			R.drawable.item_key_001 			//4
	};
	public MenuListDataItem(Context context) {
		setmId(menuList_Id);
		setmBitmap(getSelectionTileBitmap(context.getResources(), selection_tiles));
		// The name list needs five entries in the id order above; split drops trailing empty
		// entries, which would shorten the array.
		setmNameList(context.getString(R.string.item_name_list).split(","));
	}
}
