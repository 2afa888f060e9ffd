package com.telvarix.ninegamesdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.telvarix.ninegamesdemo.activities.MainActivityNineGames;
import com.telvarix.ninegamesdemo.dialogs.DialogInfo;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** What the tests need of the Android host: sounds that load, time that passes, a finger. */
final class Host {

	private Host() {
	}

	/** Lets every sound load, ten minutes long, and returns the sounds asked for, in order. */
	static List<DataSource> recordSounds() {
		final List<DataSource> asked = new ArrayList<DataSource>();
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			asked.add(source);
			return new ShadowMediaPlayer.MediaInfo(600000, 0);
		});
		return asked;
	}

	/** Records every player that the app makes from now on, on any thread. */
	static List<MediaPlayer> recordPlayers() {
		final List<MediaPlayer> made = new CopyOnWriteArrayList<MediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> made.add(player));
		return made;
	}

	/** The sounds of the players that the app has not released, in the order it made them. */
	static List<DataSource> unreleased(List<MediaPlayer> players) {
		return players.stream().filter(p -> shadowOf(p).getState() != ShadowMediaPlayer.State.END)
				.map(p -> shadowOf(p).getDataSource()).collect(Collectors.toList());
	}

	static DataSource sound(int rawId) {
		return DataSource.toDataSource("android.resource://com.telvarix.ninegamesdemo/" + rawId);
	}

	/**
	 * Runs the main looper while real time passes for the app's timers and threads; the looper's
	 * own clock stays where it is.
	 */
	static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Lets the time pass, then draws the screen as the display would; the host draws no frames. */
	static void drawFrameAfter(Activity activity, Duration time) {
		shadowOf(Looper.getMainLooper()).idleFor(time);
		View screen = activity.getWindow().getDecorView();
		screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	/** Taps a game's button on the main menu and opens the game it asks for. */
	static <T extends Activity> ActivityController<T> openFromMenu(int button, Class<T> game) {
		MainActivityNineGames menu = Robolectric.buildActivity(MainActivityNineGames.class).setup().get();
		menu.findViewById(button).performClick();
		Intent open = shadowOf(menu).getNextStartedActivity();
		return Robolectric.buildActivity(game, open).setup();
	}

	/** A second after the game opens, its cover shows its picture for two seconds, then goes. */
	static void showsCover(Activity game, int cover, int picture) {
		View view = game.findViewById(cover);
		assertEquals(View.VISIBLE, view.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(picture, backgroundOf(view));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.GONE, view.getVisibility());
	}

	/** Taps the tutorial that is showing, which closes it and releases its sound. */
	static void closeTutorial() {
		DialogInfo tutorial = (DialogInfo) ShadowDialog.getLatestDialog();
		assertTrue(tutorial.isShowing());
		((ViewGroup) tutorial.findViewById(android.R.id.content)).getChildAt(0).performClick();
		assertFalse(tutorial.isShowing());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(tutorial.getInfo()).getState());
	}

	/** The mute button silences the music and shows it, and a second tap brings both back. */
	static void assertMuteToggles(Activity game, int button) {
		View mute = game.findViewById(button);
		AudioManager audio = (AudioManager) game.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
		assertEquals(R.drawable.sound_unmute, backgroundOf(mute));
		mute.performClick();
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(R.drawable.sound_mute, backgroundOf(mute));
		mute.performClick();
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(R.drawable.sound_unmute, backgroundOf(mute));
	}

	/** The drawable resource that a view shows as its background. */
	static int backgroundOf(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	static int[] centre(View view) {
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		return new int[] { at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2 };
	}

	/** After a frame has drawn the screen, a finger goes down on one view, moves to another and lifts there. */
	static void drag(Activity activity, View from, View to) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		int[] a = centre(from);
		int[] b = centre(to);
		long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, a[0], a[1], 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, b[0], b[1], 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, b[0], b[1], 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
