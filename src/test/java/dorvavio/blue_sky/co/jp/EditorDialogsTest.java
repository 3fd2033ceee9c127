/*
 * Drives the map list and map editor in Robolectric through their dialog fragments, finding each
 * dialog by its fragment tag and tapping views inside it. Media playback is faked: setUp gives
 * every source a one-second length and records each MediaPlayer created, and assertPlaying checks
 * that the newest one holds the expected BGM resource and is started. Editor tests start a 10x10
 * editor from an intent, pick palette entries by position, tap cells through the rows layout, and
 * read results from the activity's private MapEditorData with ReflectionHelpers. The main looper
 * is idled after each action so posted work and fragment transactions finish before checks.
 */
package dorvavio.blue_sky.co.jp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.renravia.dorvavio.dialog.BgmSelectionDialogFragment;
import jp.co.renravia.dorvavio.dialog.BgmSetDialogFragment;
import jp.co.renravia.gm2lib.MapEditorData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.util.ReflectionHelpers;

/**
 * The dialogs built on the app's widgets: create map (seek bars), BGM selection and BGM set
 * (radio table), the palette grids.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorDialogsTest {
	/**
	 * Every MediaPlayer created during a test, in creation order; last() reads the newest, taken
	 * as the current preview.
	 */
	private final List<MediaPlayer> mPlayers = new ArrayList<>();

	@Before
	public void setUp() {
		// every BGM resource plays as a 1 s sound
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// The listener runs on each player creation, so a new preview player lands at the end of
		// the list.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> mPlayers.add(player));
	}

	@Test
	public void createMapBarsGiveTenToFortyAndOkOpensTheEditor() {
		MapListActivity list = Robolectric.setupActivity(MapListActivity.class);
		list.findViewById(R.id.create_map_button).performClick();
		Dialog dialog = dialog(list, "create_map");
		VerticalSeekBar rowsBar = dialog.findViewById(R.id.SeekBar01);
		SeekBar colsBar = dialog.findViewById(R.id.bar_cols);
		TextView rows = dialog.findViewById(R.id.text_rows);
		TextView cols = dialog.findViewById(R.id.text_cols);
		assertEquals("10", rows.getText().toString());
		assertEquals("10", cols.getText().toString());
		// Taller than wide confirms the rows bar is laid out vertically.
		assertTrue(rowsBar.getHeight() > rowsBar.getWidth());

		// the vertical bar is dragged up and down: top 40 rows, bottom 10
		drag(rowsBar, 0);
		assertEquals("40", rows.getText().toString());
		drag(rowsBar, rowsBar.getHeight());
		assertEquals("10", rows.getText().toString());
		drag(rowsBar, rowsBar.getHeight() / 2);
		// Both bars show 10 + progress, so maximum progress reads 40 and zero reads 10.
		assertEquals(String.valueOf(10 + rowsBar.getProgress()), rows.getText().toString());
		drag(rowsBar, 0);
		colsBar.setProgress(colsBar.getMax());
		assertEquals("40", cols.getText().toString());
		colsBar.setProgress(0);
		assertEquals("10", cols.getText().toString());
		// Progress 7 gives 17 columns; rows were left at 40 by the drag to the top.
		colsBar.setProgress(7);

		dialog.findViewById(R.id.ok_button).performClick();
		Intent editor = shadowOf(list).getNextStartedActivity();
		assertEquals(MapEditorActivity.class.getName(), editor.getComponent().getClassName());
		// The editor receives the chosen size as the int extras "rows" and "cols".
		assertEquals(40, editor.getIntExtra("rows", 0));
		assertEquals(17, editor.getIntExtra("cols", 0));
	}

	@Test
	public void bgmSelectionPreviewsTheChoiceAndOkReportsIt() {
		MapEditorActivity editor = newEditor();
		// The save button opens the property dialog, whose bgm button opens the selection dialog.
		editor.findViewById(R.id.savemap).performClick();
		dialog(editor, "map_proprty_setting").findViewById(R.id.bgm).performClick();
		AlertDialog select = (AlertDialog) dialog(editor, "bgm_selection");
		RadioButton radio5 = select.findViewById(R.id.radio5);
		RadioButton radio3 = select.findViewById(R.id.radio3);

		// A radio tap starts a preview; assertPlaying checks the newest player's source and state.
		radio5.performClick();
		assertPlaying(5);
		// the buttons of all rows are one group
		radio3.performClick();
		assertTrue(radio3.isChecked());
		assertFalse(radio5.isChecked());
		assertPlaying(3);

		// OK stops the preview and reopens the property dialog showing the chosen BGM's title.
		select.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(last().isPlaying());
		// the property dialog comes back with the chosen BGM
		TextView title = dialog(editor, "map_proprty_setting").findViewById(R.id.text_title);
		assertEquals(editor.getString(R.string.bgm_3), title.getText().toString());

		// OK without a new choice keeps the title
		dialog(editor, "map_proprty_setting").findViewById(R.id.bgm).performClick();
		select = (AlertDialog) dialog(editor, "bgm_selection");
		// Reopening shows the current choice, radio3, already checked.
		assertTrue(((RadioButton) select.findViewById(R.id.radio3)).isChecked());
		select.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		title = dialog(editor, "map_proprty_setting").findViewById(R.id.text_title);
		assertEquals(editor.getString(R.string.bgm_3), title.getText().toString());

		// Back acts as cancel: the preview stops and the property dialog comes back unchanged
		dialog(editor, "map_proprty_setting").findViewById(R.id.bgm).performClick();
		select = (AlertDialog) dialog(editor, "bgm_selection");
		((RadioButton) select.findViewById(R.id.radio5)).performClick();
		// The dialog is closed with Back instead of a button.
		select.onBackPressed();
		idle();
		assertFalse(last().isPlaying());
		title = dialog(editor, "map_proprty_setting").findViewById(R.id.text_title);
		assertEquals(editor.getString(R.string.bgm_3), title.getText().toString());
	}

	@Test
	public void bgmSetPreviewsAndOkReportsNumberAndDelay() {
		MapEditorActivity editor = newEditor();
		pick(editor, "item_selection_gridview", 20); // BGM zone
		tile(editor, 5, 5).performClick();
		AlertDialog set = (AlertDialog) dialog(editor, "bgm_set");
		// A new zone opens with BGM 1 checked.
		assertTrue(((RadioButton) set.findViewById(R.id.radio1)).isChecked());

		((RadioButton) set.findViewById(R.id.radio4)).performClick();
		assertPlaying(4);
		((EditText) set.findViewById(R.id.delayEditText)).setText("7");
		set.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();

		assertFalse(last().isPlaying());
		MapEditorData data = ReflectionHelpers.getField(editor, "mMapEditorData");
		// The record lands in slot 4, the chosen BGM number, as [delay, row, col]; other slots
		// stay [-1, -1, -1] and the cell holds tile 204.
		assertEquals(Arrays.asList(7, 5, 5), data.getChgBgmList().get(4));
		assertEquals(Arrays.asList(-1, -1, -1), data.getChgBgmList().get(1));
		assertEquals(204, (int) data.getTileLayerData().get(5).get(5));

		// an empty delay is harmless: the zone keeps the delay the dialog opened with
		tile(editor, 5, 5).performClick();
		set = (AlertDialog) dialog(editor, "bgm_set");
		((EditText) set.findViewById(R.id.delayEditText)).setText("");
		set.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Arrays.asList(7, 5, 5), data.getChgBgmList().get(4));

		// Back stops the preview and keeps the zone
		tile(editor, 5, 5).performClick();
		set = (AlertDialog) dialog(editor, "bgm_set");
		((RadioButton) set.findViewById(R.id.radio2)).performClick();
		assertPlaying(2);
		set.onBackPressed();
		idle();
		assertFalse(last().isPlaying());
		assertEquals(Arrays.asList(7, 5, 5), data.getChgBgmList().get(4));
	}

	@Test
	public void bgmDialogsWorkInARestartedProcess() {
		ActivityController<MapEditorActivity> controller = editorController();
		pick(controller.get(), "item_selection_gridview", 20); // BGM zone
		tile(controller.get(), 5, 5).performClick();
		dialog(controller.get(), "bgm_set");
		// a new process starts without the dialogs' static fields
		ReflectionHelpers.setStaticField(BgmSetDialogFragment.class, "mGlobals", null);
		// recreate rebuilds the activity and its restored dialog fragments, which must then work
		// with the static field cleared.
		controller.recreate();
		MapEditorActivity editor = controller.get();
		AlertDialog set = (AlertDialog) dialog(editor, "bgm_set");
		((RadioButton) set.findViewById(R.id.radio4)).performClick();
		assertPlaying(4);
		set.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		MapEditorData data = ReflectionHelpers.getField(editor, "mMapEditorData");
		// With the delay field left alone, the zone is stored with delay 0.
		assertEquals(Arrays.asList(0, 5, 5), data.getChgBgmList().get(4));

		editor.findViewById(R.id.savemap).performClick();
		dialog(editor, "map_proprty_setting").findViewById(R.id.bgm).performClick();
		dialog(editor, "bgm_selection");
		ReflectionHelpers.setStaticField(BgmSelectionDialogFragment.class, "mGlobals", null);
		controller.recreate();
		editor = controller.get();
		AlertDialog select = (AlertDialog) dialog(editor, "bgm_selection");
		((RadioButton) select.findViewById(R.id.radio3)).performClick();
		assertPlaying(3);
		select.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// After the recreate, the selection still reports back to the property dialog.
		TextView title = dialog(editor, "map_proprty_setting").findViewById(R.id.text_title);
		assertEquals(editor.getString(R.string.bgm_3), title.getText().toString());
	}

	@Test
	public void paletteGridsReportTheTappedEntry() {
		MapEditorActivity editor = newEditor();
		MapEditorData data = ReflectionHelpers.getField(editor, "mMapEditorData");
		pick(editor, "item_selection_gridview", 0); // brick
		tile(editor, 5, 4).performClick();
		// Palette entry 0 writes tile 54 straight into the cell.
		assertEquals(54, (int) data.getTileLayerData().get(5).get(4));

		pick(editor, "item_selection_gridview", 6); // sturdy wooden box: asks for its item
		tile(editor, 5, 5).performClick();
		// The box tap opened the item_set dialog; its entry 4 stores tile 57 in the cell and a
		// [169, 5, 5] record in the box list.
		pick(editor, "item_set", 4); // key
		assertEquals(57, (int) data.getTileLayerData().get(5).get(5));
		assertEquals(Arrays.asList(169, 5, 5), data.getItemInBoxList().get(0));
	}

	private MapEditorActivity newEditor() {
		return editorController().get();
	}

	/**
	 * A fresh 10x10 editor, with the looper idled so start-up work has run.
	 */
	private static ActivityController<MapEditorActivity> editorController() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapEditorActivity.class);
		intent.putExtra("rows", 10);
		intent.putExtra("cols", 10);
		ActivityController<MapEditorActivity> controller = Robolectric.buildActivity(MapEditorActivity.class, intent).setup();
		idle();
		return controller;
	}

	/** Opens the object palette (or uses the open item dialog) and taps the entry. */
	private void pick(MapEditorActivity editor, String tag, int position) {
		if (tag.equals("item_selection_gridview")) editor.findViewById(R.id.objmenu).performClick();
		GridView grid = dialog(editor, tag).findViewById(R.id.gridview);
		// The clicked view comes from the adapter for that position, and the position doubles as
		// the row id.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		idle();
	}

	private static View tile(MapEditorActivity editor, int row, int col) {
		ViewGroup rows = editor.findViewById(R.id.rowslayout);
		// Row r of the rows layout is a ViewGroup whose child c is the view for cell (r, c).
		return ((ViewGroup) rows.getChildAt(row)).getChildAt(col);
	}

	private static Dialog dialog(Activity activity, String tag) {
		// Idling first commits pending fragment transactions, so a dialog just requested can be
		// found.
		idle();
		DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
		// Fails with the tag in the message if the fragment is missing or its dialog is not
		// showing.
		assertTrue("no dialog " + tag, fragment != null && fragment.getDialog().isShowing());
		return fragment.getDialog();
	}

	private static void drag(View bar, float y) {
		long now = SystemClock.uptimeMillis();
		// Down and up at one point on the bar's horizontal centre; y is measured from the bar's
		// top, so 0 is the top edge.
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
	}

	private MediaPlayer last() {
		return mPlayers.get(mPlayers.size() - 1);
	}

	private void assertPlaying(int bgm) {
		// The BGM number indexes BgmManager.BGM_RESOURCE_ID; the newest player must use that
		// resource and be in the STARTED state.
		assertEquals(BgmManager.BGM_RESOURCE_ID[bgm], shadowOf(last()).getSourceResId());
		assertEquals(State.STARTED, shadowOf(last()).getState());
	}

	private static void idle() {
		// Runs the tasks already due on the main looper without advancing its clock.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
