/*
 * Robolectric tests of the main menu and the screens it opens. They cover the switch from the
 * login layout to the game list, button images that depend on the language type, and which game
 * buttons start a game and which show the buy dialog. They also cover the rate and promo links,
 * the exit confirmation on back, sound player release, and the Locker activity started on screen
 * off. Most tests build a fresh menu with openMenu and then check the next intent recorded by the
 * activity's shadow, by its action, data or target class. The id and string helpers look up
 * resources by name, so links can be checked in a loop.
 */
package com.telvarix.ninegamesdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.Surface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.telvarix.ninegamesdemo.activities.MainActivityNineGames;
import com.telvarix.ninegamesdemo.activities.promo.MoreActivity;
import com.telvarix.ninegamesdemo.activities.promo.PromoCapra;
import com.telvarix.ninegamesdemo.activities.promo.PromoNineGames;
import com.telvarix.ninegamesdemo.activities.promo.PromoPurcelusi;
import com.telvarix.ninegamesdemo.activities.promo.PromoScufita;
import com.telvarix.ninegamesdemo.dialogs.BuyGameDialog;
import com.telvarix.ninegamesdemo.gameone.MainActivityGameOne;
import com.telvarix.ninegamesdemo.gametwo.MainActivityGameTwo;
import com.telvarix.ninegamesdemo.lock.handler.Locker;
import com.telvarix.ninegamesdemo.utils.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.List;

