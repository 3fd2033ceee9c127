/*
 * Reads and writes CE2MapData rows in the ce2map table through a database the caller passes in;
 * the caller opens and closes it. toValues and readRow hold the mapping between fields and
 * columns, so a new column belongs in both and in the table definition. Queries return new
 * objects, and writes return SQLite's row id or row count.
 */
package jp.co.renravia.gm2lib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * マップテーブルの読み書き
 */
public class CE2MapDataDao {

	public static final String TABLE_NAME = "ce2map";
	/**
	 * Layer column names in index order; position i pairs with CE2MapData layer i.
	 */
	private static final String[] LAYER = {"layer_data0", "layer_data1", "layer_data2", "layer_data3", "layer_data4"};

	private Context mContext;

	public CE2MapDataDao(Context context) {
		mContext = context;
	}

	/**
	 * 新しい順にoffset件目からlimit件
	 */
	public List<CE2MapData> selectListView(SQLiteDatabase db, int offset, int limit) {
		// Limit and offset are bound as text arguments. With offset 20 and limit 10, the rows come
		// back as the 21st to 30th newest; past the end the list is empty.
		Cursor c = db.rawQuery("SELECT * FROM " + TABLE_NAME + " ORDER BY id DESC LIMIT ? OFFSET ?",
				new String[]{String.valueOf(limit), String.valueOf(offset)});
		List<CE2MapData> list = new ArrayList<CE2MapData>();
		while (c.moveToNext()) {
			list.add(readRow(c));
		}
		c.close();
		return list;
	}

	public long selectCount(SQLiteDatabase db) {
		return DatabaseUtils.queryNumEntries(db, TABLE_NAME);
	}

	/**
	 * これまでに振った一番大きいID (削除後も減らない)
	 */
	public int getLastInsertRowId(SQLiteDatabase db) {
		// sqlite_sequence exists because the id column uses AUTOINCREMENT; IFNULL gives 0 before
		// the first insert, and the long result is narrowed to int.
		return (int) DatabaseUtils.longForQuery(db,
				"SELECT IFNULL(MAX(seq), 0) FROM sqlite_sequence WHERE name = ?", new String[]{TABLE_NAME});
	}

	public CE2MapData selectById(int id, SQLiteDatabase db) {
		Cursor c = db.query(TABLE_NAME, null, "id = ?", new String[]{String.valueOf(id)}, null, null, null);
		// An id with no row gives null rather than an empty object.
		CE2MapData data = c.moveToFirst() ? readRow(c) : null;
		c.close();
		return data;
	}

	public int delete(int id, SQLiteDatabase db) {
		// Returns the number of rows removed, which is 0 when the id is not present.
		return db.delete(TABLE_NAME, "id = ?", new String[]{String.valueOf(id)});
	}

	/**
	 * 追加して新しいIDを返す (失敗は-1)
	 */
	public long insert(CE2MapData data, SQLiteDatabase db) {
		// toValues leaves out id, so SQLite assigns the next AUTOINCREMENT value even while data
		// still holds -1.
		return db.insert(TABLE_NAME, null, toValues(data));
	}

	public int update(CE2MapData data, SQLiteDatabase db) {
		// Matches on data's id, so it returns 0 when that row does not exist, for example for an
		// id of -1.
		return db.update(TABLE_NAME, toValues(data), "id = ?", new String[]{String.valueOf(data.getId())});
	}

	private ContentValues toValues(CE2MapData d) {
		ContentValues v = new ContentValues();
		v.put("name", d.getName());
		v.put("concept_japanese", d.getConceptJapanese());
		v.put("concept_english", d.getConceptEnglish());
		v.put("author", d.getAuthor());
		v.put("player_id", d.getPlayerId());
		v.put("width", d.getWidth());
		v.put("height", d.getHeight());
		v.put("animation_speed", d.getAnimationSpeed());
		v.put("initial_music", d.getInitial_music());
		v.put("background", d.getBackground());
		v.put("darkness", d.getDarkness());
		v.put("complete", d.getComplete());
		for (int i = 0; i < LAYER.length; i++) {
			v.put(LAYER[i], d.getLayer_data(i));
		}
		v.put("object_group0", d.getObject_group0());
		return v;
	}

	private CE2MapData readRow(Cursor c) {
		CE2MapData d = new CE2MapData();
		// getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks a column, so
		// every column named here must exist in the table.
		d.setId(c.getInt(c.getColumnIndexOrThrow("id")));
		d.setName(c.getString(c.getColumnIndexOrThrow("name")));
		d.setConceptJapanese(c.getString(c.getColumnIndexOrThrow("concept_japanese")));
		d.setConceptEnglish(c.getString(c.getColumnIndexOrThrow("concept_english")));
		d.setAuthor(c.getString(c.getColumnIndexOrThrow("author")));
		d.setPlayerId(c.getString(c.getColumnIndexOrThrow("player_id")));
		d.setWidth(c.getInt(c.getColumnIndexOrThrow("width")));
		d.setHeight(c.getInt(c.getColumnIndexOrThrow("height")));
		d.setAnimationSpeed(c.getInt(c.getColumnIndexOrThrow("animation_speed")));
		d.setInitial_music(c.getInt(c.getColumnIndexOrThrow("initial_music")));
		d.setBackground(c.getInt(c.getColumnIndexOrThrow("background")));
		d.setDarkness(c.getString(c.getColumnIndexOrThrow("darkness")));
		d.setComplete(c.getInt(c.getColumnIndexOrThrow("complete")));
		for (int i = 0; i < LAYER.length; i++) {
			d.setLayer_data(i, c.getString(c.getColumnIndexOrThrow(LAYER[i])));
		}
		d.setObject_group0(c.getString(c.getColumnIndexOrThrow("object_group0")));
		return d;
	}
}
