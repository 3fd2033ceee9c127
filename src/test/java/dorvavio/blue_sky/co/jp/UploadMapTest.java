package dorvavio.blue_sky.co.jp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Map;

import jp.co.renravia.gm2lib.CE2MapData;
import jp.co.renravia.gm2lib.Ce2Convert;
import jp.co.renravia.gm2lib.MapEditorData;
import jp.co.renravia.upload.UploadServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Upload from the map list to the upload server stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadMapTest {
	/**
	 * The server the property currently points at; the second test replaces it, and tearDown stops
	 * whichever one is current.
	 */
	private HttpServer mServer;

	@After
	public void tearDown() {
		if (mServer != null) mServer.stop(0);
		// Cleared so that later tests do not post to a server that has been stopped.
		System.clearProperty("mapeditor.upload.url");
	}

	@Test
	public void uploadSignsInFirstThenRefusesAnIncompleteMap() throws Exception {
		// Port 0 lets the server pick a free port, which serve puts into the URL.
		serve(UploadServer.start(0));
		// complete is 0, so the map has not been cleared.
		saveMap(0);
		MapListActivity list = Robolectric.setupActivity(MapListActivity.class);
		// not signed in: the button only signs in
		list.findViewById(R.id.upload_button).performClick();
		idle();
		assertNull(list.getFragmentManager().findFragmentByTag("upload_map"));

		// The second press is now signed in and reaches the confirmation dialog.
		confirmUpload(list);
		assertEquals(list.getString(R.string.err_upload), resultMessage(list));
		// The refusal happens in the app, so nothing was posted.
		assertNull(UploadServer.getLastReceived());
	}

	@Test
	public void completeMapIsPostedAndTheAnswerShown() throws Exception {
		serve(UploadServer.start(0));
		// The expected layer_data0 comes from converting the same saved editor data.
		CE2MapData saved = new Ce2Convert(1).EditorData2CE2MapData(saveMap(1));
		MapListActivity list = Robolectric.setupActivity(MapListActivity.class);
		// This first press only signs in.
		list.findViewById(R.id.upload_button).performClick();
		confirmUpload(list);
		assertEquals(list.getString(R.string.dialog_ul_ok_message), resultMessage(list));

		Map<String, String> got = UploadServer.getLastReceived();
		// Player id and author come from the signed-in current player.
		assertEquals("local_player", got.get("player_id"));
		assertEquals("Local Player", got.get("author"));
		assertEquals("Upload test", got.get("name"));
		// width is the column count (12) and height the row count (10) of the map saveMap creates.
		assertEquals("12", got.get("width"));
		assertEquals("10", got.get("height"));
		assertEquals("1", got.get("complete"));
		assertEquals("0", got.get("darkness"));
		assertEquals(saved.getLayer_data0(), got.get("layer_data0"));
		// Only the key's presence is checked, not its value.
		assertTrue(got.containsKey("object_group0"));

		// a server that answers NG
		mServer.stop(0);
		// serve points the property at the new server's free port before the retry.
		serve(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
		// The body is read before answering, and the response length 2 matches the "NG" bytes.
		mServer.createContext("/upload", exchange -> {
			exchange.getRequestBody().readAllBytes();
			exchange.sendResponseHeaders(200, 2);
			exchange.getResponseBody().write("NG".getBytes());
			exchange.close();
		});
		mServer.start();
		((AlertDialog) dialog(list, "result_upload_map")).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		confirmUpload(list);
		// An NG answer leads to the error message rather than the OK one.
		assertEquals(list.getString(R.string.dialog_ul_err_message), resultMessage(list));
	}

	private void serve(HttpServer server) {
		mServer = server;
		// Both tests pass port 0, so the URL uses the port the server actually bound.
		System.setProperty("mapeditor.upload.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/upload");
	}

	/** A 10 x 12 map saved as the editor saves it; complete as the game's clear report sets it. */
	private static MapEditorData saveMap(int complete) {
		Ce2Convert convert = new Ce2Convert(1);
		// 10 rows by 12 columns.
		MapEditorData data = convert.CreateMap(RuntimeEnvironment.getApplication(), 10, 12);
		data.setName("Upload test");
		data.setComplete(complete);
		// EditorData2Db returns 0 on success.
		assertEquals(0, convert.EditorData2Db(RuntimeEnvironment.getApplication(), data));
		return data;
	}

	/** Upload button (signed in), then OK on the confirm dialog. */
	private static void confirmUpload(MapListActivity list) {
		list.findViewById(R.id.upload_button).performClick();
		((AlertDialog) dialog(list, "upload_map")).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** The result dialog's message, once the answer has come back (bounded wait). */
	private static String resultMessage(Activity activity) throws InterruptedException {
		// Polls at most 200 times with 25 ms sleeps (about 5 s), idling each time so a posted
		// result can show the dialog, and stops as soon as the fragment exists.
		for (int i = 0; i < 200 && activity.getFragmentManager().findFragmentByTag("result_upload_map") == null; i++) {
			Thread.sleep(25);
			idle();
		}
		// If the dialog never appears, dialog() fails with "no dialog result_upload_map".
		return ((TextView) dialog(activity, "result_upload_map").findViewById(android.R.id.message)).getText().toString();
	}

	private static android.app.Dialog dialog(Activity activity, String tag) {
		idle();
		DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
		// The fragment must exist and its dialog must be showing, not just be attached.
		assertTrue("no dialog " + tag, fragment != null && fragment.getDialog().isShowing());
		return fragment.getDialog();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
