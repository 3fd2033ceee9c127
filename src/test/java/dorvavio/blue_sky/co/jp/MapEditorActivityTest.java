/*
 * Exercises the map editor through its own widgets (palette dialogs, taps on tile cells, menu
 * buttons, key events and the alert dialogs it shows) and checks the editor's MapEditorData after
 * each step. Every helper that clicks then idles the main looper, so posted work and dialog
 * fragments settle before the next assertion. Data and views are checked side by side: assertTile
 * compares the tile layer with the bitmap in the cell view, and mask reads the tag of the overlay
 * cell. open builds a fresh activity, either new from rows and cols, from a saved id, or from a
 * saved-instance Bundle.
 */
package dorvavio.blue_sky.co.jp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import jp.co.renravia.gm2lib.Ce2Convert;
import jp.co.renravia.gm2lib.MapEditorData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The editor as a user drives it: menu buttons, the palettes, tile taps and the dialogs. A new map
 * is 12 rows x 15 cols, so its inner cells are rows 1..10, cols 1..13.
 */
@RunWith(RobolectricTestRunner.class)
public class MapEditorActivityTest {
	// palette ids (MenuListData)
	private static final int BRICK = 2, STURDY_BOX = 8, IRON_BOX_CAN_BREAK = 11, LADDER = 12, LADDER_FADE_IN = 13,
			START_DOOR = 27, MUSIC = 63, BEER = 64, KEY = 68, CUT = 69, COPY = 70, PASTE = 71, INSERT = 72, DELETE = 73;

	/**
	 * Replaced by each call to open; a test that reopens works only with the newest editor.
	 */
	private ActivityController<MapEditorActivity> mController;
	private MapEditorActivity mActivity;

	@Before
	public void setUp() {
		open(12, 15);
	}

	private void open(int rows, int cols) {
		open(new Intent().putExtra("rows", rows).putExtra("cols", cols), null);
	}

	private void open(Intent intent, Bundle state) {
		mController = Robolectric.buildActivity(MapEditorActivity.class, intent);
		// setup(state) hands the Bundle to the activity as saved state, which is how recreation is
		// simulated.
		if (state == null) mController.setup(); else mController.setup(state);
		mActivity = mController.get();
		idle();
	}

	private static void idle() {
		// Runs everything queued on the main looper, so fragment transactions, dialogs and posted
		// tasks are finished before the test looks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private MapEditorData data() {
		// Reads the editor's model by reflection; the result is the object the editor holds, so
		// later edits show in it.
		return ReflectionHelpers.getField(mActivity, "mMapEditorData");
	}

	private int at(int r, int c) {
		// The tile layer is indexed by row first, then by column.
		return data().getTileLayerData().get(r).get(c);
	}

	private LinearLayout layer(int id) {
		return (LinearLayout) mActivity.findViewById(id);
	}

	private ImageView cell(int layerId, int r, int c) {
		// Each layer is a LinearLayout of row layouts whose children are the cell ImageViews, so
		// row r, column c is child c of child r.
		return (ImageView) ((LinearLayout) layer(layerId).getChildAt(r)).getChildAt(c);
	}

	private int mask(int r, int c) {
		// The mask state is an Integer tag on the overlay cell. The tests expect 2 for a pending
		// ladder start, 3 for a copy selection, 1 with the grid on and 0 otherwise.
		return (Integer) cell(R.id.rowsmasklayout, r, c).getTag();
	}

	// the tile layer and the cell's view agree
	private void assertTile(int r, int c, int id) {
		assertEquals(id, at(r, c));
		// assertSame requires the cell to show the very Bitmap that the tile set returns for that
		// id, not just an equal one.
		assertSame(mActivity.getmCE2Tile().getTileBitmap(id),
				((BitmapDrawable) cell(R.id.rowslayout, r, c).getDrawable()).getBitmap());
	}

	private void tap(int r, int c) {
		cell(R.id.rowslayout, r, c).performClick();
		idle();
	}

