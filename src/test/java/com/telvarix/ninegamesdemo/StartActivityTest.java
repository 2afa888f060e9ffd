/*
 * Starts the app through the launcher that the package manager reports and checks the first
 * screen. The test reads the language label with nothing chosen, then clicks start and settings.
 * After each click it checks which activity the intent names.
 */
package com.telvarix.ninegamesdemo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.telvarix.ninegamesdemo.activities.MainActivityNineGames;
import com.telvarix.ninegamesdemo.activities.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher that the manifest declares opens the start screen. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	/** Launches the activity that the package manager names as this app's launcher. */
	static Activity launchApp() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		// The launcher comes from the manifest rather than from a named class, so the test checks
		// what is really declared.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass throws ClassCastException if the declared launcher is not an Activity.
		Class<? extends Activity> start = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// The launch intent is passed on so the activity starts as the system would start it.
		return Robolectric.buildActivity(start, launch).setup().get();
	}

	@Test
	public void launcherShowsLanguageAndOpensMenuAndSettings() throws Exception {
		Activity start = launchApp();

		// With no language saved, the label is expected to show English.
		assertEquals(start.getString(R.string.language_english),
				((TextView) start.findViewById(R.id.txtLanguage)).getText().toString());

		start.findViewById(R.id.btnStart).performClick();
		// getNextStartedActivity removes the intent it returns, so each click's intent is checked
		// on its own.
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(MainActivityNineGames.class.getName(), next.getComponent().getClassName());

		start.findViewById(R.id.btnSettings).performClick();
		next = shadowOf(start).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
	}
}
