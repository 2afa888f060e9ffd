/*
 * Robolectric tests that open game two from the main menu and play it by dragging the first item
 * in the strip onto one of two places, chosen from the item's EObjectsGameTwo category. Each
 * level's items are counted in the strip and across the rows of the two tables, and the tests
 * check the score text, the next-level and congratulation dialogs, replay, scrolling, sounds and
 * mute, and player release. Setup passes the cover and closes the tutorial. Unlike game one, no
 * loading dialog is checked.
 */
package com.telvarix.ninegamesdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvarix.ninegamesdemo.dialogs.CongratulationDialog;
import com.telvarix.ninegamesdemo.dialogs.NextLevelDialog;
import com.telvarix.ninegamesdemo.gametwo.MainActivityGameTwo;
import com.telvarix.ninegamesdemo.gametwo.questions.ECategories;
import com.telvarix.ninegamesdemo.gametwo.questions.EObjectsGameTwo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Game two, played from the menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp")
public class GameTwoTest {

	private List<DataSource> sounds;
	private List<MediaPlayer> players;
	private ActivityController<MainActivityGameTwo> controller;
	private MainActivityGameTwo game;

	@Before
	public void openFromTheMenu() {
		sounds = Host.recordSounds();
		controller = Host.openFromMenu(R.id.btnGameTwo, MainActivityGameTwo.class);
		game = controller.get();
		players = Host.recordPlayers();
		Host.showsCover(game, R.id.game_two_layout_cover, R.drawable.game_two_cover);
		Host.closeTutorial();
	}

	private ViewGroup strip() {
		return (ViewGroup) game.findViewById(R.id.LinearLayoutButtonsPlace);
	}

	/** How many items stand in a side's table. */
	private int placed(int table) {
		// A side's table holds rows, and each row holds items. The count adds up the children of
		// every row, so an empty row adds nothing.
		ViewGroup rows = (ViewGroup) game.findViewById(table);
		int items = 0;
		for (int r = 0; r < rows.getChildCount(); r++) {
			items += ((ViewGroup) rows.getChildAt(r)).getChildCount();
		}
		return items;
	}

	private String score() {
		return ((TextView) game.findViewById(R.id.game_two_score_text_view)).getText().toString();
	}

	private static ECategories categoryOf(View item) {
		// The drawable's source resource id is matched against every EObjectsGameTwo image. An
		// image with no match fails the test.
		int image = shadowOf(((ImageView) item).getDrawable()).getCreatedFromResId();
		for (EObjectsGameTwo object : EObjectsGameTwo.values()) {
			if (object.getImagineObiect() == image) {
				return object.getCategorieObiect();
			}
		}
		throw new AssertionError("unknown item");
	}

	/** Drags the strip's first item onto its own side, or onto the other one. */
	private void dropFirst(boolean right) {
		View item = strip().getChildAt(0);
		boolean vegetable = categoryOf(item) == ECategories.LEGUME;
		// With right true, a LEGUME item goes to the Stanga place and any other item goes to the
		// Dreapta place; right false swaps them. For example, a non-LEGUME item with right false
		// goes to Stanga.
		int side = vegetable == right ? R.id.RelativeLayoutStangaPlace : R.id.RelativeLayoutDreaptaPlace;
		Host.drag(game, item, game.findViewById(side));
	}

	private List<Integer> stripImages() {
		// These are the strip's images in order, used to check that a replayed level is rebuilt
		// exactly as it started.
		List<Integer> images = new ArrayList<Integer>();
		for (int i = 0; i < strip().getChildCount(); i++) {
			images.add(shadowOf(((ImageView) strip().getChildAt(i)).getDrawable()).getCreatedFromResId());
		}
		return images;
	}

