/*
 * Opens the map database file and creates the ce2map table the first time the file is made.
 */
package jp.co.renravia.gm2lib;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * マップを保存するデータベース mapeditor.db
 */
public class DatebaseHelper extends SQLiteOpenHelper {

	//ファイル名 (FileBackupAgentのバックアップ対象)
	public static final String DB_NAME = "mapeditor.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade for databases created at an older
	 * version.
	 */
	private static final int DB_VERSION = 1;

	public DatebaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * Runs only when the file does not exist yet; AUTOINCREMENT keeps ids from being reused after
	 * deletes and creates the sqlite_sequence table that CE2MapDataDao.getLastInsertRowId reads.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		//列名はアップロードの項目名と同じ
		db.execSQL("CREATE TABLE " + CE2MapDataDao.TABLE_NAME + " ("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, concept_japanese TEXT, concept_english TEXT,"
				+ " author TEXT, player_id TEXT, width INTEGER, height INTEGER, animation_speed INTEGER,"
				+ " initial_music INTEGER, background INTEGER, darkness TEXT, complete INTEGER,"
				+ " layer_data0 TEXT, layer_data1 TEXT, layer_data2 TEXT, layer_data3 TEXT, layer_data4 TEXT,"
				+ " object_group0 TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
