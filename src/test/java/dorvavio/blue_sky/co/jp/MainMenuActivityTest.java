/*
 * Drives the main menu activity under Robolectric and checks what each of its controls does. setUp
 * registers media info for the menu BGM resource so that the shadow player can prepare it, and it
 * records every MediaPlayer created through a create listener before it builds the activity up to
 * the resumed state. The tests then read the newest recorded player, follow the intents that the
 * buttons start, and check the click sound through the SoundPool held by the application. Views
 * bound to android:onClick handlers are found by walking the view tree and matching the listener's
 * method name, so those handlers need no view ids.
 */
package dorvavio.blue_sky.co.jp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.renravia.gm2lib.CommonLib;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The main menu: version label, menu BGM, the three main buttons and the link handlers of the layout.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {
	/**
	 * Every player created during a test, in creation order, filled by the create listener; the
	 * last entry is the newest player, which is how the tests find the BGM player that is current.
	 */
	private final List<MediaPlayer> mPlayers = new ArrayList<>();
	private ActivityController<MainMenuActivity> mController;
	private MainMenuActivity mActivity;

	@Before
	public void setUp() {
		// MediaPlayer.create(context, R.raw.bgm_02) plays this data source
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://dorvavio.blue_sky.co.jp/" + R.raw.bgm_02),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Registered before the activity is built, so players created during setup are recorded
		// too.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> mPlayers.add(player));
		// setup() takes the activity through create, start and resume, so the BGM is already
		// playing when a test begins.
		mController = Robolectric.buildActivity(MainMenuActivity.class).setup();
		mActivity = mController.get();
	}

	@Test
	public void versionLabelBgmAndSixTaps() {
		TextView version = mActivity.findViewById(R.id.version);
		// versionName of AndroidManifest.xml
		assertEquals("1.0.0", version.getText().toString());

		// The newest recorded player is the one that setup left playing.
		MediaPlayer bgm = mPlayers.get(mPlayers.size() - 1);
		assertEquals(R.raw.bgm_02, shadowOf(bgm).getSourceResId());
		assertEquals(State.STARTED, shadowOf(bgm).getState());
		mController.pause();
		assertEquals(State.PAUSED, shadowOf(bgm).getState());
		mController.resume();
		// Resuming creates a new player rather than restarting the paused one, so the newest entry
		// is compared with the old one by identity.
		MediaPlayer again = mPlayers.get(mPlayers.size() - 1);
		assertTrue(again != bgm);
		assertEquals(State.STARTED, shadowOf(again).getState());
		// the paused player is released, not left behind
		assertEquals(State.END, shadowOf(bgm).getState());

		// Five taps leave the label as it was and the sixth tap changes it, so the switch happens
		// on exactly the sixth tap.
		for (int i = 0; i < 5; i++) version.performClick();
		assertEquals("1.0.0", version.getText().toString());
		version.performClick();
		assertEquals(" test", version.getText().toString());
	}

	@Test
	public void editorButtonOpensMapList() {
		mActivity.findViewById(R.id.button_editor).performClick();
		Intent next = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(MapListActivity.class.getName(), next.getComponent().getClassName());
		assertClickSound();
	}

	@Test
	public void playAndSelectHandOverToTheGame() {
		ShadowActivity shadow = shadowOf(mActivity);
		mActivity.findViewById(R.id.playImageButton).performClick();
		Intent play = shadow.getNextStartedActivity();
		assertEquals(CommonLib.GAME_PACKAGE, play.getPackage());
		assertEquals(1, play.getIntExtra("key.mode", 0));
		mActivity.findViewById(R.id.selectImageButton).performClick();
		Intent select = shadow.getNextStartedActivity();
		assertEquals(CommonLib.GAME_PACKAGE, select.getPackage());
		assertEquals(2, select.getIntExtra("key.mode", 0));
	}

	@Test
	public void linkHandlersStartTheirIntents() {
		// Each share URL carries its text percent-encoded with Uri.encode, so the expected strings
		// are built the same way from the string resources.
		String text = Uri.encode(mActivity.getString(R.string.introduce_facebook));
		assertView("snsImageButtonOnClick", "https://play.google.com/store/apps/developer?id=Example+Developer");
		assertView("webManualImageButtonOnClick", "https://www.youtube.com/watch?v=papr3FO3v-I");
		assertView("reviewImageButtonOnClick", "market://details?id=dorvavio.blue_sky.co.jp");
		assertView("logoFaceBookImageButtonOnClick", "https://www.facebook.com/sharer/sharer.php?u=" + text);
		assertView("logoTwitterImageButtonOnClick", "https://twitter.com/intent/tweet?text="
				+ Uri.encode(mActivity.getString(R.string.introduce_line)));
		assertView("logoLineImageButtonOnClick", "https://line.me/R/msg/text/?"
				+ Uri.encode(mActivity.getString(R.string.introduce_line)));
		assertView("logoWeiboImageButtonOnClick", "https://service.weibo.com/share/share.php?title="
				+ Uri.encode(mActivity.getString(R.string.introduce_weibo)));

		// The info handler starts InfomationActivity by explicit component rather than by a view
		// intent.
		click("infoImageButtonOnClick");
		assertEquals(InfomationActivity.class.getName(),
				shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());

		// ranking and map-edit only play the click sound
		for (String handler : new String[] { "rankingImageButtonOnClick", "mapEditImageButtonOnClick" }) {
			// The record of played sounds is cleared for each handler, so wasResourcePlayed
			// reflects only this click.
			clickSoundPool().clearPlayed();
			click(handler);
			// getNextStartedActivity gives null when nothing has been started since the last call,
			// which shows that the handler starts no intent.
			assertNull(shadowOf(mActivity).getNextStartedActivity());
			assertClickSound();
		}
	}

	/**
	 * Clicks the view bound to the handler, then takes the next started intent; it must be
	 * ACTION_VIEW with exactly this URI string.
	 */
	private void assertView(String handler, String url) {
		click(handler);
		Intent intent = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(url, intent.getData().toString());
	}

	private ShadowSoundPool clickSoundPool() {
		// The SoundPool is read by reflection from the field named soundPool on the object that
		// Globals.getmSe returns.
		Se se = ((Globals) mActivity.getApplication()).getmSe();
		return shadowOf((android.media.SoundPool) ReflectionHelpers.getField(se, "soundPool"));
	}

	private void assertClickSound() {
		assertTrue(clickSoundPool().wasResourcePlayed(R.raw.se_01));
	}

	/** Clicks the menu view that the layout binds to the handler (android:onClick). */
	private void click(String handler) {
		View view = find(mActivity.getWindow().getDecorView(), handler);
		assertTrue("no view bound to " + handler, view != null);
		view.performClick();
	}

	/**
	 * Depth-first search from this view. A view matches when its click listener is the
	 * DeclaredOnClickListener that android:onClick creates and that listener's mMethodName equals
	 * the handler. The first match in child order wins, and null means no view in the tree is
	 * bound to it.
	 */
	private static View find(View view, String handler) {
		// getListenerInfo creates the holder on demand, so the field read that follows always has
		// an object to read from.
		Object info = ReflectionHelpers.callInstanceMethod(view, "getListenerInfo");
		Object listener = ReflectionHelpers.getField(info, "mOnClickListener");
		if (listener != null && listener.getClass().getSimpleName().equals("DeclaredOnClickListener")
				&& handler.equals(ReflectionHelpers.getField(listener, "mMethodName"))) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), handler);
				if (found != null) return found;
			}
		}
		return null;
	}
}
