/*
 * Hosts a landscape, full-screen menu of nine game buttons. The first two buttons launch game
 * activities, and the other seven open a purchase dialog that can lead to the full game's store
 * page. A continue overlay hides the menu until it is released. While the activity has not yet
 * paused, and again on each return from settings, that release plays an intro clip and then a
 * second clip through a completion listener. onResume reapplies the language from the shared
 * AppSettings.s, restarts a looping background track and refreshes the rate and more buttons and
 * the labels. onPause stops all three players, and onDestroy releases them together with the ad
 * banner.
 */
package com.telvarix.ninegamesdemo.activities;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvarix.ninegamesdemo.R;
import com.telvarix.ninegamesdemo.activities.promo.MoreActivity;
import com.telvarix.ninegamesdemo.dialogs.BuyGameDialog;
import com.telvarix.ninegamesdemo.gameone.MainActivityGameOne;
import com.telvarix.ninegamesdemo.gametwo.MainActivityGameTwo;
import com.telvarix.ninegamesdemo.utils.AppSettings;
import com.telvarix.ninegamesdemo.utils.ShareActivity;
import com.facebook.Session;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.List;

public class MainActivityNineGames extends ShareActivity implements Animation.AnimationListener {

	/**
	 * Holds the activity itself so the anonymous listeners below can pass it to Intent and dialog
	 * constructors, where `this` would be the listener.
	 */
	private final Context context = this;

	/**
	 * When this zoom-out animation ends, onAnimationEnd opens game one.
	 */
	private Animation animBtn;

	/**
	 * sound plays the intro clip, and sound2 is started from sound's completion listener, so the
	 * two clips play one after the other.
	 */
	private MediaPlayer sound;
	private MediaPlayer sound2;

	/**
	 * Looping background track; setBackgroundSounds replaces it on every resume.
	 */
	private MediaPlayer soundBackground;

	/**
	 * Stays true until the first onPause, so the intro clips play on continue only during the
	 * first visit to the screen.
	 */
	private boolean itsFirstTime = true;
	/**
	 * Set when settings is opened; the next onResume replays the intro clips and clears it.
	 */
	private boolean onSetingsEntry = false;

	// admob ad unit ID
	private final String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";

	/**
	 * Banner added to the holder layout in onCreate and destroyed in onDestroy.
	 */
	private AdView adView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Locks landscape, keeps the screen on and lets the window show over, and dismiss, the
		// lock screen.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

		// Must come before every findViewById below, which would otherwise return null.
		setContentView(R.layout.activity_main);

		// text setings
		setTexts();

