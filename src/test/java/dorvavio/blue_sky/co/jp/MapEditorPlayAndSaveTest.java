/*
 * Checks test play and saving in the map editor against the database. Maps are stored with
 * MapListActivityTest.seed, whose int result is opened as the editor's id extra, and dialogs are
 * read with that class's dialog helper. Test play either refuses with a message or shows a speed
 * dialog whose OK starts the game for a result, with the map as XML in the intent. Saving writes
 * one row that reloads with the values entered, and later saves from either editor leave a single
 * row.
 */
package dorvavio.blue_sky.co.jp;

import static dorvavio.blue_sky.co.jp.MapListActivityTest.dialog;
import static dorvavio.blue_sky.co.jp.MapListActivityTest.idle;
import static dorvavio.blue_sky.co.jp.MapListActivityTest.seed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.CheckBox;
import android.widget.EditText;

import jp.co.renravia.gm2lib.CE2MapDataDao;
import jp.co.renravia.gm2lib.Ce2Convert;
import jp.co.renravia.gm2lib.DatebaseHelper;
import jp.co.renravia.gm2lib.MapEditorData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapEditorPlayAndSaveTest {

	private final Context mContext = RuntimeEnvironment.getApplication();
	private final Ce2Convert mConvert = new Ce2Convert(1);

	/**
	 * Builds an editor for a stored map from its id alone and runs it up to resumed.
	 */
	private MapEditorActivity open(int id) {
		Intent intent = new Intent(mContext, MapEditorActivity.class).putExtra("id", id);
		return Robolectric.buildActivity(MapEditorActivity.class, intent).setup().get();
	}

	/**
	 * A refusal shows a message dialog, and the speed dialog is never created.
	 */
	private void assertRefused(MapEditorActivity editor, int message) {
		editor.findViewById(R.id.testplay).performClick();
		AlertDialog dialog = dialog(editor, "message");
		assertEquals(editor.getString(message), shadowOf(dialog).getMessage().toString());
		assertNull(editor.getFragmentManager().findFragmentByTag("action_speed_set"));
	}

	@Test
	public void testPlayChecksDoorsThenSpeedOkHandsTheMapToTheGame() {
		assertRefused(open(seed(mContext, "nostart")), R.string.err_necessary_item_start);
		assertRefused(open(seed(mContext, "nowarpexit", 5, 3, 61, 5, 6, 69)), R.string.err_necessary_item_warpout);

		// Seeded with the extra arguments of the two refused maps plus one more group, this map
		// passes the checks.
		int id = seed(mContext, "ready", 5, 3, 61, 5, 6, 69, 5, 9, 71);
		MapEditorActivity editor = open(id);
		editor.findViewById(R.id.testplay).performClick();
		dialog(editor, "action_speed_set").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// The game is started for a result with request code 123, addressed to the game package.
		ShadowActivity.IntentForResult game = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(123, game.requestCode);
		assertEquals("greatmission2.renravia.co.jp", game.intent.getPackage());
		String xml = game.intent.getStringExtra("key.xml");
		assertTrue(xml.contains("<property name=\"name\" value=\"ready\"/>"));
		// The XML must contain the layer data that converting the stored map yields, so the map
		// handed over matches the database.
		assertTrue(xml.contains(mConvert.EditorData2CE2MapData(mConvert.Db2EditorData(mContext, id, false)).getLayer_data0()));

		//ゲームから戻ると再びテストプレイできる
		shadowOf(editor).receiveResult(game.intent, Activity.RESULT_OK, null);
		editor.findViewById(R.id.testplay).performClick();
		// Idling lets the fragment transaction finish before the lookup.
		idle();
		assertTrue(editor.getFragmentManager().findFragmentByTag("action_speed_set") != null);
	}

	private AlertDialog save(MapEditorActivity editor) {
		editor.findViewById(R.id.savemap).performClick();
		return dialog(editor, "map_proprty_setting");
	}

	@Test
	public void savedMapReloadsTheSame() {
		Intent create = new Intent(mContext, MapEditorActivity.class).putExtra("rows", 10).putExtra("cols", 12);
		MapEditorActivity editor = Robolectric.buildActivity(MapEditorActivity.class, create).setup().get();
		// The name and concept contain < and &, so the row must hold them in a form that reloads
		// unchanged.
		AlertDialog property = save(editor);
		((EditText) property.findViewById(R.id.input_mapname)).setText("Castle <1>");
		((EditText) property.findViewById(R.id.input_concept)).setText("keys & doors");
		property.findViewById(R.id.checkbox_dark).performClick();
		property.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(editor.getString(R.string.dialog_save_ok_message), ShadowToast.getTextOfLatestToast());

		SQLiteDatabase db = new DatebaseHelper(mContext).getReadableDatabase();
		// The first save inserts exactly one row.
		assertEquals(1, new CE2MapDataDao(mContext).selectCount(db));
		int id = new CE2MapDataDao(mContext).getLastInsertRowId(db);
		db.close();
		MapEditorData back = mConvert.Db2EditorData(mContext, id, false);
		// Nothing was drawn, so the tiles equal those of a fresh 10 by 12 map from CreateMap.
		assertEquals(mConvert.CreateMap(mContext, 10, 12).getTileLayerData(), back.getTileLayerData());
		assertEquals("true", back.getDarkness());
		// The concept is stored sanitized, and unsanitizing gives back the entered text.
		assertEquals("keys & doors", MapEditorData.unsanitizing(back.getConceptJapanese()));

		//開き直すと同じ値、保存は同じ行の更新
		property = save(open(id));
		// The reopened editor fills the property dialog with the stored name and darkness.
		assertEquals("Castle <1>", ((EditText) property.findViewById(R.id.input_mapname)).getText().toString());
		assertTrue(((CheckBox) property.findViewById(R.id.checkbox_dark)).isChecked());
		property.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		property = save(editor);
		property.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		db = new DatebaseHelper(mContext).getReadableDatabase();
		// The count is checked after both editors have saved again; one row means neither save
		// inserted a new one.
		assertEquals(1, new CE2MapDataDao(mContext).selectCount(db));
		db.close();
	}
}