	@Test
	public void allEightLevelsArePlayedFromTheMenu() {
		for (int level = 1; level <= 8; level++) {
			// Level n starts with 9 - n items in each table and 2n in the strip. For level 3 that
			// is 6, 6 and 6, so every level holds 18 items in all.
			assertEquals(9 - level, placed(R.id.tableLayoutLeft));
			assertEquals(9 - level, placed(R.id.tableLayoutRight));
			assertEquals(2 * level, strip().getChildCount());
			// The scroll buttons are tried only on level 8, whose strip holds 16 items. GoLeft
			// scrolls to 160 and GoRight returns to 0, each checked after a second of looper time
			// and a drawn frame.
			if (level == 8) {
				View scroll = game.findViewById(R.id.HorizontalScrollView);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
				game.findViewById(R.id.imageButtonGoLeftPlace).performClick();
				Host.drawFrameAfter(game, Duration.ofSeconds(1));
				assertEquals(160, scroll.getScrollX());
				game.findViewById(R.id.imageButtonGoRightPlace).performClick();
				Host.drawFrameAfter(game, Duration.ofSeconds(1));
				assertEquals(0, scroll.getScrollX());
			}
			while (strip().getChildCount() > 0) {
				int items = strip().getChildCount();
				int left = placed(R.id.tableLayoutLeft);
				int right = placed(R.id.tableLayoutRight);
				// Each right drop removes one item from the strip and adds one to the two tables
				// together, whichever table it lands in.
				dropFirst(true);
				assertEquals(items - 1, strip().getChildCount());
				assertEquals(left + right + 1, placed(R.id.tableLayoutLeft) + placed(R.id.tableLayoutRight));
			}
			// Every level finished without a wrong drop adds 100, so level n ends at 100 n and the
			// final dialog shows 800.
			assertEquals(game.getString(R.string.score) + " " + 100 * level, score());
			if (level < 8) {
				NextLevelDialog next = (NextLevelDialog) ShadowDialog.getLatestDialog();
				// The next-level dialog shows the score followed by one space.
				assertEquals(100 * level + " ", ((TextView) next.findViewById(R.id.next_level_score)).getText().toString());
				next.getNextLevelButton().performClick();
			}
		}
		CongratulationDialog done = (CongratulationDialog) ShadowDialog.getLatestDialog();
		assertEquals("800", ((TextView) done.findViewById(R.id.final_scor)).getText().toString());
	}

	@Test
	public void wrongDropStaysAndCostsTheLevelAndReplayRebuildsIt() {
		List<Integer> level = stripImages();
		sounds.clear();
		// A wrong drop leaves the item in the strip, still 2, and both tables at 8. The last sound
		// asked for must be one of the three listed.
		dropFirst(false);
		assertEquals(2, strip().getChildCount());
		assertEquals(8, placed(R.id.tableLayoutLeft));
		assertEquals(8, placed(R.id.tableLayoutRight));
		List<DataSource> bad = Arrays.asList(Host.sound(R.raw.mai_incearca3), Host.sound(R.raw.mai_incearca1), Host.sound(R.raw.inca_odata));
		assertTrue(bad.contains(sounds.get(sounds.size() - 1)));

		// Finishing the level after a wrong drop leaves its score at 0. Replay rebuilds the same
		// strip images in the same order.
		dropFirst(true);
		dropFirst(true);
		assertEquals(game.getString(R.string.score) + " 0", score());
		((NextLevelDialog) ShadowDialog.getLatestDialog()).getReplayButton().performClick();
		assertEquals(game.getString(R.string.score) + " 0", score());
		assertEquals(level, stripImages());
		assertEquals(8, placed(R.id.tableLayoutLeft));

		// Without a wrong drop the level scores 100. Replay takes that 100 back, returning to 0,
		// and rebuilds the same strip again.
		dropFirst(true);
		dropFirst(true);
		assertEquals(game.getString(R.string.score) + " 100", score());
		((NextLevelDialog) ShadowDialog.getLatestDialog()).getReplayButton().performClick();
		assertEquals(game.getString(R.string.score) + " 0", score());
		assertEquals(level, stripImages());
	}

	@Test
	public void labelsPlayTheIntroAndMuteTogglesTheMusic() {
		sounds.clear();
		// Tapping the Dreapta label must ask for game_two_intro as the latest sound.
		game.findViewById(R.id.imageViewDreaptaPlace).performClick();
		assertEquals(Host.sound(R.raw.game_two_intro), sounds.get(sounds.size() - 1));

		Host.assertMuteToggles(game, R.id.game_two_mute_button);
	}

	@Test
	public void soundsAreReleasedOnceReplacedOrClosed() {
		dropFirst(false);
		dropFirst(true);
		game.findViewById(R.id.imageViewStangaPlace).performClick();
		game.findViewById(R.id.imageViewDreaptaPlace).performClick();
		controller.pause().resume();
		List<DataSource> left = Host.unreleased(players);
		// Three players remain after pause and resume. Only the last two are checked, and they
		// must be game_two_intro and then ura_lelita_mea; destroy releases all three.
		assertEquals(3, left.size());
		assertEquals(Arrays.asList(Host.sound(R.raw.game_two_intro), Host.sound(R.raw.ura_lelita_mea)), left.subList(1, 3));
		controller.pause().stop().destroy();
		assertEquals(Arrays.asList(), Host.unreleased(players));
	}
}
