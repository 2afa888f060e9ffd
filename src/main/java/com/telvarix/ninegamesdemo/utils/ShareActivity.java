/*
 * Locks on screen off, tracks the Facebook user, reports start and stop to Google Analytics, and
 * plays audio clips. onCreate registers a receiver that starts Locker whenever the screen turns
 * off, and onDestroy unregisters it and releases the clip players. Each onResume counts itself in
 * opened, applies the stored language through AppSettings and attaches a session callback, which
 * onPause detaches. That callback fetches the current user asynchronously, keeps it in the static
 * userGraph and shows its avatar. Each play method first stops the number, bad and correct players
 * and then creates a new MediaPlayer from a raw resource.
 */
package com.telvarix.ninegamesdemo.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.telvarix.ninegamesdemo.R;
import com.telvarix.ninegamesdemo.activities.MainActivityNineGames;
import com.telvarix.ninegamesdemo.lock.handler.Locker;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.facebook.widget.ProfilePictureView;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class ShareActivity extends FragmentActivity  {
	/**
	 * Static, so the last user loaded survives across activity instances; onResume and setAvatar
	 * read it to fill the avatar before a new request completes.
	 */
	public static GraphUser userGraph;
	private final Handler handler = new Handler();
	/**
	 * Lets the anonymous callbacks below check this activity's runtime class.
	 */
	private final Activity activity = this;
	
	/**
	 * Raw resource ids, filled once in the constructor; the play methods pick from them.
	 */
	private final List<Integer> correctSoundList = new LinkedList<Integer>();
	private final List<Integer> numberSoundList = new LinkedList<Integer>();
	private final List<Integer> badSoundList =new LinkedList<Integer>();
	
	/**
	 * Counts onResume calls on this instance; the layout switch in the session callback waits
	 * until the count exceeds 1.
	 */
	private int opened=0;

	private MediaPlayer finalLevelSound;
	private MediaPlayer nextLevelSound;
	private MediaPlayer correctSound;
	private MediaPlayer badSound;
	private MediaPlayer numberSound;
	private MediaPlayer corect; 

	/** Releases a player once its clip has played. */
	public static final OnCompletionListener RELEASE_WHEN_DONE = new OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			mp.release();
		}
	};


	public ShareActivity() {
		 // The order of numberSoundList matters: playNumber reads index nr - 1, so its ten entries
		 // cover the numbers 1 to 10.
		 correctSoundList.add(R.raw.bravo1);
		 correctSoundList.add(R.raw.excelent1);
		 correctSoundList.add(R.raw.excelent3);
		 correctSoundList.add(R.raw.perfect1);

		 badSoundList.add(R.raw.mai_incearca3);
		 badSoundList.add(R.raw.mai_incearca1);
		 badSoundList.add(R.raw.inca_odata);

		 numberSoundList.add(R.raw.unu);
		 numberSoundList.add(R.raw.doi);
		 numberSoundList.add(R.raw.trei);
		 numberSoundList.add(R.raw.patru);
		 numberSoundList.add(R.raw.cinci);
		 numberSoundList.add(R.raw.sase);
		 numberSoundList.add(R.raw.sapte);
		 numberSoundList.add(R.raw.opt);
		 numberSoundList.add(R.raw.noua);
		 numberSoundList.add(R.raw.zece);
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// One receiver is registered with two filters; the single unregisterReceiver call in
		// onDestroy removes both.
		registerReceiver(mybroadcast, new IntentFilter(Intent.ACTION_SCREEN_ON));
		registerReceiver(mybroadcast, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}
	
	/**
	 *  screen management
	 */
	BroadcastReceiver mybroadcast = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i("[BroadcastReceiver]", "MyReceiver");
			// Screen on is only logged; screen off starts Locker with FLAG_ACTIVITY_CLEAR_TOP, so
			// activities above an existing Locker in the task are closed.
			if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
				Log.i("[BroadcastReceiver]", "Screen ON");
			} else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
				Log.i("[BroadcastReceiver]", "Screen OFF");
				Intent lockIntent = new Intent(context,Locker.class);
				lockIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(lockIntent);

			}
		}
	};
	
	@Override
	protected void onPause() {
		super.onPause();
		try {
			// Pairs with addCallback in onResume; with no active session, the NullPointerException
			// is swallowed.
			Session.getActiveSession().removeCallback(callback);
		} catch (NullPointerException e) {

		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	protected void onDestroy() {
		// Only the number, bad and correct players are released here; the level players release
		// themselves through their completion listeners.
		unregisterReceiver(mybroadcast);
		stopAllSounds();
		super.onDestroy();
	}

	// on session change, load the current user and show the avatar
	private final Session.StatusCallback callback =
			new Session.StatusCallback() {
		@Override
		public void call(final Session session, SessionState state, Exception exception) {
			// The me request runs asynchronously, so onCompleted arrives later, on its own
			// schedule.
			session.getPermissions();
			Request request = Request.newMeRequest(session, new Request.GraphUserCallback() {
				@Override
				public void onCompleted(GraphUser user, Response response) {

					// A layout without the avatar view makes findViewById return null, and the
					// NullPointerException that follows is swallowed.
					try {
						if (user != null) {
							userGraph = user;
							((ProfilePictureView)findViewById(R.id.main_layout_avatar)).setProfileId(user.getId());
						} else {
							((ProfilePictureView)findViewById(R.id.main_layout_avatar)).setProfileId(null);
							userGraph = null;
						}
					} catch (NullPointerException e) {

					}
					// If this is main menu
					if(activity.getClass().getName().equals(MainActivityNineGames.class
							.getName())){
						// The login layout is hidden and the main layout shown only on
						// MainActivityNineGames, only with a user loaded, and only from the second
						// resume on. Example: the first onResume sets opened to 1, so a user
						// loaded then leaves the login layout showing; after the user leaves and
						// returns, opened is 2 and the switch happens.
						if(user != null && opened > 1) {
							findViewById(R.id.main_layout).setVisibility(View.VISIBLE);
							findViewById(R.id.login_layout).setVisibility(View.INVISIBLE);
						}
					}

				}
			}
					);
			request.executeAsync();
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Counted before anything can throw, so every resume is recorded.
		opened++;
		AppSettings.setLanguage(getApplicationContext());
		try {
			// The callback is added before the avatar line, so it stays attached even when
			// userGraph is null and getId throws; that NullPointerException is swallowed.
			Session.getActiveSession().addCallback(callback);
            ((ProfilePictureView)findViewById(R.id.main_layout_avatar)).setProfileId(userGraph.getId());		    
            
		} catch (NullPointerException e) {

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An active session must exist here, as there is no null check.
		Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
	}

	/**
	 * Shows the picture for userGraph in the ProfilePictureView with the given id; a null
	 * userGraph or a missing view ends the call silently.
	 */
	public void setAvatar(int id) {
		try {
			((ProfilePictureView)findViewById(id)).setProfileId(userGraph.getId());
			((ProfilePictureView)findViewById(id)).getDrawableState();
			((ProfilePictureView)findViewById(id)).refreshDrawableState();
		} catch (NullPointerException e) {
		}
	}
	/**
	 * Metoda pentru crearea sesiunii daca nu exista
	 */
	private Session createSession() {
		// Reuses the active session unless it is missing or closed; otherwise it builds one with
		// the app id from resources and makes it active. The callback is added on every call.
		Session session = Session.getActiveSession();
		if (session == null || session.getState().isClosed()) {
			session = new Session.Builder(this)
			.setApplicationId(getResources().getString(R.string.app_id))
			.build();
			Session.setActiveSession(session);
		}
		Session.getActiveSession().addCallback(callback);
		return session;
	}
	/**
	 * test daca exista internet sau nu
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager
		= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// No active network, or one that is not connected, counts as offline and shows a toast as
		// a side effect.
		boolean isOnline = activeNetworkInfo != null && activeNetworkInfo.isConnected();
		if(!isOnline) {
			Toast.makeText(this, R.string.no_internet_message, Toast.LENGTH_LONG).show();
		}
		return isOnline;
	}

	public void playCorectSoundRandom() {
		Random r = new Random();
		stopAllSounds();
		try {
			// nextInt(size) gives an index from 0 to 3 for the four clips; create may return null,
			// and start then throws a NullPointerException that is swallowed.
			this.correctSound = MediaPlayer.create(getApplicationContext(), correctSoundList.get(r.nextInt(correctSoundList.size())));
			this.correctSound.start();
		} catch (NullPointerException e) {
			
		}
	}
	public void playBadSoundsRandom() {
		stopAllSounds();
		// create runs outside the try, and a null player from it fails in start, which is caught.
		this.badSound = MediaPlayer.create(getApplicationContext(), badSoundList.get(new Random().nextInt(badSoundList.size())));
		try {
			this.badSound.start();
		} catch (NullPointerException e) {

		}
	}
	
	public void playNextLevelSound() {
		stopAllSounds();
		// A coin flip picks the first clip; its completion listener then chains the fixed
		// follow-up clip.
		if(new Random().nextBoolean()) {
			this.nextLevelSound = MediaPlayer.create(getApplicationContext(), R.raw.excelent1);
		} else {
			this.nextLevelSound = MediaPlayer.create(getApplicationContext(), R.raw.bravo1);
		}

		// When the first clip ends, its player is released and a follow-up clip plays on a new
		// player that is not kept in any field and is released when it ends.
		nextLevelSound.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			    System.gc();
				MediaPlayer media = MediaPlayer.create(getApplicationContext(), R.raw.continua);
				media.setOnCompletionListener(RELEASE_WHEN_DONE);
				media.start();
			}});
		try {
			this.nextLevelSound.start();
		} catch (NullPointerException e) {

		}
	}
	
	public void playFinalLevelSound() {
		stopAllSounds();
		// Same two-step pattern as playNextLevelSound, with a different pair of first clips and a
		// different follow-up.
		if(new Random().nextBoolean()) {
			this.finalLevelSound = MediaPlayer.create(getApplicationContext(), R.raw.felcitari);
		} else {
			this.finalLevelSound = MediaPlayer.create(getApplicationContext(), R.raw.bravo1);
		}

		finalLevelSound.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			    System.gc();
				MediaPlayer media = MediaPlayer.create(getApplicationContext(), R.raw.ai_castigat2);
				media.setOnCompletionListener(RELEASE_WHEN_DONE);
				media.start();
			}});
		try {
			this.finalLevelSound.start();
		} catch (NullPointerException e) {

		}
	}
	
	public void playNumber(int nr) {
		stopAllSounds();
		// Each case from 1 to 10 loads index nr - 1, so nr 3 loads the third entry. Any other nr
		// leaves numberSound null after stopAllSounds, so start throws and is caught, and nothing
		// plays.
		switch (nr) {
			case 1: 
				this.numberSound = MediaPlayer.create(getApplicationContext(), numberSoundList.get(nr - 1));
				break;
			case 2: 
				this.numberSound = MediaPlayer.create(getApplicationContext(), numberSoundList.get(nr - 1));
				break;
			case 3: 
				this.numberSound = MediaPlayer.create(getApplicationContext(), numberSoundList.get(nr - 1));
				break;
			case 4: 
				this.numberSound = MediaPlayer.create(getApplicationContext(), numberSoundList.get(nr - 1));
				break;
			case 5: 
				this.numberSound = MediaPlayer.create(getApplicationContext(), numberSoundList.get(nr - 1));
				break;
			case 6: 
				this.numberSound = MediaPlayer.create(getApplicationContext(), numberSoundList.get(nr - 1));
				break;
			case 7: 
				this.numberSound = MediaPlayer.create(getApplicationContext(), numberSoundList.get(nr - 1));
				break;
			case 8: 
				this.numberSound = MediaPlayer.create(getApplicationContext(), numberSoundList.get(nr - 1));
				break;
			case 9: 
				this.numberSound = MediaPlayer.create(getApplicationContext(), numberSoundList.get(nr - 1));
				break;
			case 10: 
				this.numberSound = MediaPlayer.create(getApplicationContext(), numberSoundList.get(nr - 1));
				break;
		}
		try {
			this.numberSound.start();
		} catch (NullPointerException e) {

		}
	}

	/**
	 * Stops, releases and clears the number, bad and correct players so the next play call starts
	 * from a fresh player.
	 */
	private void stopAllSounds() {
		if(this.numberSound != null) {
			this.numberSound.stop();
			this.numberSound.release();
			this.numberSound = null;
		}
		if(this.badSound != null) {
			this.badSound.stop();
			this.badSound.release();
			this.badSound = null;
		}
		if(this.correctSound != null) {
			this.correctSound.stop();
			this.correctSound.release();
			this.correctSound = null;
		}
		System.gc();
	}
}