		// create the admob ad view and add it to the holder
		adView = new AdView(this, AdSize.BANNER, MY_AD_UNIT_ID);
		// The banner is appended to the holder layout after whatever views it already has.
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.holder);
		layout.addView(adView);

		AdRequest adRequest = new AdRequest();

		// use the AdRequest to load the ad

		adView.loadAd(adRequest);

		// load inainte de miscare
		animBtn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_out);
		// Registers this activity so onAnimationEnd receives the animation's end.
		animBtn.setAnimationListener(this);

		Button btnGameOne = (Button) findViewById(R.id.btnGameOne);
		btnGameOne.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0){
				// Starting the game activity can run out of memory; the catch shows a toast
				// instead of letting the error end the app.
				try{

					Intent game = new Intent(context, MainActivityGameOne.class);
					startActivity(game);

				}catch(OutOfMemoryError e){
					Toast.makeText(getApplicationContext(), "Not enough memory", Toast.LENGTH_LONG).show();
				}
			}});

		Button btnGameTwo = (Button) findViewById(R.id.btnGameTwo);
		btnGameTwo.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0){
				try{

					Intent game = new Intent(context, MainActivityGameTwo.class);
					startActivity(game);

				}catch(OutOfMemoryError e){
					Toast.makeText(getApplicationContext(), "Not enough memory", Toast.LENGTH_LONG).show();
				}
			}});

		Button btnGameThree = (Button) findViewById(R.id.btnGameThree);
		btnGameThree.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0){

				// Games three through nine all share buyDialogshow, so they behave alike.
				buyDialogshow();
			}});

		Button btnGameFour = (Button) findViewById(R.id.btnGameFour);
		btnGameFour.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0){
				buyDialogshow();
			}});

		Button btnGameFive = (Button) findViewById(R.id.btnGameFive);
		btnGameFive.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0){
				buyDialogshow();
			}});

		Button btnGameSix = (Button) findViewById(R.id.btnGameSix);
		btnGameSix.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0){
				buyDialogshow();
			}});

		Button btnGameSeven = (Button) findViewById(R.id.btnGameSeven);
		btnGameSeven.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0){
				buyDialogshow();
			}});

		Button btnGameEight = (Button) findViewById(R.id.btnGameEight);
		btnGameEight.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0){
				buyDialogshow();
			}});

		Button btnGameNine = (Button) findViewById(R.id.btnGameNine);
		btnGameNine.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0){
				buyDialogshow();
			}});

		Button setings = (Button) findViewById(R.id.btnSettings);
		setings.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0){

				Intent game = new Intent(context, SettingsActivity.class);
				startActivity(game);
				// Set after launching settings so that the next onResume, which runs on return,
				// replays the intro clips.
				onSetingsEntry = true;
			}});

		// ACTION_DOWN swaps in the pressed background. ACTION_UP restores it, shows the main menu
		// and hides the continue layout.
		findViewById(R.id.login_activity_continue).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					v.setBackgroundResource(R.drawable.buton_continue_background_hover);
				break;

				case MotionEvent.ACTION_UP:
					v.setBackgroundResource(R.drawable.buton_continue_background);
					findViewById(R.id.main_layout).setVisibility(View.VISIBLE);
					findViewById(R.id.login_layout).setVisibility(View.INVISIBLE);

                    if(itsFirstTime) {
                        try{
                            // Releases any earlier players before creating new ones, so repeated
                            // presses do not leave old players holding audio resources.
                            if(sound != null) sound.release();
                            sound = MediaPlayer.create(getApplicationContext(), R.raw.introducere_aplicatie);
                            sound.start();
                            if(sound2 != null) sound2.release();
                            // sound2 is only prepared here; it starts when sound finishes.
                            sound2 = MediaPlayer.create(getApplicationContext(), R.raw.alege_aplicatia);

                            sound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    sound2.start();

                                }
                            });
                        } catch (NullPointerException npl){
                            Log.d("Media Player", "NullPointer at alege aplicatia sound");
                        }

                    }
                break;
				}

				// Returning false leaves the event unconsumed, so the view's own touch handling
				// still runs.
				return false;
			}
		});
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Requests landscape again after any configuration change.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	@Override
	protected void onResume(){
		super.onResume();

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);


		// Replays the same two-clip sequence as the continue overlay, but only after a return from
		// settings.
		if(onSetingsEntry){
                try{
                    if(sound != null) sound.release();
                    sound = MediaPlayer.create(getApplicationContext(), R.raw.introducere_aplicatie);
                    sound.start();
                    if(sound2 != null) sound2.release();
                    sound2 = MediaPlayer.create(getApplicationContext(), R.raw.alege_aplicatia);

                    sound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            sound2.start();

                        }
                    });
                } catch (NullPointerException npl){
                    Log.d("OnResume/MainActivityNineGames", "NullPointer at MediaPlayer");
                }



			onSetingsEntry = false;
		}

		// Applies the stored language before setTexts below, so the labels resolve in that
		// language.
		AppSettings.setLanguage(this.getApplicationContext());
		// A new looping background player is created on every resume; the previous one, which
		// onPause stopped, is released first.
		setBackgroundSounds();

		// If AppSettings.s or a view is null, the remaining refresh steps are skipped without any
		// message.
		try{
			AppSettings.s.playAllSounds(context);
			setRateButton();
			setMoreButton();
			setTexts();


		}catch(NullPointerException np){
		}

		// Only asks the runtime to collect garbage; it does not force a collection.
		System.gc();

	}

	@Override
	protected void onPause(){
		// From now on, releasing continue plays no clips.
		itsFirstTime = false;

		// Players are stopped but kept; resume and destroy release them.
		if(soundBackground != null && soundBackground.isPlaying())
			soundBackground.stop();

		if(sound!=null&&sound.isPlaying())
			sound.stop();

		if(sound2!=null&&sound2.isPlaying())
			sound2.stop();

		super.onPause();
	}

	@Override
	protected void onStart(){
		super.onStart();
		// Analytics activity tracking, paired with activityStop in onStop.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop(){
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	protected void onDestroy(){
		super.onDestroy();

		// Each player is stopped if it is playing and then released; release also covers players
		// that were already stopped.
		if(soundBackground != null && soundBackground.isPlaying())
			soundBackground.stop();

		if(sound2!=null && sound2.isPlaying())
			sound2.stop();

		if(soundBackground != null)
			soundBackground.release();
		if(sound != null)
			sound.release();
		if(sound2 != null)
			sound2.release();
		// Tears down the banner created in onCreate.
		adView.destroy();

		//sterg sesiunea facebook
		userGraph = null;
	}

	public void onBackPressed() {
        // The exit dialog appears only when this is the task's single activity.
        // super.onBackPressed is never called, so otherwise the press has no effect.
        if (isLastActivity()) {
            new AlertDialog.Builder(this).
                    setMessage(getResources().getString(R.string.are_you_sure)).
                    setCancelable(false).setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            MainActivityNineGames.this.finish();
                        }
                    }).setNegativeButton(getResources().getString(R.string.no), null).show();
        }
    }

    /**
     * Scans up to 1024 running tasks and takes the first one whose base activity is in this
     * package. It returns true when that task holds exactly one activity, and false when no such
     * task is found.
     */
    private boolean isLastActivity() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1024);
        String ourAppPackageName = getPackageName();
        for (ActivityManager.RunningTaskInfo task : taskInfo) {
            if (ourAppPackageName.equals(task.baseActivity.getPackageName())) {
                return task.numActivities == 1;
            }
        }
        return false;
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true shows the inflated menu.
		return true;
	}

	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the active Facebook session so a login started from this screen
        // can finish.
        Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
	public void onAnimationEnd(Animation animation) {
		// Reacts only to the button animation; the animation is cancelled once the game has been
		// launched.
		if(animation==animBtn){

			Intent game = new Intent(context, MainActivityGameOne.class);
			startActivity(game);
			animBtn.cancel();
		}

	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	private void setRateButton(){

		ImageButton rateing = (ImageButton) findViewById(R.id.btnRateing);
		// Language type 1 selects the _en image; any other value selects the _ro one.
		if(AppSettings.s.getLanguageType() == 1){
			rateing.setBackgroundResource(R.drawable.rateing_button_en);
		} else {
			rateing.setBackgroundResource(R.drawable.rateing_button_ro);
		}

		rateing.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				launchMarket();
			}
		});
	}

	private void setMoreButton(){

		ImageButton moreButton = (ImageButton) findViewById(R.id.btnMore);
		if(AppSettings.s.getLanguageType() == 1){
			moreButton.setBackgroundResource(R.drawable.mai_mult_en);
		} else {
			moreButton.setBackgroundResource(R.drawable.mai_mult_ro);
		}

		moreButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
					Intent more = new Intent(getApplicationContext(), MoreActivity.class);
					startActivity(more);
			}
		});
	}

	/**
	 * Sets every label again from string resources, so after a language change they resolve in the
	 * new locale; it is called from onCreate and onResume.
	 */
	private void setTexts(){

		TextView text1 = (TextView) findViewById(R.id.txtBtnGameOne);
		text1.setText(R.string.title_game_one);

		TextView text2 = (TextView) findViewById(R.id.txtBtnGameTwo);
		text2.setText(R.string.title_game_two);

		TextView text3 = (TextView) findViewById(R.id.txtBtnGameThree);
		text3.setText(R.string.title_game_three);

		TextView text4 = (TextView) findViewById(R.id.txtBtnGameFour);
		text4.setText(R.string.title_game_four);

		TextView text5 = (TextView) findViewById(R.id.txtBtnGameFive);
		text5.setText(R.string.title_game_five);

		TextView text6 = (TextView) findViewById(R.id.txtBtnGameSix);
		text6.setText(R.string.title_game_six);

		TextView text7 = (TextView) findViewById(R.id.txtBtnGameSeven);
		text7.setText(R.string.title_game_seven);

		TextView text8 = (TextView) findViewById(R.id.txtBtnGameEight);
		text8.setText(R.string.title_game_eight);

		TextView text9 = (TextView) findViewById(R.id.txtBtnGameNine);
		text9.setText(R.string.title_game_nine);

	}

	/**
	 * Seteaza sunetul de fundal
	 * 
	 */
	private void setBackgroundSounds(){
		// Releases the previous player before creating a looping one. If creation fails, the null
		// result throws, and the catch only logs it.
		try{

			System.gc();
			if(soundBackground != null)
				soundBackground.release();
			soundBackground = MediaPlayer.create(getApplicationContext(), R.raw.soundtrack2);
			soundBackground.setLooping(true); // repeta cantecelul
			soundBackground.start(); 
		} catch(NullPointerException e){
			Log.d("MainActivityNineGames", "NullPointer at setBackgroundSounds");
		}
	}

	private void launchMarket() {
		// Builds a store link from this app's own package name. If no app can open it,
		// ActivityNotFoundException is caught and a toast is shown.
		Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" +getApplicationContext().getPackageName());
		Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(myAppLinkToMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
		}
	}

	private void launchProGame() {
		// Same as launchMarket, but it targets the full game's fixed package instead of this
		// app's.
		Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.telvarix.ninegames");
		Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(myAppLinkToMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
		}
	}

	private void buyDialogshow(){

		// Full-screen translucent theme, so the menu stays visible behind the dialog.
		final BuyGameDialog buyDialog = new BuyGameDialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		buyDialog.show();

		// The dialog's later button only closes it. The buy button closes it and opens the store
		// page of the full game.
		buyDialog.getLaterButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buyDialog.dismiss();
			}
		});

		buyDialog.getBuyButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buyDialog.dismiss();
				launchProGame();
			}
		});


	}

}