/** The main menu and what opens from it. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	/**
	 * setup() takes the activity through its whole start-up, so its views and listeners are ready
	 * on return.
	 */
	private static MainActivityNineGames openMenu() {
		return Robolectric.buildActivity(MainActivityNineGames.class).setup().get();
	}

	static void touch(View view, int action) {
		// Sends one MotionEvent at (1, 1) in the view's own coordinates, stamped with the current
		// uptime, straight to the view. The view's touch handling therefore sees a single action
		// rather than a full gesture.
		view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0));
	}

	/** Asserts that the activity asked to view the given address, and returns nothing else. */
	private static void assertViews(Activity activity, String address) {
		// getNextStartedActivity removes the intent it returns, so repeated asserts read the
		// started intents in order.
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(address, view.getDataString());
	}

	private static void assertOpens(Activity activity, Class<?> screen) {
		// The class names are compared because the intent names its target only through its
		// component.
		assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void continueSwitchesFromLoginToTheMenu() {
		// Sounds are recorded from before the menu is built, so soundtrack2, asked for during
		// setup, is captured.
		List<DataSource> sounds = Host.recordSounds();
		MainActivityNineGames menu = openMenu();
		assertTrue(sounds.contains(Host.sound(R.raw.soundtrack2)));
		View login = menu.findViewById(R.id.login_layout);
		View games = menu.findViewById(R.id.main_layout);
		assertEquals(View.VISIBLE, login.getVisibility());
		assertEquals(View.INVISIBLE, games.getVisibility());

		View button = menu.findViewById(R.id.login_activity_continue);
		// The continue button shows its hover background while pressed and its plain background
		// once released. The release also asks for introducere_aplicatie and then alege_aplicatia
		// as the last two sounds, and swaps which layout is visible.
		touch(button, MotionEvent.ACTION_DOWN);
		assertEquals(R.drawable.buton_continue_background_hover, Host.backgroundOf(button));
		touch(button, MotionEvent.ACTION_UP);
		assertEquals(R.drawable.buton_continue_background, Host.backgroundOf(button));
		assertEquals(Host.sound(R.raw.introducere_aplicatie), sounds.get(sounds.size() - 2));
		assertEquals(Host.sound(R.raw.alege_aplicatia), sounds.get(sounds.size() - 1));

		assertEquals(View.VISIBLE, games.getVisibility());
		assertEquals(View.INVISIBLE, login.getVisibility());
		assertEquals(menu.getString(R.string.title_game_nine),
				((TextView) menu.findViewById(R.id.txtBtnGameNine)).getText().toString());
		// The _en images show here because this test does not set the language type.
		assertEquals(R.drawable.rateing_button_en, Host.backgroundOf(menu.findViewById(R.id.btnRateing)));
		assertEquals(R.drawable.mai_mult_en, Host.backgroundOf(menu.findViewById(R.id.btnMore)));
	}

	@Test
	public void menuReleasesEachSoundItReplacesAndAllWhenClosed() {
		Host.recordSounds();
		// Players are recorded from before setup, so the menu's soundtrack player is included.
		// After continue, a settings tap and two pause/resume cycles, exactly three players
		// remain, in creation order; destroy releases them all.
		List<MediaPlayer> players = Host.recordPlayers();
		ActivityController<MainActivityNineGames> menu = Robolectric.buildActivity(MainActivityNineGames.class).setup();
		touch(menu.get().findViewById(R.id.login_activity_continue), MotionEvent.ACTION_UP);
		menu.get().findViewById(R.id.btnSettings).performClick();
		menu.pause().resume();
		menu.pause().resume();
		assertEquals(Arrays.asList(Host.sound(R.raw.introducere_aplicatie), Host.sound(R.raw.alege_aplicatia),
				Host.sound(R.raw.soundtrack2)), Host.unreleased(players));
		menu.pause().stop().destroy();
		assertEquals(Arrays.asList(), Host.unreleased(players));
	}

	@Test
	public void rateAndMoreImagesFollowTheLanguage() {
		// The language type is set to 2 before the menu is built, and the _ro images must then
		// show.
		AppSettings.s.setLangugageType(2);
		MainActivityNineGames menu = openMenu();
		assertEquals(R.drawable.rateing_button_ro, Host.backgroundOf(menu.findViewById(R.id.btnRateing)));
		assertEquals(R.drawable.mai_mult_ro, Host.backgroundOf(menu.findViewById(R.id.btnMore)));
	}

	@Test
	public void gamesOneAndTwoOpenAndTheOthersOfferTheFullGame() {
		MainActivityNineGames menu = openMenu();
		menu.findViewById(R.id.btnGameOne).performClick();
		assertOpens(menu, MainActivityGameOne.class);
		menu.findViewById(R.id.btnGameTwo).performClick();
		assertOpens(menu, MainActivityGameTwo.class);

		// Games three to nine each show a BuyGameDialog. Its later button closes it without
		// starting anything, and its buy button closes it and views the full game's store page.
		for (int id : new int[] { R.id.btnGameThree, R.id.btnGameFour, R.id.btnGameFive, R.id.btnGameSix,
				R.id.btnGameSeven, R.id.btnGameEight, R.id.btnGameNine }) {
			menu.findViewById(id).performClick();
			BuyGameDialog later = (BuyGameDialog) ShadowDialog.getLatestDialog();
			later.findViewById(R.id.later_button).performClick();
			assertFalse(later.isShowing());
			assertEquals(null, shadowOf(menu).getNextStartedActivity());

			menu.findViewById(id).performClick();
			BuyGameDialog buy = (BuyGameDialog) ShadowDialog.getLatestDialog();
			buy.findViewById(R.id.buy_button).performClick();
			assertFalse(buy.isShowing());
			assertViews(menu, "https://play.google.com/store/apps/details?id=com.telvarix.ninegames");
		}
	}

	@Test
	public void rateOpensThisAppsStorePageOrSaysNoAppCan() {
		MainActivityNineGames menu = openMenu();
		menu.findViewById(R.id.btnRateing).performClick();
		assertViews(menu, "https://play.google.com/store/apps/details?id=com.telvarix.ninegamesdemo");

		// With checkActivities(true), Robolectric rejects intents that no activity resolves. The
		// second rate tap therefore fails to start and must show the toast text instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		menu.findViewById(R.id.btnRateing).performClick();
		assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void moreGamesOpensEachPromoAndItsLinks() {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		// User rotation is set to 0 first, so the end of the test can check that the promo screens
		// left it unchanged.
		Settings.System.putInt(resolver, Settings.System.USER_ROTATION, Surface.ROTATION_0);
		MainActivityNineGames menu = openMenu();
		menu.findViewById(R.id.btnMore).performClick();
		Intent open = shadowOf(menu).getNextStartedActivity();
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class, open).setup().get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, more.getRequestedOrientation());

		more.findViewById(R.id.button_more_purcelusi).performClick();
		assertOpens(more, PromoPurcelusi.class);
		more.findViewById(R.id.button_more_capra).performClick();
		assertOpens(more, PromoCapra.class);
		more.findViewById(R.id.button_more_9games).performClick();
		assertOpens(more, PromoNineGames.class);

		// This button shows a dialog instead of starting a screen, and tapping its in_curand view
		// closes the dialog.
		more.findViewById(R.id.button_more_scufita).performClick();
		Dialog soon = ShadowDialog.getLatestDialog();
		assertTrue(soon.isShowing());
		soon.findViewById(R.id.in_curand).performClick();
		assertFalse(soon.isShowing());

		String[] games = { "purcelusi", "capra", "scufita" };
		Class<?>[] screens = { PromoPurcelusi.class, PromoCapra.class, PromoScufita.class };
		// Each promo screen has four buttons named button_<game>_<edition>, and each must view the
		// link string named link_<game>_<edition>. For example, g = 1 with en_pro looks up
		// button_capra_en_pro and expects link_capra_en_pro.
		for (int g = 0; g < games.length; g++) {
			Activity promo = Robolectric.buildActivity(screens[g].asSubclass(Activity.class)).setup().get();
			assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, promo.getRequestedOrientation());
			for (String edition : Arrays.asList("ro_free", "ro_pro", "en_free", "en_pro")) {
				promo.findViewById(id("button_" + games[g] + "_" + edition)).performClick();
				assertViews(promo, promo.getString(string("link_" + games[g] + "_" + edition)));
			}
		}
		Activity nineGames = Robolectric.buildActivity(PromoNineGames.class).setup().get();
		nineGames.findViewById(R.id.button_9games).performClick();
		assertViews(nineGames, nineGames.getString(R.string.link_ninegames_free));
		nineGames.findViewById(R.id.button_9games_pro).performClick();
		assertViews(nineGames, nineGames.getString(R.string.link_ninegames_pro));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, nineGames.getRequestedOrientation());
		assertEquals(Surface.ROTATION_0, Settings.System.getInt(resolver, Settings.System.USER_ROTATION, -1));
	}

	private static int id(String name) {
		// getIdentifier returns 0 when no resource has that name.
		return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.telvarix.ninegamesdemo");
	}

	private static int string(String name) {
		return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "string", "com.telvarix.ninegamesdemo");
	}

	@Test
	public void backOnTheOnlyActivityAsksBeforeLeaving() {
		MainActivityNineGames menu = openMenu();
		// With no tasks reported by the activity manager, back opens no dialog. With one task
		// whose base is the menu, it still opens none at two activities and asks for confirmation
		// only at one.
		menu.onBackPressed();
		assertEquals(null, ShadowDialog.getLatestDialog());

		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.baseActivity = new ComponentName(menu, MainActivityNineGames.class);
		ActivityManager am = (ActivityManager) menu.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setTasks(Arrays.asList(task));

		task.numActivities = 2;
		menu.onBackPressed();
		assertEquals(null, ShadowDialog.getLatestDialog());

		task.numActivities = 1;
		menu.onBackPressed();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(menu.getString(R.string.are_you_sure), shadowOf(confirm).getMessage().toString());
		// The negative button closes the dialog without finishing the menu; the looper is idled so
		// that posted work runs before the check.
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(menu.isFinishing());

		menu.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(menu.isFinishing());
	}

	/**
	 * Delivers the system's screen-off broadcast to the receivers that the activity registered,
	 * with the activity as their context, as Android does for a receiver an activity registers.
	 */
	static void screenOff(Activity activity) {
		Intent off = new Intent(Intent.ACTION_SCREEN_OFF);
		// Each receiver registered for screen off is called directly with the activity as its
		// context. The broadcast is not sent through the system.
		for (BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(off)) {
			receiver.onReceive(activity, off);
		}
	}

	@Test
	public void screenOffLocksAndResumeReturns() {
		MainActivityNineGames menu = openMenu();
		// The language type changes after the menu is built but before screen off, and the Locker
		// built from the resulting intent must still show resume_ro.
		AppSettings.s.setLangugageType(2);
		screenOff(menu);
		Intent lock = shadowOf(menu).getNextStartedActivity();
		assertEquals(Locker.class.getName(), lock.getComponent().getClassName());

		Locker locker = Robolectric.buildActivity(Locker.class, lock).setup().get();
		View resume = locker.findViewById(R.id.resume);
		assertEquals(R.drawable.resume_ro, Host.backgroundOf(resume));
		// Resume finishes the Locker.
		resume.performClick();
		assertTrue(locker.isFinishing());
	}
}
