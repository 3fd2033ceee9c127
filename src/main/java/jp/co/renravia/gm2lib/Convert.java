/*
 * Abstract base for map converters. Each subclass turns new maps, database rows, editor data and
 * game XML into one another, and carries the data format version it writes.
 */
package jp.co.renravia.gm2lib;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * エディターのデータ、データベースの行、ゲームに渡すXMLの変換
 */
public abstract class Convert {

	//XMLに書くデータ形式の版
	protected int mVersion;

	/**
	 * Subclasses write this version into the XML they build.
	 */
	public Convert(int pVersion) {
		mVersion = pVersion;
	}

	//新しいマップ
	public abstract MapEditorData CreateMap(Context context, int pRows, int pCols);

	//データベースからエディターのデータへ
	public abstract MapEditorData Db2EditorData(Context context, int pId, boolean pFlg);

	//エディターのデータをデータベースへ 0=成功
	public abstract int EditorData2Db(Context context, MapEditorData pData);

	/**
	 * Editor data to a table row object without touching the database; Ce2Convert's EditorData2Db
	 * builds on it.
	 */
	public abstract CE2MapData EditorData2CE2MapData(MapEditorData pData);

	//データベースの行からゲームに渡すXMLへ
	public abstract String Db2XML(Context context, int pId, boolean pObject);

	//XMLのタイルレイヤーからプレビュー画像
	public abstract Bitmap getMapImageBitmap(Context context, String pXml);
}
