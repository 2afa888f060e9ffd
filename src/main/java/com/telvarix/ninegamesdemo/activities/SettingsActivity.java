/*
 * Preference screen for the sound toggle and the language, both bound to the shared AppSettings.s.
 * onCreate inflates the screen from XML. Each onResume makes sure AppSettings.s exists, then
 * attaches its events to the two preferences and loads their current values. onPause records the
 * pause time in AppSettings.s.
 */
package com.telvarix.ninegamesdemo.activities;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.util.Log;
import android.view.WindowManager;

import com.telvarix.ninegamesdemo.R;
import com.telvarix.ninegamesdemo.ui.preferences.CustomCheckBoxPreference;
import com.telvarix.ninegamesdemo.ui.preferences.MyListPreference;
import com.telvarix.ninegamesdemo.utils.AppSettings;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.Calendar;
import java.util.Observable;
import java.util.Observer;

public class SettingsActivity extends PreferenceActivity implements Observer
{ 
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		// Applies the stored language before inflating, so preference titles resolve in that
		// language.
		AppSettings.setLanguage(this.getApplicationContext());

		addPreferencesFromResource(R.xml.settingspref);

        // The preferences stay private to this app.
        getPreferenceManager().setSharedPreferencesMode(MODE_PRIVATE);
        Log.d("ONCREATE Settings", "onCreate");
    }

	@SuppressWarnings("deprecation")
	@Override
	protected void onResume(){
		super.onResume();

		AppSettings.setLanguage(this.getApplicationContext());

		// initOnResume and onPause dereference AppSettings.s. Here it is created bare, without the
		// initDefaults and load steps that StartActivity uses.
		if(AppSettings.s==null)
			AppSettings.s = new AppSettings();

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		Log.d("ONRESUME Settings", "onResume");
		initOnResume();
	}

	protected void onPause(){

		// Stores the pause time in milliseconds; this relies on onResume having ensured that
		// AppSettings.s exists.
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

	protected void onDestroy(){
		super.onDestroy();

	}

    /**
     * The keys must match those in settingspref, or the casts below fail. Each event is attached
     * before its value is set.
     */
    private void initOnResume() {
		Log.i("initOnResume", "-");

		// Seteaza setarile salvate anterior dupa onCreate.
		CustomCheckBoxPreference soundPreference = (CustomCheckBoxPreference) findPreference("MapPref_Key2");
		soundPreference.setMyEvent(AppSettings.s.showSoundOnOffEvent);

		soundPreference.setChecked(AppSettings.s.isSound());

		MyListPreference languagePreference = (MyListPreference) findPreference("MapPref_Key1");
		languagePreference.setMyEvent(AppSettings.s.languageTypesEvent);
		languagePreference.setSelectedIndex(AppSettings.s.getLanguageType());

	}

	@Override
	public void update(Observable arg0, Object arg1) {
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Reapplies the language after the back press has been handled.
		AppSettings.setLanguage(this.getApplicationContext());
	}

}
