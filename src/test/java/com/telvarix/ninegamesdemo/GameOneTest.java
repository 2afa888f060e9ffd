/*
 * Robolectric tests that open game one by tapping its button on the main menu, then play it by
 * dragging answer buttons onto the drop view and checking the score text, the next-level and
 * congratulation dialogs, sharing, replay, sounds and mute, and player release. The setup passes
 * through the loading dialog, the cover and the tutorial before any test runs. Which question is
 * showing is found by matching the question image's background resource against EQuestions. The
 * sounds and players lists are filled through Host hooks, and the controller drives the activity's
 * lifecycle in the release test.
 */
package com.telvarix.ninegamesdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.widget.WebDialog;
import com.telvarix.ninegamesdemo.dialogs.CongratulationDialog;
import com.telvarix.ninegamesdemo.dialogs.LoadingDialog;
import com.telvarix.ninegamesdemo.dialogs.NextLevelDialog;
import com.telvarix.ninegamesdemo.gameone.MainActivityGameOne;
import com.telvarix.ninegamesdemo.gameone.dialogs.CountDialog;
import com.telvarix.ninegamesdemo.gameone.questions.EQuestions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Game one, played from the menu, and sharing its score. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp")
public class GameOneTest {

	private List<DataSource> sounds;
	private List<MediaPlayer> players;
	private ActivityController<MainActivityGameOne> controller;
	private MainActivityGameOne game;

	@Before
	public void openFromTheMenu() {
		// The sound hook is installed before the game is built so that sounds asked for during
		// setup are recorded. The player hook is installed only after setup, so players made
		// during setup are not in players.
		sounds = Host.recordSounds();
		controller = Host.openFromMenu(R.id.btnGameOne, MainActivityGameOne.class);
		game = controller.get();
		players = Host.recordPlayers();

		// The loading dialog must still be showing at this point. showsCover then advances the
		// looper by one second and then two more, after which the loading dialog is gone and the
		// avatar is visible.
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		Host.showsCover(game, R.id.game_one_layout_cover, R.drawable.game_one_cover);
		assertFalse(loading.isShowing());
		assertEquals(View.VISIBLE, game.findViewById(R.id.game_one_layout_avatar).getVisibility());
		Host.closeTutorial();
	}

	private String score() {
		return ((TextView) game.findViewById(R.id.game_one_score_text_view)).getText().toString();
	}

	private EQuestions question() {
		// The background's source resource id is compared with every EQuestions image. An id that
		// matches none of them fails the test.
		int shown = shadowOf(game.findViewById(R.id.imageViewQuestion).getBackground()).getCreatedFromResId();
		for (EQuestions question : EQuestions.values()) {
			if (question.getIntrebareImage() == shown) {
				return question;
			}
		}
		throw new AssertionError("no question shown");
	}

	private static int imageOf(View view) {
		return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
	}

	/** Drags the right answer, or a wrong one, onto the shape; returns the image the count shows. */
	private int drop(boolean right) {
		int answer = question().getRaspunsCorect().getImagineObiect();
		View chosen = null;
		// When right is true, the chosen button is one whose image equals the correct answer's
		// object image; when false, it is one whose image differs. If several buttons qualify, the
		// last one in this id order is used.
		for (int id : new int[] { R.id.imageButton1, R.id.imageButton2, R.id.imageButton3, R.id.imageButton4 }) {
			View button = game.findViewById(id);
			if ((imageOf(button) == answer) == right) {
				chosen = button;
			}
		}
		Host.drag(game, chosen, game.findViewById(R.id.imageViewDrop));
		// reduce((a, b) -> b) keeps the last CountDialog in the shown list, which is the one this
		// drop opened.
		final CountDialog count = (CountDialog) ShadowDialog.getShownDialogs().stream()
				.filter(d -> d instanceof CountDialog).reduce((a, b) -> b).get();
		// The image is read while the count dialog is still showing. waitUntil then runs the main
		// looper in real time, for up to ten seconds, until the dialog closes by itself.
		int shown = imageOf(((ViewGroup) count.findViewById(android.R.id.content)).getChildAt(0));
		Host.waitUntil(() -> !count.isShowing());
		return shown;
	}

