/*
 * Editor function palette: cut, copy, paste, insert and delete ids, their icons, and names split
 * from a comma-separated string resource, all matched by index.
 */
package dorvavio.blue_sky.co.jp;

import android.content.Context;

public class MenuListDataFunctionObject extends MenuListData{
	//id
	private final int[] menuList_Id = new int[]{
			CUT, COPY, PASTE, INSERT, DELETE
	};
	//アイコンの素材をdrawable内に用意
	private final int[] selection_tiles = new int[]{
			R.drawable.function_cut,				//0
			R.drawable.function_copy,				//1
			R.drawable.function_paste,				//2
			R.drawable.function_insert,				//3
			R.drawable.function_delete				//4
	};
	public MenuListDataFunctionObject(Context context) {
		setmId(menuList_Id);
		setmBitmap(getSelectionTileBitmap(context.getResources(), selection_tiles));
		// The resource must list five names in this order to line up with the ids and icons.
		setmNameList(context.getString(R.string.function_name_list).split(","));
	}
}
