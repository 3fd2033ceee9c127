/*
 * Registers the mapeditor.db database with the Android backup service and runs backup and restore
 * under a shared lock. getFilesDir is overridden to return the databases folder, so
 * FileBackupHelper, which resolves names against the files directory, picks up the database file.
 */
package dorvavio.blue_sky.co.jp;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupDataInput;
import android.app.backup.BackupDataOutput;
import android.app.backup.FileBackupHelper;
import android.content.Context;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class FileBackupAgent extends BackupAgentHelper
{
	public Context context;

	// 空のオブジェクト
	final static Object LOCK = new Object();
	final static String TAG = "FileBakupAgent";
	final static String FILENAME = "mapeditor.db";
	final static String FILES_BACKUP_KEY = "db_files";

	public void onCreate()
	{
		Log.d("バックアップファイル", FILENAME);

		FileBackupHelper helper = new FileBackupHelper(this, FILENAME);
		addHelper(FILES_BACKUP_KEY, helper);
	}

	public File getFilesDir()
	{
		File path = getDatabasePath(FILENAME);
		return path.getParentFile();
	}

	/* バックアップ処理 */
	public void onBackup(ParcelFileDescriptor oldState,
			BackupDataOutput data,
			ParcelFileDescriptor newState) throws IOException
	{
		Log.d(TAG, "Backup files...");

		// ファイルアクセス中断
		synchronized (LOCK)
		{
			super.onBackup(oldState, data, newState);
		}
	}

	/* リストア処理 */
	public void onRestore(BackupDataInput data,
			int appVersionCode,
			ParcelFileDescriptor newState) throws IOException
	{
		Log.d(TAG, "Restore files...");

		// ファイルアクセス中断
		synchronized (LOCK)
		{
			super.onRestore(data, appVersionCode, newState);
		}
	}
}
