/*
 * Robolectric tests of Ce2Convert and CE2MapDataDao on the app database opened through
 * DatebaseHelper. save stores a plain 10 x 12 map, and richMap fills tiles, a BGM zone, an item
 * box and every property with text that needs escaping. The tests check newest-first paging and
 * counts, that ids keep growing past deletes, the frame of a new map, a save and reload round trip
 * with escaping and update flags, the XML and preview bitmap, and CommonLib's -1 when no game
 * activity can be started.
 */
package jp.co.renravia.gm2lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Ce2ConvertTest {

	private final Context mContext = RuntimeEnvironment.getApplication();
	private final Ce2Convert mConvert = new Ce2Convert(1);

	private int save(String name) {
		MapEditorData data = mConvert.CreateMap(mContext, 10, 12);
		data.setName(name);
		// 0 means the save succeeded; the id is set by the save.
		assertEquals(0, mConvert.EditorData2Db(mContext, data));
		return data.getId();
	}

	private SQLiteDatabase db() {
		// A new helper and connection on every call.
		return new DatebaseHelper(mContext).getWritableDatabase();
	}

	//ゾーン、箱、プロパティを全部持つマップ
	private MapEditorData richMap() {
		// 12 rows by 15 columns.
		MapEditorData data = mConvert.CreateMap(mContext, 12, 15);
		data.getTileLayerData().get(5).set(3, 61);
		data.getTileLayerData().get(3).set(4, 204);
		// Index 5 of the BGM list holds 7, 3, 4; the XML test expects a bgm object of type 5 with
		// delay 7 at x = 128 = 4 × 32 and y = 96 = 3 × 32.
		data.getChgBgmList().set(5, new ArrayList<Integer>(Arrays.asList(7, 3, 4)));
		data.getTileLayerData().get(6).set(8, 57);
		// The box entry names the same position (row 6, column 8) as the tile set just above.
		data.getItemInBoxList().add(new ArrayList<Integer>(Arrays.asList(169, 6, 8)));
		// The name and concepts hold &, <, >, " and ' to exercise escaping.
		data.setName("A&B <x>");
		data.setConceptJapanese("\"ja\"");
		data.setConceptEnglish("en's");
		data.setBgmTitle(3);
		data.setDarkness("true");
		data.setBgColor("2");
		data.setAnimationSpeed(4);
		data.setComplete(1);
		return data;
	}

	@Test
	public void listPagesNewestFirstAndCounts() {
		for (int i = 1; i <= 12; i++) {
			save("map" + i);
		}
		CE2MapDataDao dao = new CE2MapDataDao(mContext);
		SQLiteDatabase db = db();
		// Offset 0 and limit 10 give the ten newest; offset 10 gives what is left.
		List<CE2MapData> first = dao.selectListView(db, 0, 10);
		List<CE2MapData> second = dao.selectListView(db, 10, 10);
		assertEquals(10, first.size());
		assertEquals(12, first.get(0).getId());
		// Newest first: ids 12 down to 3, so index 9 is id 3.
		assertEquals(3, first.get(9).getId());
		assertEquals(2, second.size());
		// The second page is ids 2 and 1, so index 1 is map1.
		assertEquals("map1", second.get(1).getName());
		assertEquals(12, dao.selectCount(db));
	}

	@Test
	public void lastIdGrowsPastDeletes() {
		CE2MapDataDao dao = new CE2MapDataDao(mContext);
		// An empty table reports 0.
		assertEquals(0, dao.getLastInsertRowId(db()));
		save("a");
		int id = save("b");
		SQLiteDatabase db = db();
		assertEquals(1, dao.delete(id, db));
		assertNull(dao.selectById(id, db));
		// The last id stays at the deleted row's id, so ids are not reused.
		assertEquals(id, dao.getLastInsertRowId(db));
		// The next save gets id + 1 (3), not the freed 2.
		assertEquals(id + 1, save("c"));
		assertEquals(id + 1, dao.getLastInsertRowId(db()));
	}

	@Test
	public void newMapHasItsFrame() {
		ArrayList<ArrayList<Integer>> t = mConvert.CreateMap(mContext, 10, 12).getTileLayerData();
		assertEquals(10, t.size());
		assertEquals(12, t.get(0).size());
		// The top row is all 54, the bottom row all 53, and interior rows have 54 at both edges
		// with 1 between.
		assertEquals(Arrays.asList(54, 54, 54, 54, 54, 54, 54, 54, 54, 54, 54, 54), t.get(0));
		assertEquals(Arrays.asList(54, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 54), t.get(5));
		assertEquals(Arrays.asList(53, 53, 53, 53, 53, 53, 53, 53, 53, 53, 53, 53), t.get(9));
	}

	@Test
	public void saveAndReloadGiveTheSameMap() {
		MapEditorData data = richMap();
		data.setmMapUpdate(1);
		assertEquals(0, mConvert.EditorData2Db(mContext, data));
		// A successful save clears the update flag.
		assertEquals(0, data.getmMapUpdate());
		assertTrue(data.getId() > 0);

		MapEditorData back = mConvert.Db2EditorData(mContext, data.getId(), false);
		assertEquals(data.getId(), back.getId());
		assertEquals(data.getTileLayerData(), back.getTileLayerData());
		assertEquals(data.getChgBgmList(), back.getChgBgmList());
		assertEquals(data.getItemInBoxList(), back.getItemInBoxList());
		//名前とコンセプトはエスケープして保存、表示は戻す
		assertEquals("A&amp;B &lt;x&gt;", back.getName());
		assertEquals("A&B <x>", mConvert.convertUnsanitize(back.getName()));
		assertEquals("\"ja\"", MapEditorData.unsanitizing(back.getConceptJapanese()));
		assertEquals("en's", MapEditorData.unsanitizing(back.getConceptEnglish()));
		assertEquals(3, back.getBgmTitle());
		assertEquals("true", back.getDarkness());
		assertEquals("2", back.getBgColor());
		assertEquals(4, back.getAnimationSpeed());
		assertEquals(1, back.getComplete());

		//2回目の保存は同じ行の更新 (エスケープは二重にならない)
		assertEquals(0, mConvert.EditorData2Db(mContext, back));
		assertEquals(1, new CE2MapDataDao(mContext).selectCount(db()));
		// Already escaped text is not escaped again on the second save.
		assertEquals("A&amp;B &lt;x&gt;", mConvert.Db2EditorData(mContext, data.getId(), false).getName());

		//無い行の更新は失敗し、変更ありのまま
		back.setId(999);
		back.setmMapUpdate(1);
		assertTrue(mConvert.EditorData2Db(mContext, back) != 0);
		assertEquals(1, back.getmMapUpdate());
	}

	@Test
	public void xmlCarriesSizePropertiesLayersAndZones() {
		MapEditorData data = richMap();
		mConvert.EditorData2Db(mContext, data);
		String xml = mConvert.CE2MapData2XML(mConvert.EditorData2CE2MapData(data), true, -1);
		// width is the column count (15) and height the row count (12).
		assertTrue(xml.contains("width=\"15\" height=\"12\""));
		assertTrue(xml.contains("<property name=\"name\" value=\"A&amp;B &lt;x&gt;\"/>"));
		assertTrue(xml.contains("<property name=\"darkness\" value=\"true\"/>"));
		assertTrue(xml.contains("<property name=\"initial_music\" value=\"3\"/>"));
		for (int n = 0; n < 5; n++) {
			assertTrue(xml.contains("<layer name=\"layer_data" + n + "\""));
		}
		//BGM 5 のゾーン (行3 列4) と遅延7
		assertTrue(xml.contains("<object name=\"bgm\" type=\"5\" x=\"128\" y=\"96\""));
		assertTrue(xml.contains("<property name=\"delay\" value=\"7\"/>"));
		// Reading from the database gives the same XML as converting the in-memory data.
		assertEquals(xml, mConvert.Db2XML(mContext, data.getId(), true));

		//プレビュー用はオブジェクトなし、画像はマップの縦横比
		String preview = mConvert.Db2XML(mContext, data.getId(), false);
		assertFalse(preview.contains("<object "));
		Bitmap bmp = mConvert.getMapImageBitmap(mContext, preview);
		// The image has the same number of pixels per tile across and down.
		assertEquals(bmp.getWidth() / 15, bmp.getHeight() / 12);
		// Input that is not XML gives null instead of throwing.
		assertNull(mConvert.getMapImageBitmap(mContext, "not xml"));
	}

	@Test
	public void gameMissingGivesMinusOne() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// With checkActivities on, starting an activity that nothing resolves throws, and
		// CommonLib answers -1.
		shadowOf(activity.getApplication()).checkActivities(true);
		assertEquals(-1, CommonLib.playGame(activity, 2, 3, 1, "<map/>"));
		assertEquals(-1, CommonLib.selectStageGame(activity, 1));
	}
}
