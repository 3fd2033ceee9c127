/*
 * Runs the app's launch path in Robolectric and prints what it finds instead of asserting. It
 * resolves the activity that answers a launcher intent for this package, starts it, advances the
 * main looper one second, then starts the activity the launcher requested and prints its class,
 * whether the launcher activity is finishing, and the text of its version view.
 */
package dorvavio.blue_sky.co.jp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric as a launcher does (README: mvn -q test -Dtest=AppStart) and prints
 * the screen that comes up after the splash. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Takes the first match; setPackage above limits the query to this app.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
		System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
		Activity splash = Robolectric.buildActivity((Class<Activity>) Class.forName(info.activityInfo.name), launch).setup().get();
		System.out.println("launcher: " + splash.getClass().getSimpleName());
		// Advancing one second of main-looper time lets delayed work posted by the launcher
		// activity run before its next intent is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent next = shadowOf(splash).getNextStartedActivity();
		Activity screen = Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
		System.out.println("splash finished: " + splash.isFinishing());
		System.out.println("screen: " + screen.getClass().getSimpleName() + ", version label: "
				+ ((TextView) screen.findViewById(R.id.version)).getText());
	}
}
