/*
 * Robolectric tests that drive MapListActivity against the app's SQLite database. seed stores maps
 * through Ce2Convert, the activity is built, and rows are read back as MapDataList items through
 * ids. Taps select rows, and dialogs are looked up by fragment tag and answered. idle drains the
 * paused main looper so posted work such as list updates, toasts and dialogs has run before each
 * assert. The tests cover newest-first paging with the rest loaded at the end, opening a map and
 * returning from the editor, deletion, and play checks with the clear result.
 */
package dorvavio.blue_sky.co.jp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.renravia.gm2lib.CE2MapDataDao;
import jp.co.renravia.gm2lib.Ce2Convert;
import jp.co.renravia.gm2lib.DatebaseHelper;
import jp.co.renravia.gm2lib.MapEditorData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapListActivityTest {

	private final Context mContext = RuntimeEnvironment.getApplication();
	/**
	 * Built with 1, the same argument seed uses, so XML and editor data read here match what seed
	 * stored.
	 */
	private final Ce2Convert mConvert = new Ce2Convert(1);

	//保存したマップのID (tilesは {行, 列, タイル} の並び)
	static int seed(Context context, String name, int... tiles) {
		Ce2Convert convert = new Ce2Convert(1);
		MapEditorData data = convert.CreateMap(context, 10, 12);
		data.setName(name);
		data.setConceptJapanese("about " + name);
		data.setConceptEnglish("about " + name);
		// The colour comes from the name length modulo 5, so "map11" (length 5) stores "0" and
		// "map1" stores "4"; assertSelected derives the expected background drawable with the same
		// formula.
		data.setBgColor(String.valueOf(name.length() % 5));
		// tiles is read in triples: row index into the tile layer, column, then tile value, so 5,
		// 3, 61 sets row 5, column 3 to 61. A length that is not a multiple of 3 throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < tiles.length; i += 3) {
			data.getTileLayerData().get(tiles[i]).set(tiles[i + 1], tiles[i + 2]);
		}
		convert.EditorData2Db(context, data);
		// The id is read after the save, which assigns it; in a fresh database the first seeded
		// map gets 1, the next 2, and so on.
		return data.getId();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * idle runs first so a DialogFragment shown by the last click is attached; an unknown tag
	 * gives null and a NullPointerException on getDialog.
	 */
	static AlertDialog dialog(Activity activity, String tag) {
		idle();
		return (AlertDialog) ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getDialog();
	}

	/**
	 * Only MapDataList items are kept, so position 0 of the list is not in the result and list
	 * position 1 is the first map.
	 */
	private static List<String> ids(ListView list) {
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			if (list.getItemAtPosition(i) instanceof MapDataList) {
				ids.add(((MapDataList) list.getItemAtPosition(i)).getId());
			}
		}
		return ids;
	}

	private void tap(ListView list, int position) {
		// The row id passed is the position itself.
		list.performItemClick(list, position, position);
		idle();
	}

	private void assertSelected(MapListActivity activity, String name) {
		// The toast uses a custom view whose R.id.text shows the selected map's concept.
		TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text);
		assertEquals("about " + name, toast.getText().toString());
		assertNotNull(((ImageView) activity.findViewById(R.id.mapImageView)).getDrawable());
		// Same name.length() % 5 that seed used for the colour, e.g. "map11" gives play_back_000.
		int back = activity.getResources().getIdentifier("play_back_00" + name.length() % 5, "drawable", activity.getPackageName());
		assertEquals(back, shadowOf(activity.findViewById(R.id.ImageMapLinearLayout).getBackground()).getCreatedFromResId());
	}

	@Test
	public void listShowsNewestTenThenMoreAtTheEnd() {
		// AsyncTask work runs inline on the calling thread, so the list's page loads finish during
		// setup and idle.
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		for (int i = 1; i <= 11; i++) {
			seed(mContext, "map" + i);
		}
		ActivityController<MapListActivity> controller = Robolectric.buildActivity(MapListActivity.class).setup();
		MapListActivity activity = controller.get();
		ListView list = (ListView) activity.findViewById(R.id.listView1);
		// Eleven maps are seeded but only the ten newest appear, so id 1 is not yet in the list.
		assertEquals("[11, 10, 9, 8, 7, 6, 5, 4, 3, 2]", ids(list).toString());
		//最初の行が選ばれている
		assertSelected(activity, "map11");
		//ヘッダーは選べない
		assertFalse(list.getAdapter().isEnabled(0));

		//新しいマップが先頭に入っても、残りは最後までスクロールすると出る
		controller.pause();
		// Seeded while paused so that resume has to reload and put the new map first.
		seed(mContext, "map12");
		controller.resume();
		idle();
		// Selecting the last row and laying the list out scrolls it to the end, which makes the
		// activity fetch more rows; idle then applies them.
		list.setSelection(list.getCount() - 1);
		list.layout(0, 0, 480, 800);
		idle();
		// All 12 maps are now present, and id 1 is last even though inserting map12 shifted every
		// row down one.
		assertEquals(12, ids(list).size());
		assertEquals("1", ids(list).get(11));

		// After the reload, position 1 is map12, so position 2 is map11.
		tap(list, 2);
		assertSelected(activity, "map11");
	}

	@Test
	public void openedMapShowsItsSavedChangesAndANewMapComesOnTop() {
		seed(mContext, "map1");
		// Ids are 1 and 2, so map2 is the newest and sits at list position 1.
		int id = seed(mContext, "map2");
		SQLiteDatabase db = new DatebaseHelper(mContext).getWritableDatabase();
		// Changes only the Japanese concept directly in the ce2map table, bypassing Ce2Convert.
		db.execSQL("UPDATE ce2map SET concept_japanese = ? WHERE id = ?", new Object[] { "map2 の説明", id });
		db.close();
		ActivityController<MapListActivity> list = Robolectric.buildActivity(MapListActivity.class).setup();
		ListView listView = (ListView) list.get().findViewById(R.id.listView1);
		// The first row is selected on start, so the open button opens map2.
		list.get().findViewById(R.id.open_button).performClick();
		Intent open = shadowOf(list.get()).getNextStartedActivity();
		// The editor is started with the map's database id in the "id" extra.
		assertEquals(id, open.getIntExtra("id", -1));
		//エディターから戻ると、その行は英語の説明のまま
		list.pause().stop().restart().resume();
		idle();
		assertEquals("about map2", ((MapDataList) listView.getItemAtPosition(1)).getConcept());
		// The list is stopped before the editor is built, as in a real move to another activity.
		list.pause().stop();

		//エディターで名前を変えて保存
		MapEditorActivity editor = Robolectric.buildActivity(MapEditorActivity.class, open).setup().get();
		// Saving opens the property dialog, whose tag is spelled "map_proprty_setting".
		editor.findViewById(R.id.savemap).performClick();
		AlertDialog property = dialog(editor, "map_proprty_setting");
		((EditText) property.findViewById(R.id.input_mapname)).setText("Bravo & Co's <2>");
		// Confirming the dialog saves the map under the typed name.
		property.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		list.restart().resume();
		idle();
		// The list shows the name as typed, with &, ', < and > intact.
		assertEquals("Bravo & Co's <2>", ((MapDataList) listView.getItemAtPosition(1)).getName());

		//新しいマップを保存すると先頭に入る
		list.pause().stop();
		// A new-map intent carries only a size (10 rows, 12 columns) and no "id".
		Intent create = new Intent(list.get(), MapEditorActivity.class).putExtra("rows", 10).putExtra("cols", 12);
		editor = Robolectric.buildActivity(MapEditorActivity.class, create).setup().get();
		editor.findViewById(R.id.savemap).performClick();
		property = dialog(editor, "map_proprty_setting");
		((EditText) property.findViewById(R.id.input_mapname)).setText("A & B");
		property.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		list.restart().resume();
		idle();
		// The new map gets id + 1 (3) and comes first, ahead of ids 2 and 1.
		assertEquals("[" + (id + 1) + ", " + id + ", 1]", ids(listView).toString());
		assertEquals("A & B", ((MapDataList) listView.getItemAtPosition(1)).getName());
	}

	/**
	 * Selects the row, presses delete and confirms the "delete_map" dialog.
	 */
	private void delete(MapListActivity activity, ListView list, int position) {
		tap(list, position);
		activity.findViewById(R.id.delete_button).performClick();
		dialog(activity, "delete_map").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void deleteRemovesTheMapFromDatabaseAndList() {
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		for (int i = 1; i <= 12; i++) {
			seed(mContext, "map" + i);
		}
		// Twelve maps exist, so the first page holds ids 12 down to 3.
		ActivityController<MapListActivity> controller = Robolectric.buildActivity(MapListActivity.class).setup();
		MapListActivity activity = controller.get();
		ListView list = (ListView) activity.findViewById(R.id.listView1);
		//開いていたマップを消しても戻れる
		tap(list, 2);
		// Opens map 11 (position 2) so the next step deletes the map that is open.
		activity.findViewById(R.id.open_button).performClick();
		delete(activity, list, 2);
		// A pause and resume stands in for coming back from the editor after its map was deleted.
		controller.pause().resume();
		idle();
		delete(activity, list, 2);
		// Ids 11 and 10 are gone, and ids 2 and 1 are still unloaded, leaving eight rows.
		assertEquals("[12, 9, 8, 7, 6, 5, 4, 3]", ids(list).toString());
		SQLiteDatabase db = new DatebaseHelper(mContext).getReadableDatabase();
		assertNull(new CE2MapDataDao(mContext).selectById(11, db));
		// Ten of the twelve rows remain in the table.
		assertEquals(10, new CE2MapDataDao(mContext).selectCount(db));
		db.close();
		//最後までスクロールすると残りが全部出る
		list.setSelection(list.getCount() - 1);
		list.layout(0, 0, 480, 800);
		idle();
		assertEquals("[12, 9, 8, 7, 6, 5, 4, 3, 2, 1]", ids(list).toString());
	}

	private void assertRefused(MapListActivity activity, int message) {
		// Play is pressed on the selected map; a refusal shows the "message" dialog and starts no
		// activity, and the dialog is then closed with its positive button.
		activity.findViewById(R.id.play_button).performClick();
		AlertDialog dialog = dialog(activity, "message");
		assertEquals(activity.getString(message), shadowOf(dialog).getMessage().toString());
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void playNeedsStartAndWarpExitThenTheGameMarksTheMapComplete() {
		// The three maps differ only in the tiles they set: none, two, and those two plus a third.
		seed(mContext, "nostart");
		seed(mContext, "nowarpexit", 5, 3, 61, 5, 6, 69);
		int id = seed(mContext, "ready", 5, 3, 61, 5, 6, 69, 5, 9, 71);
		MapListActivity activity = Robolectric.buildActivity(MapListActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listView1);
		// Newest first: position 1 is "ready", 2 is "nowarpexit" and 3 is "nostart".
		tap(list, 3);
		assertRefused(activity, R.string.err_necessary_item_start);
		tap(list, 2);
		assertRefused(activity, R.string.err_necessary_item_warpout);

		tap(list, 1);
		activity.findViewById(R.id.play_button).performClick();
		ShadowActivity.IntentForResult game = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(123, game.requestCode);
		assertEquals("greatmission2.renravia.co.jp", game.intent.getPackage());
		assertEquals(id, game.intent.getIntExtra("key.dbid", 0));
		// The game receives the full XML, with objects included.
		assertEquals(mConvert.Db2XML(mContext, id, true), game.intent.getStringExtra("key.xml"));
		// The map is not yet marked complete before the game answers.
		assertEquals(0, mConvert.Db2EditorData(mContext, id, false).getComplete());

		//ゲームがクリアを返す
		shadowOf(activity).receiveResult(game.intent, Activity.RESULT_OK,
				new Intent().putExtra("key.dbid", id).putExtra("key.StringData", "clear"));
		// The result handler updates the stored map, so after idle the complete flag read back
		// from the database is 1.
		idle();
		assertEquals(1, mConvert.Db2EditorData(mContext, id, false).getComplete());
	}
}
