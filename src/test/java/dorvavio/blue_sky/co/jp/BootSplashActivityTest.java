/*
 * Checks the splash activity, the information screen and the backup wiring in Robolectric. The
 * splash test runs the splash twice: once waiting on the main looper, where nothing starts by 900
 * ms but the main menu has started by 1100 ms, and once tapping the next button, where the menu
 * starts without any wait. The backup test checks that the manifest names FileBackupAgent, that
 * the agent finds its file after a splash run, and that each preference setter reports one data
 * change to BackupManager.
 */
package dorvavio.blue_sky.co.jp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.backup.BackupManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Start, information screen and backup.
 */
@RunWith(RobolectricTestRunner.class)
public class BootSplashActivityTest {

	@Test
	public void splashOpensDatabaseThenMainMenuAfterOneSecondOrNextTap() {
		Context context = RuntimeEnvironment.getApplication();
		// Robolectric creates the app's own Application subclass, Globals.
		assertTrue(context instanceof Globals);
		ActivityController<BootSplashActivity> controller = Robolectric.buildActivity(BootSplashActivity.class).setup();
		BootSplashActivity splash = controller.get();
		// Setting up the splash alone is enough to create the mapeditor.db file.
		assertTrue(context.getDatabasePath("mapeditor.db").exists());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
		// After handing over, the splash is finishing, in both the timed and the tapped run.
		assertTrue(splash.isFinishing());

		BootSplashActivity tapped = Robolectric.buildActivity(BootSplashActivity.class).setup().get();
		tapped.findViewById(R.id.nextImageButton).performClick();
		assertEquals(MainMenuActivity.class.getName(), shadowOf(tapped).getNextStartedActivity().getComponent().getClassName());
		assertTrue(tapped.isFinishing());
	}

	@Test
	public void informationScreenShowsItsText() {
		InfomationActivity info = Robolectric.buildActivity(InfomationActivity.class).setup().get();
		// The information screen's content view has a TextView as its first child, holding
		// R.string.info_ver.
		String shown = ((TextView) ((android.view.ViewGroup) info.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
		assertEquals(info.getString(R.string.info_ver), shown);
	}

	@Test
	public void backupAgentFindsDatabaseAndPreferenceSettersTellBackupManager() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(FileBackupAgent.class.getName(), context.getApplicationInfo().backupAgentName);
		Robolectric.buildActivity(BootSplashActivity.class).setup();
		FileBackupAgent agent = Robolectric.setupBackupAgent(FileBackupAgent.class);
		assertTrue(new File(agent.getFilesDir(), FileBackupAgent.FILENAME).exists());

		BackupManager backupManager = new BackupManager(context);
		// The count is compared as a difference, so calls made during setup do not matter; two
		// setters must add exactly 2.
		int before = shadowOf(backupManager).getDataChangedCount();
		MyPreference preference = new MyPreference(context);
		preference.setHelpTutorial(2);
		preference.setSound(false);
		assertEquals(before + 2, shadowOf(backupManager).getDataChangedCount());
		// The stored tutorial value reads back through the getter.
		assertEquals(2, preference.getHelpTutorial());
	}
}
