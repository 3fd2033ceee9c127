/*
 * Base for editor menu palettes: parallel arrays of ids, icon bitmaps and names, plus the shared
 * tile and item id constants. Subclasses set all three arrays in their constructors, with five
 * entries each matched by index, and decode the icons through getSelectionTileBitmap. Instances
 * can travel between components as Parcelables.
 */
package dorvavio.blue_sky.co.jp;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

public class MenuListData implements Parcelable{
	private int[] mId;
	private Bitmap[] mBitmap;
	private String[] mNameList;

	/**
	 * Decodes each drawable id into a bitmap in order, so result index i matches selection_tiles
	 * index i; an empty input gives an empty array.
	 */
	protected Bitmap[] getSelectionTileBitmap(Resources res,
			int[] selection_tiles) {
		Bitmap resultBitmap[] = new Bitmap[selection_tiles.length];
		for (int i = 0; i < selection_tiles.length; i++) {
			resultBitmap[i] = BitmapFactory.decodeResource(res,
					selection_tiles[i]);
		}
		return resultBitmap;
	}
	
	/**
	 * Tile and item ids; there are no constants for 17 to 26, 30 or 33 to 62.
	 */
	public static final int BRICK = 2;
	public static final int WOODEN_BOX = 3;
	public static final int IRON_BOX = 4;
	public static final int WOODEN_BOX_FADE_IN = 5;
	public static final int WOODEN_BOX_FADE_OUT = 6;
	public static final int BRITTLE_WOODEN_BOX = 7;
	public static final int STURDY_WOODEN_BOX = 8;
	public static final int IRON_BOX_FADE_IN = 9;
	public static final int IRON_BOX_FADE_OUT = 10;
	public static final int IRON_BOX_CAN_BREAK = 11;
	public static final int LADDER = 12;
	public static final int LADDER_FADE_IN = 13;
	public static final int LADDER_FADE_OUT = 14;
	public static final int DUMMY_LADDER = 15;
	public static final int BRITTLE_LADDER = 16;
	
	public static final int START_DOOR = 27;
	public static final int GOAL_DOOR = 28;
	public static final int DUMMY_DOOR = 29;
	public static final int WARP_DOOR_ENTRANCE = 31;
	public static final int EXIT_WARP_DOOR = 32;

	public static final int MUSIC = 63;
	public static final int BEER = 64;
	public static final int NUMBING_AGENT = 65;
	public static final int POISON = 66;
	public static final int MAGIC_WAND = 67;
	public static final int KEY = 68;
	
	public static final int CUT = 69;
	public static final int COPY = 70;
	public static final int PASTE = 71;
	public static final int INSERT = 72;
	public static final int DELETE = 73;

	public MenuListData(){
	}
	//Parcelにデータを格納
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order of writes must match the Parcel constructor: ids, then bitmaps, then names.
		dest.writeIntArray(mId);
		dest.writeParcelableArray(mBitmap, flags);
		dest.writeStringArray(mNameList);
	}
	public int describeContents() {
		return 0;
	}

	//インスタンスを生成するCreatorを生成
	public static final Parcelable.Creator<MenuListData> CREATOR =
			new Parcelable.Creator<MenuListData>() {

		//Parcelからのインスタンス生成
		public MenuListData createFromParcel(Parcel in) {
			return new MenuListData(in);
		}

		public MenuListData[] newArray(int size) {
			return new MenuListData[size];
		}
	};

	//生成したインスタンスにデータを設定
	private MenuListData(Parcel in) {
		mId = in.createIntArray();
		// Sized by the id count to stay aligned with mId; if no bitmap array was written, every
		// slot stays null.
		mBitmap = new Bitmap[mId.length];
		Parcelable[] pa = in.readParcelableArray(Bitmap.class.getClassLoader());
		if (pa != null) {
			for (int i=0; i<pa.length; i++){
				mBitmap[i] = (Bitmap)pa[i];
			}
		}
		mNameList = in.createStringArray();
	}

	/**
	 * The setters store the given arrays without copying, so later changes by the caller show
	 * through.
	 */
	public void setmId(int[] mId) {
		this.mId = mId;
	}
	public int[] getmId() {
		return mId;
	}

	public void setmBitmap(Bitmap[] mBitmap) {
		this.mBitmap = mBitmap;
	}
	public Bitmap[] getmBitmap() {
		return mBitmap;
	}

	public void setmNameList(String[] mNameList) {
		this.mNameList = mNameList;
	}
	public String[] getmNameList() {
		return mNameList;
	}

}
