/*
 * Runs a sorting game in landscape. The player drags pictures from a horizontal strip onto a left
 * drop area tagged ECategories.LEGUME or a right one tagged ECategories.FRUCTE, and each correct
 * drop moves into a three-row table under that area. generateQuestions picks the level's objects,
 * the set* methods size every view as a share of the display, and a touch overlay sends press,
 * move and release to listenerforPlaceOverLayout and setActionUp. When the strip is empty, a
 * next-level dialog or, after the last level, a congratulation dialog rebuilds the board through
 * resetThisContent, sharing score, level counter and mistake flag as fields.
 */
package com.telvarix.ninegamesdemo.gametwo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.telvarix.ninegamesdemo.R;
import com.telvarix.ninegamesdemo.dialogs.CongratulationDialog;
import com.telvarix.ninegamesdemo.dialogs.DialogInfo;
import com.telvarix.ninegamesdemo.dialogs.LoadingDialog;
import com.telvarix.ninegamesdemo.dialogs.NextLevelDialog;
import com.telvarix.ninegamesdemo.gametwo.questions.ECategories;
import com.telvarix.ninegamesdemo.gametwo.questions.EObjectsGameTwo;
import com.telvarix.ninegamesdemo.utils.AppSettings;
import com.telvarix.ninegamesdemo.utils.ShareActivity;
import com.facebook.widget.ProfilePictureView;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.analytics.tracking.android.EasyTracker;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Methods called here but not defined here, such as setAvatar and the random sound players, are
 * inherited from ShareActivity or its ancestors.
 */
public class MainActivityGameTwo extends ShareActivity {
	/**
	 * Listeners and dialogs use this captured reference in place of an anonymous class's own this.
	 */
	private final Context context = this;

	/**
	 * Points gained for a level finished without a wrong drop, and taken back again when that
	 * level is replayed.
	 */
	private final int addThisScore = 100;

	protected PowerManager.WakeLock mWakeLock;

	// scroll layout
	private HorizontalScrollView scrollView;

	// scroll view buttons left/right
	private ImageButton imageButtonGoLeft, imageButtonGoRight;
	private ImageView imageViewStangaPlace, imageViewDreaptaPlace;
	private RelativeLayout layoutStangaPlace, layoutDreaptaPlace,
			layoutPlaceOver;
	private TableLayout tableLayoutLeft, tableLayoutRight;

	// list with all buttons
	private final List<ImageButton> listButons = new LinkedList<ImageButton>();

	// list with table rows for left and right
	private final List<TableRow> listTableRowsLeft = new LinkedList<TableRow>();
	/**
	 * Each row list holds the three rows setTables adds to its table. Drops and predefined items
	 * go into the first row with fewer than three children, so index order is fill order.
	 */
	private final List<TableRow> listTableRowsRight = new LinkedList<TableRow>();

	// linear layout for left/right buttons
	private LinearLayout linearLayoutButtonsPlace,
			linearLayoutParentButtonsPlace;

	// elements for animation
	private ImageButton overButton, but1, newBut;

	/**
	 * Objects for the strip. After generateQuestions it holds what is left once the predefined
	 * FRUCTE and LEGUME objects are taken out.
	 */
	private List<EObjectsGameTwo> listaObiecteScroll = new LinkedList<EObjectsGameTwo>();
	/**
	 * FRUCTE objects placed in the right table from the start, with no tag or listener, so they
	 * cannot be dragged.
	 */
	private List<EObjectsGameTwo> listaObiecteFructe = new LinkedList<EObjectsGameTwo>();
	/**
	 * LEGUME objects placed in the left table from the start, handled the same way as
	 * listaObiecteFructe.
	 */
	private List<EObjectsGameTwo> listaObiecteLegume = new LinkedList<EObjectsGameTwo>();
	/**
	 * Level counter. Each generateQuestions call uses it as the count of predefined items per
	 * category and then decrements it, so levels run with 8, 7, down to 1 predefined items, and
	 * the last level is the one that leaves it at 0.
	 */
	private int intrebareNumar = 8;

	/**
	 * Looping background track, recreated on each resume because onPause stops it.
	 */
	private MediaPlayer soundBackground;
	/**
	 * Clip played when a drop area's label image is tapped; each tap replaces the previous player.
	 */
	private MediaPlayer soundIntrebare;

	/**
	 * True until the first onResume has built the board; later resumes only restart the music.
	 */
	private boolean itsDone = true;
	private DialogInfo helpDialog;
	private LoadingDialog dialog;
	private ProfilePictureView game_two_avatar;
	private ImageButton game_two_mute_button;
	private TextView game_two_score_text_view;
	private Handler coverHandler;
	/**
	 * Running total, shown as the score string, a space and the number.
	 */
	private int score;
	/**
	 * Cleared by any wrong drop and set again when a board is rebuilt, so addScore only pays out
	 * for levels with no mistake.
	 */
	private boolean addScoreBoolean = true;
	// ----------------- advertisement fields ----------------------------
		private AdView adView;
		/* Your ad unit id. Replace with your actual ad unit id. */
		private final String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";

