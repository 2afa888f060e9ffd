/*
 * Follows a language and sound choice from the settings screen to storage and to the screens
 * opened after it. The main menu opens the settings, and clicks there pick the second language and
 * turn sound off. The test then checks the saved preferences and a freshly built AppSettings. A
 * new settings screen and the start screen must show the choice. When the paused menu resumes, it
 * must set the music volume to match the sound setting.
 */
package com.telvarix.ninegamesdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telvarix.ninegamesdemo.activities.MainActivityNineGames;
import com.telvarix.ninegamesdemo.activities.SettingsActivity;
import com.telvarix.ninegamesdemo.activities.StartActivity;
import com.telvarix.ninegamesdemo.utils.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Language and sound are chosen in the settings and followed by the screens after. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	private static void clickRow(ListView list, int position) {
		// The row's view, position and id are passed as a real tap would pass them.
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
		// The looper is drained so that work posted by the click, such as opening or closing a
		// dialog, is done before the caller checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void languageAndSoundReachEveryScreenAfter() {
		Context context = RuntimeEnvironment.getApplication();
		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// A music volume of 5 lets the test tell apart muted (0) and restored (5).
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		ActivityController<MainActivityNineGames> menu = Robolectric.buildActivity(MainActivityNineGames.class).setup();

		menu.get().findViewById(R.id.btnSettings).performClick();
		Intent open = shadowOf(menu.get()).getNextStartedActivity();
		// The menu is paused now, so the later resume makes it apply the changed sound setting.
		menu.pause();
		PreferenceActivity settings = (PreferenceActivity) Robolectric.buildActivity(SettingsActivity.class, open).setup().get();
		// The looper is drained so the preference rows exist before getChildAt reads them.
		shadowOf(Looper.getMainLooper()).idle();
		ListView rows = settings.getListView();

		clickRow(rows, 0);
		AlertDialog languages = (AlertDialog) ShadowDialog.getLatestDialog();
		// Choosing the dialog's second entry is expected to store language type 2.
		clickRow(languages.getListView(), 1);
		assertFalse(languages.isShowing());
		TextView soundText = (TextView) ((ViewGroup) rows.getChildAt(1)).getChildAt(0);
		soundText.performClick();
		assertEquals(context.getString(R.string.string_showSoundStateOff), soundText.getText().toString());

		SharedPreferences saved = context.getSharedPreferences(AppSettings.SETTINGS_NAME, Context.MODE_PRIVATE);
		// The default of 1 keeps a missing key from passing as 2.
		assertEquals(2, saved.getInt(AppSettings.KEY_LANGUAGE, 1));
		// A fresh AppSettings proves the values are read back from the preferences, not kept in
		// memory.
		AppSettings.s = new AppSettings();
		AppSettings.s.setSharedPreferences(context);
		assertEquals(2, AppSettings.s.getLanguageType());
		assertFalse(AppSettings.s.isSound());

		PreferenceActivity again = (PreferenceActivity) Robolectric.buildActivity(SettingsActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView shown = again.getListView();
		// The first row's text must end with the chosen language's name.
		assertTrue(((TextView) ((ViewGroup) shown.getChildAt(0)).getChildAt(0)).getText().toString().endsWith(": Română"));
		assertEquals(again.getString(R.string.string_showSoundStateOff),
				((TextView) ((ViewGroup) shown.getChildAt(1)).getChildAt(0)).getText().toString());

		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertEquals(start.getString(R.string.language_romanian),
				((TextView) start.findViewById(R.id.txtLanguage)).getText().toString());

		menu.resume();
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		menu.pause();
		// The first settings screen's row still works on the same settings, so this click turns
		// sound back on and the next resume restores 5.
		soundText.performClick();
		menu.resume();
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}
}
