/*
 * Checks the data and settings rules the games and screens rest on, each as a separate Robolectric
 * test. The game data tests walk every constant of the question and object enums. The settings
 * tests work on the shared AppSettings.s instance: they fire its events, save and reload its
 * values, and switch the app's language. The setter calls that come first decide what each
 * assertion sees.
 */
package com.telvarix.ninegamesdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.telvarix.ninegamesdemo.gameone.questions.EObjectsGameOne;
import com.telvarix.ninegamesdemo.gameone.questions.EQuestions;
import com.telvarix.ninegamesdemo.gametwo.questions.ECategories;
import com.telvarix.ninegamesdemo.gametwo.questions.EObjectsGameTwo;
import com.telvarix.ninegamesdemo.utils.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** The rules that the app rests on: the games' data, the settings' events and the language. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void everyGameOneQuestionCanBeAnsweredAndAnimated() {
		// These five drawables are the only images the test accepts for a question's getWhoNeed
		// object.
		List<Integer> animated = Arrays.asList(R.drawable.game_one_fermier1, R.drawable.game_one_caine2,
				R.drawable.game_one_cal2, R.drawable.game_one_gaina2, R.drawable.game_one_iepure);
		for (EQuestions question : EQuestions.values()) {
			List<EObjectsGameOne> answers = question.getRaspunsuri();
			// Each question needs exactly four choices.
			assertEquals(4, answers.size());
			// Exactly one choice must be the correct one, so a correct answer listed twice also
			// fails.
			assertEquals(1, answers.stream().filter(a -> a == question.getRaspunsCorect()).count());
			assertTrue(question.name(), animated.contains(question.getWhoNeed().getImagineObiect()));
			// Looking a question up by its own id must give it back, so two questions sharing an
			// id fail here.
			assertEquals(question, EQuestions.getIntrebare(question.getId()));
		}
	}

	@Test
	public void gameTwoHasEnoughOfEachKindForEightLevelsAndFitsTheTables() {
		for (ECategories kind : ECategories.values()) {
			long count = Arrays.stream(EObjectsGameTwo.values()).filter(o -> o.getCategorieObiect() == kind).count();
			// Every category must have 8 or 9 objects; a category with 7 or 10 fails and the
			// message shows its count.
			assertTrue(kind + ": " + count, count >= 8 && count <= 9);
		}
	}

	/**
	 * A null key gives an empty map, which lets a test fire an event that lacks the key.
	 */
	private static HashMap<String, String> payload(String key, String value) {
		HashMap<String, String> data = new HashMap<String, String>();
		if (key != null) {
			data.put(key, value);
		}
		return data;
	}

	@Test
	public void settingsEventsSetLanguageAndSound() {
		AppSettings settings = AppSettings.s;
		// The events reach the settings only after the settings object is registered as their
		// observer.
		settings.languageTypesEvent.addObserver(settings);
		settings.showSoundOnOffEvent.addObserver(settings);

		settings.languageTypesEvent.fire(payload("selectedIndex", "2"));
		assertEquals(2, settings.getLanguageType());
		try {
			// A selectedIndex that is not a number must throw NumberFormatException and leave the
			// language at 2.
			settings.languageTypesEvent.fire(payload("selectedIndex", "Romanian"));
			fail("a language that is not a number");
		} catch (NumberFormatException expected) {
			assertEquals(2, settings.getLanguageType());
		}

		// Upper-case "TRUE" is expected to turn sound on.
		settings.showSoundOnOffEvent.fire(payload("isChecked", "TRUE"));
		assertTrue(settings.isSound());
		// An empty map, without isChecked, is expected to turn sound off.
		settings.showSoundOnOffEvent.fire(payload(null, null));
		assertFalse(settings.isSound());
		// A payload that is not a map must not throw and leaves sound off.
		settings.showSoundOnOffEvent.fire("not a map");
		assertFalse(settings.isSound());
	}

	@Test
	public void settingsSavedAllAtOnceLoadAgain() {
		AppSettings settings = AppSettings.s;
		settings.setLangugageType(2);
		settings.setSound(false);
		settings.saveSharedSettingsAll();
		// initDefaults runs between saving and loading, so the values asserted after it have to
		// come through loadSharedSettings.
		settings.initDefaults();
		settings.loadSharedSettings();
		assertEquals(2, settings.getLanguageType());
		assertFalse(settings.isSound());
	}

	@Test
	public void languageTypeChoosesTheTexts() {
		Application app = RuntimeEnvironment.getApplication();
		AppSettings.s.setLangugageType(2);
		// The language type only reaches app.getString once setLanguage is called with it.
		AppSettings.setLanguage(app);
		assertEquals("Da", app.getString(R.string.yes));
		AppSettings.s.setLangugageType(1);
		AppSettings.setLanguage(app);
		assertEquals("Yes", app.getString(R.string.yes));
		// A type outside 1 and 2, here 7, is expected to give the same texts as type 2.
		AppSettings.s.setLangugageType(7);
		AppSettings.setLanguage(app);
		assertEquals("Da", app.getString(R.string.yes));
	}
}