	private NextLevelDialog nextLevel() {
		Host.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof NextLevelDialog);
		return (NextLevelDialog) ShadowDialog.getLatestDialog();
	}

	/** Plays the five questions with right answers only; returns the congratulation dialog. */
	private CongratulationDialog playWholeGame() {
		int total = 0;
		// Question q takes q right drops of 100 each. Totals after questions 1 to 5 are therefore
		// 100, 300, 600, 1000 and 1500, which is the final score asserted below.
		for (int q = 1; q <= 5; q++) {
			assertEquals(q, question().getId());
			for (int n = 1; n <= q; n++) {
				drop(true);
				total += 100;
				assertEquals(game.getString(R.string.score) + " " + total, score());
			}
			if (q < 5) {
				// After questions 1 to 4 the next-level dialog shows the running total followed by
				// one space, for example "600 " after question three.
				NextLevelDialog next = nextLevel();
				assertEquals(total + " ", ((TextView) next.findViewById(R.id.next_level_score)).getText().toString());
				next.getNextLevelButton().performClick();
			}
		}
		// There is no wait here: once the fifth question's last count has closed, the
		// congratulation dialog is already the latest one. It shows 1500 with no trailing space.
		CongratulationDialog done = (CongratulationDialog) ShadowDialog.getLatestDialog();
		assertEquals("1500", ((TextView) done.findViewById(R.id.final_scor)).getText().toString());
		return done;
	}

	@Test
	public void wholeGameIsPlayedAndItsScoreShared() {
		CongratulationDialog done = playWholeGame();
		done.getShareButton().performClick();
		// The posted text is read from the first child of the feed dialog's content view. Its
		// description must contain the game's share description followed by 1500 and a space.
		WebDialog feed = (WebDialog) ShadowDialog.getLatestDialog();
		assertTrue(feed.isShowing());
		String posted = ((TextView) ((ViewGroup) feed.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
		assertTrue(posted, posted.contains("description: " + game.getString(R.string.game_one_share_description) + " 1500 "));
		assertTrue(posted, posted.contains("name: 9Games"));
		feed.dismiss();

		done.getExit().performClick();
		assertTrue(game.isFinishing());
	}

	@Test
	public void replayAfterTheLastQuestionStartsAgainAtZero() {
		CongratulationDialog done = playWholeGame();
		done.getReplay().performClick();
		assertFalse(done.isShowing());
		assertEquals(1, question().getId());
		assertEquals(game.getString(R.string.score) + " 0", score());
	}

	@Test
	public void wrongAnswersCostFiftyButNeverGoBelowZero() {
		// A wrong drop at score 0 shows the game_one_x image and leaves the score at 0, not -50.
		// The right drop that follows shows game_one_unu and gives 100.
		assertEquals(R.drawable.game_one_x, drop(false));
		assertEquals(game.getString(R.string.score) + " 0", score());
		assertEquals(R.drawable.game_one_unu, drop(true));
		assertEquals(game.getString(R.string.score) + " 100", score());

		NextLevelDialog next = nextLevel();
		// Replay from the next-level dialog returns to question 1 with the score reset to 0.
		next.getReplayButton().performClick();
		assertEquals(1, question().getId());
		assertEquals(game.getString(R.string.score) + " 0", score());
		drop(true);
		nextLevel().getNextLevelButton().performClick();
		assertEquals(2, question().getId());
		// On question 2, starting from 100, a wrong drop gives 50 and two right drops give 250.
		// Replay then restores question 2 with the 100 the level began with.
		drop(false);
		assertEquals(game.getString(R.string.score) + " 50", score());
		drop(true);
		drop(true);
		nextLevel().getReplayButton().performClick();
		assertEquals(2, question().getId());
		assertEquals(game.getString(R.string.score) + " 100", score());
	}

	@Test
	public void questionReplaysItsSoundAndMuteTogglesTheMusic() {
		// The list is cleared so that its last entry is the sound asked for by tapping the
		// question image.
		sounds.clear();
		game.findViewById(R.id.imageViewQuestion).performClick();
		assertEquals(Host.sound(question().getSound()), sounds.get(sounds.size() - 1));

		Host.assertMuteToggles(game, R.id.game_one_mute_button);
	}

	@Test
	public void soundsAreReleasedOnceReplacedPlayedOrClosed() {
		// The wait runs in real time until an unreleased player holds the current question's
		// sound.
		Host.waitUntil(() -> Host.unreleased(players).contains(Host.sound(question().getSound())));
		game.findViewById(R.id.imageViewQuestion).performClick();
		drop(false);
		// Ten minutes of looper time equals the length that Host gives every sound, so any sound
		// started by then has run to its end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
		controller.pause().resume();
		// After pause and resume, only the current question's sound and ura_lelita_mea may still
		// be held, in creation order; destroy must release both.
		assertEquals(Arrays.asList(Host.sound(question().getSound()), Host.sound(R.raw.ura_lelita_mea)),
				Host.unreleased(players));
		controller.pause().stop().destroy();
		assertEquals(Arrays.asList(), Host.unreleased(players));
	}
}