	private void button(int id) {
		mActivity.findViewById(id).performClick();
		idle();
	}

	private AlertDialog dialog(String tag) {
		DialogFragment f = (DialogFragment) mActivity.getFragmentManager().findFragmentByTag(tag);
		// Null when no fragment has the tag, which lets the tests check that a dialog was not
		// opened.
		return f == null ? null : (AlertDialog) f.getDialog();
	}

	private void press(String tag, int which) {
		dialog(tag).getButton(which).performClick();
		idle();
	}

	// taps the entry with this palette id in the grid of the dialog with this tag
	private void choose(String tag, int paletteId) {
		GridView grid = (GridView) dialog(tag).findViewById(R.id.gridview);
		// Only the first entry with the palette id is clicked; if none has it, nothing is clicked
		// and the next assertion fails.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (((CustomData) grid.getAdapter().getItem(i)).getmId() == paletteId) {
				grid.performItemClick(null, i, i);
				break;
			}
		}
		idle();
	}

	private void pick(int menu, int paletteId) {
		button(menu);
		// Both the object and the function menus open their palette under this tag.
		choose("item_selection_gridview", paletteId);
	}

	// the shown message, closed with OK; null when none is shown
	private String takeMessage() {
		AlertDialog d = dialog("message");
		if (d == null) return null;
		// The message is read before OK is pressed, because OK dismisses the dialog.
		String message = shadowOf(d).getMessage().toString();
		press("message", DialogInterface.BUTTON_POSITIVE);
		return message;
	}

	private void bgmZone(int r, int c, int bgm, int delay) {
		tap(r, c);
		AlertDialog d = dialog("bgm_set");
		((EditText) d.findViewById(R.id.delayEditText)).setText(String.valueOf(delay));
		// The radio button for a BGM is found by the resource name "radio" plus its number, so BGM
		// 9 needs the id radio9.
		d.findViewById(mActivity.getResources().getIdentifier("radio" + bgm, "id", mActivity.getPackageName())).performClick();
		press("bgm_set", DialogInterface.BUTTON_POSITIVE);
	}

	private void key(int keyCode) {
		// onKeyDown is called directly, so only the activity's own key handling is exercised.
		mActivity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		idle();
	}

	/**
	 * Entry 0 of the list inserts or deletes a row and entry 1 a column, as the size checks in the
	 * row and column test show.
	 */
	private void insertExtract(int menu, String tag, int which) {
		pick(R.id.funcmenu, menu);
		dialog(tag).getListView().performItemClick(null, which, which);
		press(tag, DialogInterface.BUTTON_POSITIVE);
	}

	@SafeVarargs
	private static <T> List<T> list(T... v) {
		return Arrays.asList(v);
	}

	private String string(int id) {
		return mActivity.getString(id);
	}

	@Test
	public void newMapHasItsFrameUnderTheMaskLayerAndSavedMapOpensById() {
		assertEquals(12, layer(R.id.rowslayout).getChildCount());
		assertEquals(12, layer(R.id.rowsmasklayout).getChildCount());
		for (int r = 0; r < 12; r++) {
			assertEquals(15, ((LinearLayout) layer(R.id.rowsmasklayout).getChildAt(r)).getChildCount());
			for (int c = 0; c < 15; c++) {
				// Row 11 is tested first, so the bottom corners expect 53 and not 54: (11,0) gives
				// 53 and (0,0) gives 54.
				assertTile(r, c, r == 11 ? 53 : (r == 0 || c == 0 || c == 14) ? 54 : 1);
			}
		}
		pick(R.id.objmenu, BRICK);
		// Taps on the bottom row and on the right column land on the frame and leave it unchanged.
		tap(11, 5);
		tap(5, 14);
		assertTile(11, 5, 53);
		assertTile(5, 14, 54);
		tap(5, 5);
		assertTile(5, 5, 54);

		button(R.id.savemap);
		press("map_proprty_setting", DialogInterface.BUTTON_POSITIVE);
		// Saving gives the map an id; reopening passes only that id and no size extras.
		int id = data().getId();
		open(new Intent().putExtra("id", id), null);
		assertEquals(12, layer(R.id.rowslayout).getChildCount());
		assertTile(5, 5, 54);
		assertTile(11, 5, 53);
	}

	@Test
	public void paletteTileDoorAndLadderByTwoTaps() {
		pick(R.id.objmenu, START_DOOR);
		// The door fills 3 rows by 2 columns, with the tapped cell at its upper left; ids rise by
		// 12 per row (61, 73, 85) and by 1 per column.
		tap(2, 3);
		int[][] door = {{2, 3, 61}, {2, 4, 62}, {3, 3, 73}, {3, 4, 74}, {4, 3, 85}, {4, 4, 86}};
		for (int[] part : door) assertTile(part[0], part[1], part[2]);
		// not free, or reaching the frame: nothing is placed
		tap(1, 2);
		tap(9, 8);
		assertEquals(1, at(1, 2));
		assertEquals(1, at(9, 8));

		pick(R.id.objmenu, LADDER);
		tap(3, 8);
		assertEquals(2, mask(3, 8));
		// The second tap in the same column fills rows 3..6 with 2 at the top, 3 between and 4 at
		// the bottom, and clears the start mask.
		tap(6, 8);
		assertTile(3, 8, 2);
		assertTile(4, 8, 3);
		assertTile(5, 8, 3);
		assertTile(6, 8, 4);
		assertEquals(0, mask(3, 8));
		// the other end in another column
		tap(3, 10);
		tap(5, 11);
		assertEquals(string(R.string.dialog_message_different_rows), takeMessage());
		assertEquals(0, mask(3, 10));
		// a span over a placed ladder, and a span of one cell
		tap(2, 8);
		assertEquals(2, mask(2, 8));
		tap(7, 8);
		assertEquals(string(R.string.err_put_ladder), takeMessage());
		tap(9, 10);
		tap(9, 10);
		assertEquals(string(R.string.err_put_ladder), takeMessage());
		assertEquals(1, at(9, 10));
		assertEquals(1, at(2, 8));

		pick(R.id.objmenu, LADDER_FADE_IN);
		tap(10, 2);
		// Tapped bottom end first, the ladder still runs from row 8 down to row 10, with 23, 28
		// and 33 from top to bottom.
		tap(8, 2);
		assertTile(8, 2, 23);
		assertTile(9, 2, 28);
		assertTile(10, 2, 33);
	}

	@Test
	public void bgmZonesAreSetInTheirDialogAtMostFive() {
		pick(R.id.objmenu, MUSIC);
		// Zone i gets BGM i+1 with delay i+1 at row 2, column 2+i. Each entry of chgBgmList, at
		// the BGM's index, is [delay, row, col]; for i=2 this is [3,2,4] at index 3. Free entries
		// are [-1,-1,-1].
		for (int i = 0; i < 5; i++) {
			bgmZone(2, 2 + i, 1 + i, i + 1);
			assertTile(2, 2 + i, 204);
		}
		// a new zone leaves the zones set before it as they are
		for (int i = 0; i < 5; i++) {
			assertEquals(list(i + 1, 2, 2 + i), data().getChgBgmList().get(1 + i));
		}
		// A sixth zone is refused before its dialog opens, and the cell keeps tile 1.
		tap(4, 4);
		assertNull(dialog("bgm_set"));
		assertEquals(string(R.string.dialog_limit_music_message), takeMessage());
		assertEquals(1, at(4, 4));

		// a zone tapped again opens with its BGM and delay; another BGM moves the entry there
		tap(2, 3);
		AlertDialog d = dialog("bgm_set");
		assertEquals("2", ((EditText) d.findViewById(R.id.delayEditText)).getText().toString());
		d.findViewById(R.id.radio9).performClick();
		press("bgm_set", DialogInterface.BUTTON_POSITIVE);
		assertEquals(list(-1, -1, -1), data().getChgBgmList().get(2));
		assertEquals(list(2, 2, 3), data().getChgBgmList().get(9));
		assertTile(2, 3, 204);
		// a BGM that another zone holds moves that zone here
		bgmZone(2, 4, 9, 7);
		assertTile(2, 3, 1);
		assertEquals(list(-1, -1, -1), data().getChgBgmList().get(3));
		assertEquals(list(7, 2, 4), data().getChgBgmList().get(9));
	}

	@Test
	public void boxesHoldAnItemAndOnlyOneKeyIsAllowed() {
		pick(R.id.objmenu, STURDY_BOX);
		// With a box selected, a tap only opens the item dialog; the tile stays 1 until an item is
		// chosen. A box entry is [item, row, col], and the item value is the tile the item shows
		// on the map (169 for the key, as at (6,6) below).
		tap(4, 4);
		assertEquals(1, at(4, 4));
		choose(MapEditorActivity.ITEM_SET, KEY);
		assertTile(4, 4, 57);
		assertEquals(list(list(169, 4, 4)), data().getItemInBoxList());
		// a second key, in another box or on the map, is refused
		tap(4, 6);
		choose(MapEditorActivity.ITEM_SET, KEY);
		assertEquals(string(R.string.dialog_itembox_not_set_key), takeMessage());
		assertEquals(1, at(4, 6));
		pick(R.id.objmenu, KEY);
		// While the key sits in a box, placing a key directly on the map is refused too.
		tap(6, 6);
		assertEquals(string(R.string.dialog_itembox_not_set_key), takeMessage());
		assertEquals(1, at(6, 6));

		// tapping the box changes its item in place
		tap(4, 4);
		choose(MapEditorActivity.ITEM_SET, BEER);
		assertEquals(list(list(170, 4, 4)), data().getItemInBoxList());
		assertTile(4, 4, 57);
		// now the key goes on the map, and a second key there moves it
		tap(6, 6);
		assertTile(6, 6, 169);
		// With a key already on the map, placing another one moves it, and the old cell returns to
		// 1.
		tap(7, 7);
		assertTile(6, 6, 1);
		assertTile(7, 7, 169);
		pick(R.id.objmenu, IRON_BOX_CAN_BREAK);
		tap(8, 8);
		choose(MapEditorActivity.ITEM_SET, KEY);
		assertEquals(string(R.string.dialog_itembox_not_set_key), takeMessage());
		assertEquals(1, at(8, 8));
	}

	@Test
	public void tappingTheSelectedItemOpensItsHelp() {
		// Nothing is selected yet, so tapping the selected-item view creates no help fragment.
		button(R.id.selecteditem);
		assertNull(mActivity.getFragmentManager().findFragmentByTag("help"));
		pick(R.id.objmenu, LADDER);
		button(R.id.selecteditem);
		Dialog help = ((DialogFragment) mActivity.getFragmentManager().findFragmentByTag("help")).getDialog();
		assertEquals(string(R.string.help_tile_12), ((TextView) help.findViewById(R.id.messageTextView)).getText().toString());
	}

	@Test
	public void eraserClearsCellsWholeLaddersAndDoorsAndStoredEntries() {
		// Builds a door, a ladder at rows 3..6 in column 8, two ladders end to end at 1..3 and
		// 4..6 in column 11, a BGM zone, a box and a brick, then erases each with a single tap.
		pick(R.id.objmenu, START_DOOR);
		tap(2, 3);
		pick(R.id.objmenu, LADDER);
		tap(3, 8);
		tap(6, 8);
		// two ladders end to end
		tap(1, 11);
		tap(3, 11);
		tap(4, 11);
		tap(6, 11);
		pick(R.id.objmenu, MUSIC);
		bgmZone(8, 2, 3, 5);
		pick(R.id.objmenu, STURDY_BOX);
		tap(8, 6);
		choose(MapEditorActivity.ITEM_SET, BEER);
		pick(R.id.objmenu, BRICK);
		tap(1, 1);

		button(R.id.eraser);
		// (4,4) is the lower-right cell of the door, and the tap clears all six of its cells.
		tap(4, 4);
		for (int r = 2; r <= 4; r++) {
			assertTile(r, 3, 1);
			assertTile(r, 4, 1);
		}
		tap(5, 8);
		for (int r = 3; r <= 6; r++) assertTile(r, 8, 1);
		// Only the lower ladder, rows 4..6, goes; the upper one keeps its top 2 at row 1 and its
		// bottom 4 at row 3.
		tap(4, 11);
		for (int r = 4; r <= 6; r++) assertTile(r, 11, 1);
		assertTile(1, 11, 2);
		assertTile(3, 11, 4);
		// Erasing the zone empties entry 3 of the BGM list, and erasing the box empties the box
		// list.
		tap(8, 2);
		assertTile(8, 2, 1);
		assertEquals(list(-1, -1, -1), data().getChgBgmList().get(3));
		tap(8, 6);
		assertTile(8, 6, 1);
		assertTrue(data().getItemInBoxList().isEmpty());
		tap(1, 1);
		assertTile(1, 1, 1);
	}

	@Test
	public void cutCopyAndPasteWithRefusals() {
		pick(R.id.objmenu, BRICK);
		tap(2, 2);
		tap(2, 3);
		pick(R.id.funcmenu, COPY);
		// Copy takes two corner taps: (2,2), then (3,3), marks rows 2..3 and columns 2..3 with
		// mask 3.
		tap(2, 2);
		assertEquals(3, mask(2, 2));
		tap(3, 3);
		assertEquals(3, mask(2, 3));
		assertEquals(3, mask(3, 3));
		pick(R.id.funcmenu, PASTE);
		// The paste puts the area's upper left at (6,6): bricks at (6,6) and (6,7), plain at
		// (7,6); the source at (2,2) stays.
		tap(6, 6);
		assertTile(6, 6, 54);
		assertTile(6, 7, 54);
		assertTile(7, 6, 1);
		assertTile(2, 2, 54);
		// past the right edge
		tap(6, 13);
		assertEquals(string(R.string.err_paste), takeMessage());
		assertEquals(1, at(6, 13));

		pick(R.id.funcmenu, CUT);
		tap(2, 2);
		tap(2, 3);
		assertTile(2, 2, 1);
		assertTile(2, 3, 1);
		pick(R.id.funcmenu, PASTE);
		tap(9, 2);
		assertTile(9, 2, 54);
		assertTile(9, 3, 54);

		// areas with a door: copy and paste are refused
		pick(R.id.objmenu, START_DOOR);
		// The door at (3,10) covers rows 3..5 and columns 10..11, so copying (2,9)..(4,10)
		// overlaps it and cutting its cell (4,10) is refused.
		tap(3, 10);
		pick(R.id.funcmenu, COPY);
		tap(2, 9);
		tap(4, 10);
		assertEquals(string(R.string.err_copy), takeMessage());
		pick(R.id.funcmenu, CUT);
		tap(4, 10);
		tap(4, 10);
		assertEquals(string(R.string.err_cut), takeMessage());
		assertTile(4, 10, 73);
		pick(R.id.funcmenu, COPY);
		tap(9, 2);
		tap(9, 3);
		pick(R.id.funcmenu, PASTE);
		// The one-row, two-column area pasted at (3,9) would cover (3,10), a door cell.
		tap(3, 9);
		assertEquals(string(R.string.err_paste), takeMessage());
		assertTile(3, 9, 1);

		// an area chosen from its lower-right corner is unmasked whole when another function is picked
		pick(R.id.funcmenu, COPY);
		// Corners tapped lower right first still mark rows 8..10 and columns 11..13, and picking
		// cut clears all nine masks.
		tap(10, 13);
		tap(8, 11);
		pick(R.id.funcmenu, CUT);
		for (int r = 8; r <= 10; r++) {
			for (int c = 11; c <= 13; c++) assertEquals(0, mask(r, c));
		}
	}

	@Test
	public void rowsAndColumnsAreInsertedAndDeletedWithinLimits() {
		pick(R.id.objmenu, STURDY_BOX);
		// Inserting row 1 shifts everything down: (1,0) is frame 54, (1,1) is plain, and the box
		// moves from (5,5) to (6,5) together with its list entry.
		tap(5, 5);
		choose(MapEditorActivity.ITEM_SET, BEER);
		insertExtract(INSERT, MapEditorActivity.INSERT_MAP_MATRIX, 0);
		assertEquals(13, layer(R.id.rowslayout).getChildCount());
		assertEquals(13, layer(R.id.rowsmasklayout).getChildCount());
		assertTile(1, 0, 54);
		assertTile(1, 1, 1);
		assertTile(6, 5, 57);
		assertEquals(list(list(170, 6, 5)), data().getItemInBoxList());
		// Inserting column 1 makes each row 16 wide and moves the box to (6,6); the two deletions
		// then bring it back to (5,5).
		insertExtract(INSERT, MapEditorActivity.INSERT_MAP_MATRIX, 1);
		assertEquals(16, data().getTileLayerData().get(0).size());
		assertTile(0, 1, 54);
		assertTile(12, 1, 53);
		assertTile(6, 6, 57);
		insertExtract(DELETE, MapEditorActivity.EXTRACT_MAP_MATRIX, 1);
		insertExtract(DELETE, MapEditorActivity.EXTRACT_MAP_MATRIX, 0);
		assertTile(5, 5, 57);
		assertEquals(list(list(170, 5, 5)), data().getItemInBoxList());

		// a special item in row / column 1 blocks its deletion
		pick(R.id.objmenu, KEY);
		// A key at (1,1) blocks deleting both row 1 and column 1 with the same message, and the
		// map stays 12 by 15.
		tap(1, 1);
		insertExtract(DELETE, MapEditorActivity.EXTRACT_MAP_MATRIX, 0);
		assertEquals(string(R.string.dialog_size_delete_err2), takeMessage());
		insertExtract(DELETE, MapEditorActivity.EXTRACT_MAP_MATRIX, 1);
		assertEquals(string(R.string.dialog_size_delete_err2), takeMessage());
		assertEquals(12, data().getTileLayerData().size());
		assertEquals(15, data().getTileLayerData().get(0).size());

		// A 10 by 40 map refuses a row deletion and a column insertion, each with its own message.
		open(10, 40);
		insertExtract(DELETE, MapEditorActivity.EXTRACT_MAP_MATRIX, 0);
		assertEquals(string(R.string.dialog_size_delete_err1), takeMessage());
		insertExtract(INSERT, MapEditorActivity.INSERT_MAP_MATRIX, 1);
		assertEquals(string(R.string.dialog_size_insert_err), takeMessage());
		assertEquals(10, data().getTileLayerData().size());
		assertEquals(40, data().getTileLayerData().get(0).size());
	}

	@Test
	public void undoRedoZoomAndGrid() {
		pick(R.id.objmenu, BRICK);
		// After three undos (2,2) is plain again; one redo then restores (2,2) but not (3,3).
		tap(2, 2);
		tap(3, 3);
		button(R.id.btn_return);
		assertTile(3, 3, 1);
		assertTile(2, 2, 54);
		button(R.id.btn_return);
		button(R.id.btn_return);
		assertTile(2, 2, 1);
		button(R.id.btn_advance);
		assertTile(2, 2, 54);
		assertTile(3, 3, 1);
		// a new change drops the redo states
		tap(4, 4);
		button(R.id.btn_advance);
		assertTile(3, 3, 1);
		assertTile(4, 4, 54);
		// a cut and a paste are undone and redone one step each
		pick(R.id.funcmenu, CUT);
		tap(4, 4);
		tap(4, 4);
		pick(R.id.funcmenu, PASTE);
		tap(6, 6);
		// The first undo removes the paste at (6,6), the second restores the cut cell at (4,4),
		// and the redos replay them in the same order.
		button(R.id.btn_return);
		assertTile(6, 6, 1);
		assertTile(4, 4, 1);
		button(R.id.btn_return);
		assertTile(4, 4, 54);
		button(R.id.btn_advance);
		assertTile(4, 4, 1);
		button(R.id.btn_advance);
		assertTile(6, 6, 54);
		// the box list and the map size come back too
		pick(R.id.objmenu, STURDY_BOX);
		tap(5, 5);
		choose(MapEditorActivity.ITEM_SET, BEER);
		insertExtract(INSERT, MapEditorActivity.INSERT_MAP_MATRIX, 0);
		// Undoing the insertion restores 12 rows in both layers and the box entry at (5,5); the
		// next undo removes the box itself.
		button(R.id.btn_return);
		assertEquals(12, layer(R.id.rowslayout).getChildCount());
		assertEquals(12, layer(R.id.rowsmasklayout).getChildCount());
		assertEquals(list(list(170, 5, 5)), data().getItemInBoxList());
		button(R.id.btn_return);
		assertTrue(data().getItemInBoxList().isEmpty());
		assertTile(5, 5, 1);

		// zoom keeps ladder mode and its mask
		int size = cell(R.id.rowslayout, 1, 1).getLayoutParams().width;
		pick(R.id.objmenu, LADDER);
		tap(3, 8);
		button(R.id.zoom_in);
		// Zooming in enlarges the tile and the mask cells alike and keeps the pending ladder
		// start, so the next tap completes the ladder over rows 3..5.
		assertTrue(cell(R.id.rowslayout, 1, 1).getLayoutParams().width > size);
		assertEquals(cell(R.id.rowslayout, 1, 1).getLayoutParams().width, cell(R.id.rowsmasklayout, 1, 1).getLayoutParams().width);
		assertEquals(2, mask(3, 8));
		tap(5, 8);
		assertTile(4, 8, 3);
		for (int i = 0; i < 6; i++) button(R.id.zoom_out);
		int smallest = cell(R.id.rowslayout, 1, 1).getLayoutParams().width;
		// After six zoom-outs the cell is still wider than 0 and narrower than at the start, and
		// zooming in enlarges it again.
		assertTrue(smallest > 0 && smallest < size);
		button(R.id.zoom_in);
		assertTrue(cell(R.id.rowslayout, 1, 1).getLayoutParams().width > smallest);

		// the menu key turns the grid on and off; the ladder start mask stays
		tap(1, 10);
		// (1,10) was tapped with the ladder selected, so it holds start mask 2; turning the grid
		// on puts 1 on plain cells but leaves 2, and turning it off sets 0 and removes the
		// drawable.
		key(KeyEvent.KEYCODE_MENU);
		assertEquals(1, mask(1, 1));
		assertEquals(2, mask(1, 10));
		key(KeyEvent.KEYCODE_MENU);
		assertEquals(0, mask(1, 1));
		assertNull(cell(R.id.rowsmasklayout, 1, 1).getDrawable());
		// volume keys are left to the system
		assertFalse(mActivity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
	}

	@Test
	public void leavingAsksOnlyWhenThereAreChanges() {
		// With no changes, back finishes the editor without asking.
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(mActivity.isFinishing());

		open(12, 15);
		pick(R.id.objmenu, BRICK);
		tap(2, 2);
		// The stored name holds entities; the message shows it decoded once, so "&amp;lt;" appears
		// as "&lt;" and not as "<".
		data().setName("Tom &amp; Jerry &amp;lt;3&gt;");
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(shadowOf(dialog("exit_conf")).getMessage().toString().startsWith("Tom & Jerry &lt;3> "));
		// NEGATIVE keeps the editor open, NEUTRAL leaves without saving, and POSITIVE goes on to
		// the save dialog.
		press("exit_conf", DialogInterface.BUTTON_NEGATIVE);
		assertFalse(mActivity.isFinishing());
		key(KeyEvent.KEYCODE_BACK);
		press("exit_conf", DialogInterface.BUTTON_NEUTRAL);
		assertTrue(mActivity.isFinishing());

		// save, then leave
		open(12, 15);
		pick(R.id.objmenu, BRICK);
		tap(2, 2);
		key(KeyEvent.KEYCODE_BACK);
		press("exit_conf", DialogInterface.BUTTON_POSITIVE);
		press("map_proprty_setting", DialogInterface.BUTTON_POSITIVE);
		assertTrue(mActivity.isFinishing());
		// The row is read back from the database by the editor's id, and the brick at (2,2) is in
		// it.
		MapEditorData saved = new Ce2Convert(1).Db2EditorData(mActivity, data().getId(), false);
		assertEquals(54, (int) saved.getTileLayerData().get(2).get(2));

		// saving from the save icon clears the changes, an undo makes one
		open(12, 15);
		pick(R.id.objmenu, BRICK);
		tap(2, 2);
		button(R.id.savemap);
		press("map_proprty_setting", DialogInterface.BUTTON_POSITIVE);
		assertFalse(mActivity.isFinishing());
		// The save cleared the changes, but the undo is a change again, so back asks before
		// leaving.
		button(R.id.btn_return);
		key(KeyEvent.KEYCODE_BACK);
		assertFalse(mActivity.isFinishing());
		press("exit_conf", DialogInterface.BUTTON_NEUTRAL);
		assertTrue(mActivity.isFinishing());
	}

	@Test
	public void recreationKeepsTheMapItsHistoryAndZoom() {
		pick(R.id.objmenu, BRICK);
		tap(2, 2);
		pick(R.id.objmenu, MUSIC);
		bgmZone(3, 3, 6, 2);
		button(R.id.zoom_in);
		// The zoomed width is recorded to compare after recreation.
		int size = cell(R.id.rowslayout, 1, 1).getLayoutParams().width;
		// a new editor opens at the lower end of the map; the user scrolls up a little
		ScrollView vartical = mActivity.findViewById(R.id.vartical);
		idle();
		assertTrue(vartical.getScrollY() > 10);
		// After setup the editor is scrolled to the lower end, past 10; setting 10 gives an exact
		// value to find after the restore.
		vartical.setScrollY(10);

		// the saved state goes through a Parcel, as when the process is restarted
		Bundle state = new Bundle();
		mController.saveInstanceState(state);
		Parcel parcel = Parcel.obtain();
		// Writing the Bundle to a Parcel and reading it back makes every value go through
		// parceling; the class loader is set so that MapEditorData can be read back.
		state.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Bundle restored = Bundle.CREATOR.createFromParcel(parcel);
		restored.setClassLoader(MapEditorData.class.getClassLoader());
		open(new Intent().putExtra("rows", 12).putExtra("cols", 15), restored);

		assertTile(2, 2, 54);
		assertTile(3, 3, 204);
		assertEquals(list(2, 3, 3), data().getChgBgmList().get(6));
		assertEquals(size, cell(R.id.rowslayout, 1, 1).getLayoutParams().width);
		assertEquals(10, ((ScrollView) mActivity.findViewById(R.id.vartical)).getScrollY());
		// The undo history survives: one undo removes the BGM zone and its entry, but not the
		// brick.
		button(R.id.btn_return);
		assertTile(3, 3, 1);
		assertEquals(list(-1, -1, -1), data().getChgBgmList().get(6));
		assertTile(2, 2, 54);
		// The restored editor still has changes, so back asks instead of finishing.
		key(KeyEvent.KEYCODE_BACK);
		assertFalse(mActivity.isFinishing());
	}
}
