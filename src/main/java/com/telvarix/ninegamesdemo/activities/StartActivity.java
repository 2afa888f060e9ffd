/*
 * Launch screen. On every resume it attaches AppSettings.s to this activity's shared preferences,
 * creating and loading it from them first if needed. It then shows the current language and wires
 * Start to the game menu and Settings to the preference screen. onPause records the pause time in
 * AppSettings.s.
 */
package com.telvarix.ninegamesdemo.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.telvarix.ninegamesdemo.R;
import com.telvarix.ninegamesdemo.utils.AppSettings;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.Calendar;

public class StartActivity extends Activity {

	/**
	 * Holds the activity for use inside the button listeners.
	 */
	private Context context;
	private TextView txtLanguage;

	/**
	 * True only from onCreate until the end of the onResume that follows it.
	 */
	private boolean wasCreated;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		context = this;

		txtLanguage = (TextView) findViewById(R.id.txtLanguage);
		wasCreated = true;
	}

	@Override
	protected void onResume(){
		Log.i("NG: StartActivity", "onResume");
		super.onResume();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// ne asiguram ca restauram preferintele in toate cazurile
		if(AppSettings.s!=null){
			// An existing instance only needs to be bound to this activity's preferences.
			AppSettings.s.setSharedPreferences(this);
		} else {
			// Order matters: defaults are set first, then the preferences are bound, then
			// loadSharedSettings reads the stored values from them.
			AppSettings.s = new AppSettings();
			AppSettings.s.initDefaults();
			AppSettings.s.setSharedPreferences(this);
			AppSettings.s.loadSharedSettings();
		}

		//text language
		if(AppSettings.s.getLanguageType() == 1){
			txtLanguage.setText(R.string.language_english);
		} else {
			txtLanguage.setText(R.string.language_romanian);
		}
		
		
		Button btnStart = (Button) findViewById(R.id.btnStart);
		btnStart.setText(R.string.btnStart);
		// Both listeners are set again on each resume, replacing the earlier ones.
		btnStart.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0){
				Intent game = new Intent(context, MainActivityNineGames.class);
				startActivity(game);
			}});

		Button btnGameSettings = (Button) findViewById(R.id.btnSettings);
		btnGameSettings.setText(R.string.btnSettings);
		btnGameSettings.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0){
				Intent game = new Intent(context, SettingsActivity.class);
				startActivity(game);
			}});
		
		wasCreated = false;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	@Override
	protected void onPause(){
		Log.i("NG: StartActivity", "onPause");
		// Saves the pause time in milliseconds since the epoch; AppSettings.s is non-null here
		// because onResume created it if it was missing.
		AppSettings.s.setLastOnPauseTimestamp(Calendar.getInstance().getTimeInMillis(), this);
		
		super.onPause();
	}

	@Override
	protected void onStart(){
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop(){
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
	}
}