	/**
	 * Locks landscape, adds the banner to the holder layout, shows the cover layout, looks up the
	 * views and tags each drop area with the category it accepts. Building the board itself is
	 * left to onResume.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_two);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		// Keeps the screen on and lets the game show full screen over the lock screen.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// ----------------- advertisement ----------------------------
		// Create the adView.
		adView = new AdView(this, AdSize.BANNER, MY_AD_UNIT_ID);

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.holder);

		// Add the adView to it.
		layout.addView(adView);

		// Initiate a generic request to load it with an ad.
		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);
		
		//-------------------
		findViewById(R.id.game_two_layout_cover)
		.setVisibility(View.VISIBLE);
		
		imageViewStangaPlace = (ImageView) findViewById(R.id.imageViewStangaPlace);
		imageViewDreaptaPlace = (ImageView) findViewById(R.id.imageViewDreaptaPlace);
		layoutStangaPlace = ((RelativeLayout) findViewById(R.id.RelativeLayoutStangaPlace));
		layoutDreaptaPlace = ((RelativeLayout) findViewById(R.id.RelativeLayoutDreaptaPlace));
		// These tags are compared with the dragged copy's tag in setActionUp, so the left area
		// takes LEGUME objects and the right area FRUCTE objects.
		layoutStangaPlace.setTag(ECategories.LEGUME);
		layoutDreaptaPlace.setTag(ECategories.FRUCTE);
		layoutPlaceOver = (RelativeLayout) findViewById(R.id.relativeLayoutPlaceOver);
		linearLayoutButtonsPlace = (LinearLayout) findViewById(R.id.LinearLayoutButtonsPlace);
		imageButtonGoLeft = (ImageButton) findViewById(R.id.imageButtonGoLeftPlace);
		imageButtonGoRight = (ImageButton) findViewById(R.id.imageButtonGoRightPlace);
		linearLayoutParentButtonsPlace = (LinearLayout) findViewById(R.id.linearLayoutParentButoanePlace);
		scrollView = (HorizontalScrollView) findViewById(R.id.HorizontalScrollView);
		tableLayoutLeft = (TableLayout) findViewById(R.id.tableLayoutLeft);
		tableLayoutRight = (TableLayout) findViewById(R.id.tableLayoutRight);
		game_two_score_text_view = (TextView) findViewById(R.id.game_two_score_text_view);
		game_two_avatar = (ProfilePictureView) findViewById(R.id.game_two_avatar);
		game_two_mute_button = (ImageButton) findViewById(R.id.game_two_mute_button);
		// The overlay returns true for every event, including DOWN, which is what makes the later
		// MOVE and UP events of the same gesture arrive here.
		layoutPlaceOver.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(final View v, final MotionEvent event) {
				listenerforPlaceOverLayout(v, event);
				return true;
			}
		});
	}

	/**
	 * Reapplies landscape whenever the configuration changes.
	 */
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	/**
	 * On the first call it resets the score, sizes the header, generates the first level and
	 * builds the strip and both tables, then schedules the cover and tutorial. setObiecteScroll
	 * needs the lists from generateQuestions, and setPredefinedItems fills the rows setTables
	 * creates, so this order must hold. An OutOfMemoryError or NullPointerException here finishes
	 * the activity and starts a fresh instance.
	 */
	@Override
	protected void onResume() {
		try {
			
			AppSettings.s.soundImage(game_two_mute_button);
			game_two_mute_button.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					AppSettings.s.playGameSound(context, game_two_mute_button);
				}
			});
			
			if (itsDone) {
				dialog = new LoadingDialog(this);
				dialog.setCancelable(false);
				dialog.show();
				score = 0;
				alignAvatarAndTitle();
				game_two_score_text_view
						.setText(getResources().getString(R.string.score) + " "
								+ score);

				// ------------------------
				generateQuestions(intrebareNumar);
				setLeftRightLayout();
				setupLeftRightListeners(imageButtonGoLeft, imageButtonGoRight,
						scrollView);
				setImageViewLeftRight();
				setObiecteScroll();
				setTables(tableLayoutLeft, tableLayoutRight);
				setPredefinedItems();
				// Cleared before the delayed callbacks run, so a pause and resume during the cover
				// only restarts the music instead of building a second board.
				itsDone = false;
				coverHandler = new Handler();
				// Runs on the main thread one second after setup. It starts the looping music and
				// shows the cover; two seconds on, it removes the cover and swaps the loading dialog
				// for the tutorial sized to the whole display.
				coverHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (soundBackground != null) {
							soundBackground.release();
						}
						soundBackground = MediaPlayer.create(
								getApplicationContext(),
								R.raw.ura_lelita_mea);

						soundBackground.setLooping(true);
						soundBackground.start();
						findViewById(R.id.game_two_layout_cover)
								.setBackgroundResource(
										R.drawable.game_two_cover);
						coverHandler.postDelayed(new Runnable() {

							@Override
							public void run() {
								findViewById(R.id.game_two_layout_cover)
										.setBackgroundResource(0);
								findViewById(R.id.game_two_layout_cover)
										.setVisibility(View.GONE);
								helpDialog = new DialogInfo(
										context,
										(getWindowManager().getDefaultDisplay()
												.getWidth()),
										(getWindowManager().getDefaultDisplay()
												.getHeight()),
										R.drawable.game_two_tutorial,
										R.raw.game_two_intro);

								if (dialog.isShowing()) {
									dialog.dismiss();
								}
								if (helpDialog != null) {
									helpDialog.show();
								}

							}
						}, 2000);
					}
				}, 1000);
			} else {
				// onPause stops the player, and a stopped MediaPlayer cannot start again without
				// prepare, so each later resume releases it and creates a new one.
				if (soundBackground != null) {
					soundBackground.release();
				}
				soundBackground = MediaPlayer.create(getApplicationContext(),
						R.raw.ura_lelita_mea);
				soundBackground.setLooping(true);
				soundBackground.start();
			}
		} catch (OutOfMemoryError e) {
			// Both caught errors get the same recovery: close this instance and launch a new one
			// of the same activity.
			finish();
			Intent activity = new Intent(this, MainActivityGameTwo.class);
			startActivity(activity);
			e.printStackTrace();
		} catch (NullPointerException e) {
			finish();
			Intent activity = new Intent(this, MainActivityGameTwo.class);
			startActivity(activity);
			e.printStackTrace();
		}
		// super.onResume runs last, after the board and music are set up, and also after an error
		// was caught.
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// ---------- Google Analytics
		EasyTracker.getInstance(this).activityStart(this);
	}
	
	@Override
	  protected void onStop() {
	    super.onStop();
	    // ---------- Google Analytics
	      EasyTracker.getInstance(this).activityStop(this);
	}
	/**
	 * Stops both players but keeps the objects; onResume releases and recreates soundBackground,
	 * and the next label tap does the same for soundIntrebare.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		if (soundBackground != null && soundBackground.isPlaying()) {
			soundBackground.stop();
		}
		if (soundIntrebare != null && soundIntrebare.isPlaying()) {
			soundIntrebare.stop();
		}
	}

	/**
	 * Stops and releases both players, destroys the banner and closes a tutorial that is still
	 * open.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (soundBackground != null && soundBackground.isPlaying()) {
			soundBackground.stop();
		}

		if (soundIntrebare != null && soundIntrebare.isPlaying()) {
			soundIntrebare.stop();
		}

		if (soundBackground != null) {
			soundBackground.release();
		}
		if (soundIntrebare != null) {
			soundIntrebare.release();
		}
		adView.destroy();

		if (helpDialog != null && helpDialog.isShowing()) {
			helpDialog.dismiss();
		}

	}

	/**
	 * Cancels pending cover and tutorial callbacks so they cannot start music or open the tutorial
	 * after leaving. It then calls release on what helpDialog.getInfo returns and closes the
	 * tutorial.
	 */
	public void onBackPressed() {
		super.onBackPressed();
		if (coverHandler != null) {
			coverHandler.removeCallbacksAndMessages(null);
		}
		if (helpDialog != null) {
			helpDialog.getInfo().release();
			helpDialog.dismiss();
		}
	}

	/**
	 * Rebuilds the board for a new level (itsReplay false) or for the same level again (itsReplay
	 * true). Both dialogs that call it appear only once listButons is empty, so the strip holds no
	 * old buttons. On replay the lists from the last generateQuestions are reused, so the same
	 * objects come back and intrebareNumar does not change.
	 */
	private void resetThisContent(boolean itsReplay) {
		// A replay undoes the points addScore gave for this level, e.g. 300 after a clean level
		// becomes 200. If a mistake kept addScore from paying, nothing is taken.
		if (itsReplay && addScoreBoolean) {
			score -= addThisScore;
			game_two_score_text_view
					.setText(getResources().getString(R.string.score) + " "
							+ score);
		}
		addScoreBoolean = true;
		System.gc();
		if (itsReplay == false) {
			generateQuestions(intrebareNumar);
		}
		
		setLeftRightLayout();
		setupLeftRightListeners(imageButtonGoLeft, imageButtonGoRight,
				scrollView);
		setImageViewLeftRight();
		setObiecteScroll();
		// Old rows are removed from both the lists and the tables before setTables adds three new
		// rows to each; without this the fill loops would start at rows no longer on screen.
		listTableRowsLeft.clear();
		listTableRowsRight.clear();
		tableLayoutLeft.removeAllViews();
		tableLayoutRight.removeAllViews();
		setTables(tableLayoutLeft, tableLayoutRight);
		setPredefinedItems();

	}

	/**
	 * Each drop area gets half the display width and 80% of its height, e.g. 640 x 576 on a 1280 x
	 * 720 display. BigDecimal keeps 80/100 exact before intValue truncates the product, and both
	 * areas share one LayoutParams instance.
	 */
	private void setLeftRightLayout() {
		final int width = getWindowManager().getDefaultDisplay().getWidth();
		final int height = getWindowManager().getDefaultDisplay().getHeight();

		final BigDecimal heightImageView = new BigDecimal(80)
				.divide(new BigDecimal(100)).multiply(new BigDecimal(height));
		final BigDecimal widthImageView = new BigDecimal(50)
				.divide(new BigDecimal(100)).multiply(new BigDecimal(width));

		final LinearLayout.LayoutParams parameters = new LinearLayout.LayoutParams(
				new ViewGroup.MarginLayoutParams(widthImageView.intValue(),
						heightImageView.intValue()));

		layoutStangaPlace.setLayoutParams(parameters);
		layoutDreaptaPlace.setLayoutParams(parameters);
		layoutStangaPlace
				.setBackgroundResource(R.drawable.game_two_back_left);
		layoutDreaptaPlace
				.setBackgroundResource(R.drawable.game_two_back_right);
	}

	/**
	 * Sizes the header: the avatar is 10% of width by 8% of height, the mute button a square of 8%
	 * of height, and the score text takes its size from a dimension resource.
	 */
	private void alignAvatarAndTitle() {
		final int width = getWindowManager().getDefaultDisplay().getWidth();
		final int height = getWindowManager().getDefaultDisplay().getHeight();

		final BigDecimal heightImageView = new BigDecimal(8)
				.divide(new BigDecimal(100)).multiply(new BigDecimal(height));
		final BigDecimal widthImageView = new BigDecimal(10)
				.divide(new BigDecimal(100)).multiply(new BigDecimal(width));
		// 0.5/100 rounded up to two decimals gives 0.01, so the top and bottom margins come to 1%
		// of the height, e.g. 7 px for a 720 px height.
		final BigDecimal topMargin = new BigDecimal(0.5)
				.divide(new BigDecimal(100), 2, RoundingMode.CEILING)
				.multiply(new BigDecimal(height));
		final LinearLayout.LayoutParams avatarParameters = (LinearLayout.LayoutParams) game_two_avatar
				.getLayoutParams();
		avatarParameters.width = widthImageView.intValue();
		avatarParameters.height = heightImageView.intValue();
		avatarParameters.topMargin = topMargin.intValue();
		avatarParameters.bottomMargin = topMargin.intValue();
		game_two_avatar.setLayoutParams(avatarParameters);
		final LinearLayout.LayoutParams muteParameters = (LinearLayout.LayoutParams) game_two_mute_button
				.getLayoutParams();

		muteParameters.width = heightImageView.intValue();
		muteParameters.height = heightImageView.intValue();
		muteParameters.topMargin = topMargin.intValue();
		muteParameters.bottomMargin = topMargin.intValue();
		game_two_mute_button.setLayoutParams(muteParameters);
		game_two_mute_button.setScaleType(ImageView.ScaleType.FIT_CENTER);
		game_two_score_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimension(R.dimen.game_seven_scor_size));
		// set avatar icon
		setAvatar(R.id.game_two_avatar);
	}

	/**
	 * Places each label image at half the width by 10% of the height, 18% of the height down (129
	 * px for 720) against the left or right edge, and makes a tap on either play the intro clip.
	 */
	private void setImageViewLeftRight() {
		final int width = getWindowManager().getDefaultDisplay().getWidth();
		final int height = getWindowManager().getDefaultDisplay().getHeight();

		final BigDecimal heightImageView = new BigDecimal(10)
				.divide(new BigDecimal(100)).multiply(new BigDecimal(height));
		final BigDecimal widthImageView = new BigDecimal(50)
				.divide(new BigDecimal(100)).multiply(new BigDecimal(width));

		final RelativeLayout.LayoutParams parameters = new LayoutParams(
				new ViewGroup.MarginLayoutParams(widthImageView.intValue(),
						heightImageView.intValue()));
		parameters.topMargin = new BigDecimal(18).divide(new BigDecimal(100))
				.multiply(new BigDecimal(height)).intValue();
		parameters.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		imageViewStangaPlace.setLayoutParams(parameters);
		final RelativeLayout.LayoutParams parametersRight = new LayoutParams(
				new ViewGroup.MarginLayoutParams(widthImageView.intValue(),
						heightImageView.intValue()));
		parametersRight.topMargin = new BigDecimal(18)
				.divide(new BigDecimal(100)).multiply(new BigDecimal(height))
				.intValue();
		parametersRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		imageViewDreaptaPlace.setLayoutParams(parametersRight);
		imageViewStangaPlace.setImageResource(R.drawable.game_two_legume);
		imageViewDreaptaPlace.setImageResource(R.drawable.game_two_fructe);
		imageViewStangaPlace.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				System.gc();
				// Stops and releases a clip still playing so repeated taps do not overlap. A new
				// player is made for each tap.
				if (soundIntrebare != null) {
					soundIntrebare.stop();
					soundIntrebare.release();
				}
				soundIntrebare = MediaPlayer.create(getApplicationContext(),
						R.raw.game_two_intro);
				soundIntrebare.start();
			}
		});
		imageViewDreaptaPlace.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				System.gc();
				if (soundIntrebare != null) {
					soundIntrebare.stop();
					soundIntrebare.release();
				}
				soundIntrebare = MediaPlayer.create(getApplicationContext(),
						R.raw.game_two_intro);
				soundIntrebare.start();
			}
		});
	}

	/**
	 * Sizes the arrow buttons and strip, then appends one button per listaObiecteScroll entry to
	 * both linearLayoutButtonsPlace and listButons, tagged with its category. Items are 20% of
	 * width by 20% of height; the arrows are 10% of width at the bottom corners.
	 */
	private void setObiecteScroll() {
		final int width = getWindowManager().getDefaultDisplay().getWidth();
		final int height = getWindowManager().getDefaultDisplay().getHeight();

		final BigDecimal heightImageView = new BigDecimal(20)
				.divide(new BigDecimal(100)).multiply(new BigDecimal(height));
		final BigDecimal widthImageView = new BigDecimal(20)
				.divide(new BigDecimal(100)).multiply(new BigDecimal(width));
		final BigDecimal widthButton = new BigDecimal(10)
				.divide(new BigDecimal(100)).multiply(new BigDecimal(width));

		final LinearLayout.LayoutParams parameters = new LinearLayout.LayoutParams(
				new ViewGroup.MarginLayoutParams(widthImageView.intValue(),
						heightImageView.intValue()));

		final RelativeLayout.LayoutParams buttonLeftParameters = new LayoutParams(
				new ViewGroup.MarginLayoutParams(widthButton.intValue(),
						heightImageView.intValue()));
		buttonLeftParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		buttonLeftParameters.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		imageButtonGoLeft.setLayoutParams(buttonLeftParameters);

		final RelativeLayout.LayoutParams buttonRightParameters = new LayoutParams(
				new ViewGroup.MarginLayoutParams(widthButton.intValue(),
						heightImageView.intValue()));
		buttonRightParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		buttonRightParameters.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		imageButtonGoRight.setLayoutParams(buttonRightParameters);

		final RelativeLayout.LayoutParams parentButtonsParameters = (LayoutParams) linearLayoutParentButtonsPlace.getLayoutParams();

		// Margins equal to the arrow width keep the strip's parent between the two arrows, e.g.
		// 128 px on each side for a 1280-wide display.
		parentButtonsParameters.leftMargin = widthButton.intValue();
		parentButtonsParameters.rightMargin = widthButton.intValue();

		linearLayoutParentButtonsPlace.setLayoutParams(parentButtonsParameters);

		linearLayoutParentButtonsPlace.setEnabled(false);
		// one button per object in the scroll list
		for (final EObjectsGameTwo obiect : listaObiecteScroll) {
			final ImageButton button = new ImageButton(context);
			button.setScaleType(ImageView.ScaleType.FIT_CENTER);
			button.setBackgroundResource(android.R.color.transparent);
			button.setImageResource(obiect.getImagineObiect());
			// All strip buttons share this one params object, so they all have the same size,
			// which lets the first one stand in for any of them when the dragged copy is sized.
			button.setLayoutParams(parameters);
			button.setTag(obiect.getCategorieObiect());
			listButons.add(button);
			linearLayoutButtonsPlace.addView(button);
		}
	}

	/**
	 * Sizes both tables to 41% of width by 66% of height, 30% of height down, with left margins of
	 * 5% and 4% of width. It adds three rows to each table and records them in the row lists. On
	 * 1280 x 720 that is 524 x 475, top 216, left margins 64 and 51.
	 */
	private void setTables(TableLayout layoutLeft, TableLayout layoutRight) {
		final int width = getWindowManager().getDefaultDisplay().getWidth();
		final int height = getWindowManager().getDefaultDisplay().getHeight();

		final BigDecimal topMarginLeftLayout = new BigDecimal(30).divide(new BigDecimal(100)).multiply(new BigDecimal(height));
		final BigDecimal leftMarginleftLayout = new BigDecimal(5).divide(new BigDecimal(100)).multiply(new BigDecimal(width));
		final BigDecimal layoutWidth = new BigDecimal(41).divide(new BigDecimal(100)).multiply(new BigDecimal(width));
		final BigDecimal layoutHeight = new BigDecimal(66).divide(new BigDecimal(100)).multiply(new BigDecimal(height));

		final RelativeLayout.LayoutParams parameters = new LayoutParams(new ViewGroup.MarginLayoutParams(layoutWidth.intValue(), layoutHeight.intValue()));
		parameters.topMargin = topMarginLeftLayout.intValue();
		parameters.leftMargin = leftMarginleftLayout.intValue();
		layoutLeft.setLayoutParams(parameters);

		final TableLayout.LayoutParams tableParams = new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		int i;
		// Three rows of three give nine cells per table for predefined items and drops together.
		for (i = 0; i < 3; i++) {
			final TableRow tableRow = new TableRow(context);
			tableRow.setLayoutParams(tableParams);
			layoutLeft.addView(tableRow);
			listTableRowsLeft.add(tableRow);
		}

		final RelativeLayout.LayoutParams parametersRight = new LayoutParams(new ViewGroup.MarginLayoutParams(layoutWidth.intValue(), layoutHeight.intValue()));
		final BigDecimal leftMarginRightLayout = new BigDecimal(4).divide(new BigDecimal(100)).multiply(new BigDecimal(width));
		parametersRight.leftMargin = leftMarginRightLayout.intValue();
		parametersRight.topMargin = topMarginLeftLayout.intValue();
		layoutRight.setLayoutParams(parametersRight);
		for (i = 0; i < 3; i++) {
			final TableRow tableRow = new TableRow(context);
			tableRow.setLayoutParams(tableParams);
			layoutRight.addView(tableRow);
			listTableRowsRight.add(tableRow);
		}

	}

	/**
	 * Drives a drag. DOWN makes a floating copy of the strip button under the finger, MOVE keeps
	 * it centered on the finger inside the overlay, and UP hands it to setActionUp. Nothing
	 * happens once listButons is empty.
	 */
	@SuppressLint("NewApi")
	private void listenerforPlaceOverLayout(View v, MotionEvent event) {

		if (listButons.size() > 0) {
			// The first remaining strip button sets the copy's size.
			but1 = listButons.get(0);
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				overButton = checkOverWhichButton(event);
				if (overButton != null) {
					newBut = new ImageButton(context);
					newBut.setScaleType(ImageView.ScaleType.FIT_CENTER);
					newBut.setBackgroundResource(android.R.color.transparent);

					// The copy shares the drawable and carries the category tag that setActionUp
					// compares with the drop areas' tags. The strip button itself stays until a
					// correct drop.
					newBut.setImageDrawable(overButton.getDrawable());
					// setTag
					newBut.setTag(overButton.getTag());
					layoutPlaceOver.addView(newBut);
					final Rect containerRectangle = new Rect();
					layoutPlaceOver.getGlobalVisibleRect(containerRectangle);

					// Raw screen coordinates become offsets inside the overlay, shifted by half
					// the button so the finger sits at the copy's center.
					int x = (int) event.getRawX() - containerRectangle.left
							- (but1.getWidth() / 2);
					int y = (int) event.getRawY() - containerRectangle.top
							- (but1.getHeight() / 2);
					final int width = containerRectangle.right;
					final int height = containerRectangle.bottom;
					// Clamping keeps the copy inside the overlay. For an overlay from 0 to 800, a
					// button 100 wide and the finger at 790: x = 790 - 0 - 50 = 740, and 740 + 100
					// > 800 gives x = 700.
					if (containerRectangle.left + x + but1.getWidth() > width) {
						x = width - containerRectangle.left - but1.getWidth();
					}
					if (containerRectangle.top + y + but1.getHeight() > height) {
						y = height - but1.getHeight() - containerRectangle.top;
					}

					// This amounts to x < 0, so a finger near the left edge pins the copy to that
					// edge.
					if (containerRectangle.left + x < containerRectangle.left) {
						x = 0;
					}
					if (y < 0) {
						y = 0;
					}
					final RelativeLayout.LayoutParams lp = new LayoutParams(
							new ViewGroup.MarginLayoutParams(but1.getWidth(),
									but1.getHeight()));
					lp.leftMargin = x;
					lp.topMargin = y;
					newBut.setLayoutParams(lp);

				}
				break;

			// newBut is null after every release and stays null when DOWN hit no button, so such a
			// gesture moves nothing. The clamping matches the DOWN case.
			case MotionEvent.ACTION_MOVE:
				if (newBut != null) {
					final Rect containerRectangle = new Rect();
					layoutPlaceOver.getGlobalVisibleRect(containerRectangle);

					int x = (int) event.getRawX() - containerRectangle.left
							- (but1.getWidth() / 2);
					int y = (int) event.getRawY() - containerRectangle.top
							- (but1.getHeight() / 2);
					final int width = containerRectangle.right;
					final int height = containerRectangle.bottom;

					if (containerRectangle.left + x + but1.getWidth() > width) {
						x = width - containerRectangle.left - but1.getWidth();
					}
					if (containerRectangle.top + y + but1.getHeight() > height) {
						y = height - but1.getHeight() - containerRectangle.top;
					}

					if (containerRectangle.left + x < containerRectangle.left) {
						x = 0;
					}
					if (y < 0) {
						y = 0;
					}
					final RelativeLayout.LayoutParams lp = new LayoutParams(
							new ViewGroup.MarginLayoutParams(but1.getWidth(),
									but1.getHeight()));
					lp.leftMargin = x;
					lp.topMargin = y;
					newBut.setLayoutParams(lp);
				}
				break;

			case MotionEvent.ACTION_UP:
				if (newBut != null) {
					setActionUp(newBut, overButton, event);
				}
				break;

			}
		}
	}

	/**
	 * Resolves a release. Over a drop area with a matching tag, the copy moves into that area's
	 * table and the source button leaves the strip and listButons. A mismatch clears
	 * addScoreBoolean and plays a bad sound, and a release elsewhere just drops the copy. With the
	 * strip empty, it then scores the level and opens the final or next-level dialog.
	 */
	private void setActionUp(ImageButton movingButton, ImageButton overButton,
			MotionEvent event) {

		if (inRegion(event.getRawX(), event.getRawY(), layoutStangaPlace)) {

			// Tags are enum constants, so reference comparison matches equal categories.
			if (newBut.getTag() == layoutStangaPlace.getTag()) {

				linearLayoutButtonsPlace.removeView(overButton);

				listButons.remove(overButton);
				layoutPlaceOver.removeView(newBut);
				// new layout params here
				final int width = getWindowManager().getDefaultDisplay()
						.getWidth();
				final int height = getWindowManager().getDefaultDisplay()
						.getHeight();
				final BigDecimal layoutWidth = new BigDecimal(41).divide(
						new BigDecimal(100))
						.multiply(new BigDecimal(width));
				final BigDecimal layoutHeight = new BigDecimal(46).divide(
						new BigDecimal(100)).multiply(new BigDecimal(height));

				// Table cells are a third of 41% of width by a third of 46% of height, e.g. 174 x
				// 110 on 1280 x 720, the same size setPredefinedItems uses.
				newBut.setLayoutParams(new TableRow.LayoutParams(layoutWidth
						.intValue() / 3, layoutHeight.intValue() / 3));

				// first row with fewer than three items
				int i;
				for (i = 0; listTableRowsLeft.get(i).getChildCount() > 2; i++);
				listTableRowsLeft.get(i).addView(newBut);

				// image added: play a correct sound
				System.gc();// help garbage collector
				// The last correct drop of a level plays no correct sound, since a dialog follows
				// it.
				if (listButons.size() != 0) {
					playCorectSoundRandom();
				}
			} else {
				// wrong category: play bad sound and skip the score
				addScoreBoolean = false;
				System.gc();
				playBadSoundsRandom();

			}

		} else if (inRegion(event.getRawX(), event.getRawY(), layoutDreaptaPlace)) {

			if (newBut.getTag() == layoutDreaptaPlace.getTag()) {

				linearLayoutButtonsPlace.removeView(overButton);

				listButons.remove(overButton);
				layoutPlaceOver.removeView(newBut);
				// new layout params here
				final int width = getWindowManager().getDefaultDisplay()
						.getWidth();
				final int height = getWindowManager().getDefaultDisplay()
						.getHeight();
				final BigDecimal layoutWidth = new BigDecimal(41).divide(
						new BigDecimal(100))
						.multiply(new BigDecimal(width));
				final BigDecimal layoutHeight = new BigDecimal(46).divide(
						new BigDecimal(100)).multiply(new BigDecimal(height));

				newBut.setLayoutParams(new TableRow.LayoutParams(layoutWidth
						.intValue() / 3, layoutHeight.intValue() / 3));

				// first row with fewer than three items
				int i;
				for (i = 0; listTableRowsRight.get(i).getChildCount() > 2; i++);
				listTableRowsRight.get(i).addView(newBut);

				// image added: play a correct sound
				System.gc();// help garbage collector
				if (listButons.size() != 0) {
					playCorectSoundRandom();
				}
			} else {
				// wrong category: play bad sound and skip the score
				addScoreBoolean = false;
				System.gc();
				playBadSoundsRandom();

			}

		}
		// Clearing newBut afterwards ends the drag, so later MOVE and UP events ignore it until a
		// new DOWN hits a button.
		layoutPlaceOver.removeView(newBut);
		newBut = null;

		// intrebareNumar reaches 0 only after generateQuestions(1), so this branch is the last
		// level finishing.
		if (intrebareNumar == 0 && listButons.size() == 0) {

			addScore(game_two_score_text_view);
			final CongratulationDialog congratzDialog = new CongratulationDialog(
					context, this, score);

			congratzDialog
					.setSharingDates(
							"9Games",
							getResources().getString(R.string.title_game_two),
							getResources().getString(
									R.string.game_two_share_description)
									+ " " + score + " "
									+ getResources().getString(R.string.score),
							"https://store.example/apps/details?id=game",
							"https://images.example/share.png");

			congratzDialog.show();

			congratzDialog.getReplay().setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Restarting from the congratulation dialog resets the counter to 8
							// and the score to 0; generateQuestions(8) then runs inside
							// resetThisContent.
							intrebareNumar = 8;
							score = 0;
							resetThisContent(false);
							game_two_score_text_view.setText(getResources().getString(R.string.score) + " "
											+ score);
							congratzDialog.dismiss();

						}
					});

			congratzDialog.getExit().setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
					congratzDialog.dismiss();
				}
			});

		} else if (listButons.size() == 0) {
			// Touch handling already runs on the main thread, where runOnUiThread executes the
			// dialog code at once.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					addScore(game_two_score_text_view);
					// view a new dialog to generate new questions
					final NextLevelDialog nextLevelDialog = new NextLevelDialog(
							context, score);
					nextLevelDialog.show();
					nextLevelDialog.getNextLevelButton().setOnClickListener(
							new OnClickListener() {

								@Override
								public void onClick(View v) {
									resetThisContent(false);
									nextLevelDialog.dismiss();
								}
							});
					nextLevelDialog.getReplayButton().setOnClickListener(
							new OnClickListener() {

								@Override
								public void onClick(View v) {
									// Replays the same level; resetThisContent subtracts the
									// points just awarded, if any were.
									resetThisContent(true);
									nextLevelDialog.dismiss();
								}
							});
				}

			});
		}
	}

	/**
	 * Fills the tables with the level's fixed items, FRUCTE objects on the right and LEGUME
	 * objects on the left, across rows of three; with 8 each the rows hold 3, 3 and 2. These
	 * buttons are not in listButons and carry no tag or listener, so they cannot be dragged.
	 */
	private void setPredefinedItems() {

		final int width = getWindowManager().getDefaultDisplay().getWidth();
		final int height = getWindowManager().getDefaultDisplay().getHeight();

		final BigDecimal layoutWidth = new BigDecimal(41).divide(
				new BigDecimal(100)).multiply(new BigDecimal(width));
		final BigDecimal layoutHeight = new BigDecimal(46).divide(
				new BigDecimal(100)).multiply(new BigDecimal(height));

		for (final EObjectsGameTwo eObjectsGameTwo : listaObiecteFructe) {
			final ImageButton imageButton = new ImageButton(context);
			imageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageButton.setBackgroundResource(android.R.color.transparent);
			final Drawable imagine = getResources().getDrawable(
					eObjectsGameTwo.getImagineObiect());
			imageButton.setImageDrawable(imagine);
			imageButton.setLayoutParams(new TableRow.LayoutParams(layoutWidth
					.intValue() / 3, layoutHeight.intValue() / 3));
			int i;
			for (i = 0; listTableRowsRight.get(i).getChildCount() > 2; i++);
			listTableRowsRight.get(i).addView(imageButton);
		}
		for (final EObjectsGameTwo eObjectsGameTwo : listaObiecteLegume) {
			final ImageButton imageButton = new ImageButton(context);
			imageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageButton.setBackgroundResource(android.R.color.transparent);
			final Drawable imagine = getResources().getDrawable(
					eObjectsGameTwo.getImagineObiect());
			imageButton.setImageDrawable(imagine);
			imageButton.setLayoutParams(new TableRow.LayoutParams(layoutWidth
					.intValue() / 3, layoutHeight.intValue() / 3));
			int i;
			for (i = 0; listTableRowsLeft.get(i).getChildCount() > 2; i++);
			listTableRowsLeft.get(i).addView(imageButton);
		}

	}

	/**
	 * Sets the arrow images and makes each click scroll the strip by one item width, 20% of
	 * display width (256 px on a 1280-wide display). The left button scrolls by a positive amount,
	 * the right one by a negative amount.
	 */
	private void setupLeftRightListeners(final ImageButton buttonLeft,
			final ImageButton buttonRight,
			final HorizontalScrollView scrollView) {
		buttonLeft.setImageResource(R.drawable.btn_stg);
		buttonRight.setImageResource(R.drawable.btn_dr);
		buttonLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final int width = getWindowManager().getDefaultDisplay()
						.getWidth();
				final BigDecimal widthImageView = new BigDecimal(20).divide(
						new BigDecimal(100)).multiply(new BigDecimal(width));
				scrollView.smoothScrollBy(widthImageView.intValue(), 0);
			}
		});
		buttonRight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final int width = getWindowManager().getDefaultDisplay()
						.getWidth();
				final BigDecimal widthImageView = new BigDecimal(20).divide(
						new BigDecimal(100)).multiply(new BigDecimal(width));
				scrollView.smoothScrollBy(-widthImageView.intValue(), 0);
			}
		});
	}

	/**
	 * Returns the first strip button whose on-screen bounds contain the raw touch point, edges
	 * included, or null when none does.
	 */
	private ImageButton checkOverWhichButton(MotionEvent event) {
		final Rect containerRectangle = new Rect();
		layoutPlaceOver.getGlobalVisibleRect(containerRectangle);
		final int rx = (int) event.getRawX();
		final int ry = (int) event.getRawY();

		int i;
		for (i = 0; i < listButons.size(); i++) {
			final int[] locationOnScreen = new int[2];
			listButons.get(i).getLocationOnScreen(locationOnScreen);
			final int x = locationOnScreen[0];
			final int y = locationOnScreen[1];
			final int w = listButons.get(i).getWidth();
			final int h = listButons.get(i).getHeight();
			if (rx >= x && rx <= x + w && ry >= y && ry <= y + h) {
				break;
			}
		}if (i < listButons.size()) {
			return listButons.get(i);
		} else {
			return null;
		}
	}

	/**
	 * True when the point lies strictly inside the view's on-screen bounds; a point exactly on an
	 * edge counts as outside.
	 */
	private boolean inRegion(float x, float y, View view) {
		final int[] mCoordBuffer = new int[2];
		view.getLocationOnScreen(mCoordBuffer);
		return mCoordBuffer[0] + view.getWidth() > x
				&& mCoordBuffer[1] + view.getHeight() > y
				&& mCoordBuffer[0] < x && mCoordBuffer[1] < y;
	}

	/**
	 * Builds a level. All EObjectsGameTwo values are shuffled into the strip list, then the first
	 * numar FRUCTE and the first numar LEGUME objects in shuffled order are moved into their own
	 * lists. What remains becomes the draggable strip, and all three lists are replaced rather
	 * than cleared.
	 */
	private void generateQuestions(int numar) {
		listaObiecteScroll = new LinkedList<EObjectsGameTwo>();
		listaObiecteFructe = new LinkedList<EObjectsGameTwo>();
		listaObiecteLegume = new LinkedList<EObjectsGameTwo>();
		// add all objects to this list and shuffle
		for (final EObjectsGameTwo eObjectsGameTwo : EObjectsGameTwo.values()) {
			listaObiecteScroll.add(eObjectsGameTwo);
		}
		Collections.shuffle(listaObiecteScroll);
		while (listaObiecteFructe.size() < numar) {
			for (final EObjectsGameTwo eObjectsGameTwo : listaObiecteScroll) {
				if (eObjectsGameTwo.getCategorieObiect() == ECategories.FRUCTE) {
					listaObiecteFructe.add(eObjectsGameTwo);
					// Each removal during the for-each is followed at once by break, so the
					// iterator is never advanced after the change; each pass of the while loop
					// starts a fresh scan.
					listaObiecteScroll.remove(eObjectsGameTwo);
					break;
				}
			}
		}

		while (listaObiecteLegume.size() < numar) {
			for (final EObjectsGameTwo eObjectsGameTwo : listaObiecteScroll) {
				if (eObjectsGameTwo.getCategorieObiect() == ECategories.LEGUME) {
					listaObiecteLegume.add(eObjectsGameTwo);
					listaObiecteScroll.remove(eObjectsGameTwo);
					break;
				}
			}
		}

		// Every call decrements the level counter, including the one in onResume for the first
		// level.
		intrebareNumar--;
	}

		/**
		 * Only when the finished level had no wrong drop, it adds the points, updates the text and
		 * plays a half-second scale from 60% to full size around the text's center.
		 */
		private void addScore(TextView scoreTextView) {
			if (addScoreBoolean) {
				score += addThisScore;
				scoreTextView.setText(getResources().getString(R.string.score) + " "
						+ score);
				// add animation
				final ScaleAnimation anim = new ScaleAnimation(0.6f, 1f, 0.6f, 1f,
						ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
						ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
				anim.setDuration(500);
				scoreTextView.startAnimation(anim);
			}

		}
}
