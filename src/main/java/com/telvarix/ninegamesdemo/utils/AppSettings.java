/*
 * Keeps app-wide settings for language type and sound on an Application subclass, stores them in
 * one private SharedPreferences file, and applies them to the music stream volume and to the
 * resource locale. onCreate calls init, which publishes the instance in the static s and loads the
 * preferences once. Other code reaches the settings through s. The instance is also an Observer of
 * its two ObservableEvent fields, whose map payloads are written back through setSound and
 * setLangugageType. Static flags carry the saved volume and the mute state between the sound
 * methods, and a pause timestamp is kept in a separate preferences file.
 */
package com.telvarix.ninegamesdemo.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.util.Log;
import android.widget.ImageButton;

import com.telvarix.ninegamesdemo.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

public class AppSettings extends Application implements Observer{
	//	Facebook
	public static final String POST_LINK = "https://play.google.com/store/apps/details?id=com.telvarix.ninegames";
	public static final String IMAGE_LINK = "https://images.example/share_image.png";
	public static boolean fb_status = false;

	public int firstTime = 1;
	//  shared preferences
	public static final String SETTINGS_NAME = "ninegamesSettings";
	/**
	 * Null until setSharedPreferences runs, and null again after cleanup; saveSharedSettingsAll
	 * and setLangugageType dereference it directly, so they need it set.
	 */
	private SharedPreferences sharedPreferences;
	public static final boolean DEBUG = true;
	public final ObservableEvent showSoundOnOffEvent = new ObservableEvent();

	public final ObservableEvent languageTypesEvent = new ObservableEvent();
	private boolean isSound;

	/**
	 * Set by init to the running Application; the static setLanguage and the instance methods
	 * below read settings through it.
	 */
	public static AppSettings s;
	//	variable for sound
    public static int volume = 0;
    public static int volumeChek;
	/**
	 * True while playGameSound has the stream audible; every playGameSound call flips it.
	 */
	public static boolean gameSoundOn = true;
	/**
	 * Set by playAllSounds: true after it restores the volume, false after it mutes.
	 */
	public static boolean soundLeftOn = true;

    // Key for shared preforence
	public static final String KEY_LANGUAGE = "@string/KEY_LANGUAGE";
	public static final String KEY_SHOW_SOUND ="@string/KEY_SHOW_SOUND";



	  private String telephonyID;
	    private String androidID;
	    private String sessionID;
	    private int languageType;


	/*
	 * comstom functionality for on pause event
	 */

	public static final String KEY_TIMESTAMP_LAST_PAUSE = "timestampLastOnPause";



	@Override
	public void onCreate() {
		super.onCreate();
		Log.d("NG","AppSettings onCreate");
		init();
	}

	public void setAndroidID(String id) {
	        this.androidID = id;
	    }

	public void setTelephonyID(String id) {
	        this.telephonyID = id;
	    }

	public String getAndroidID() {
	        return androidID;
	    }

	public String getTelephonyID() {
	        return telephonyID;
	    }

	/**
	 * Dropping the preferences reference makes the next setSharedPreferences call reload from the
	 * file instead of keeping the cached values.
	 */
	public void cleanup() {
		Log.d("PA","AppSettings cleanup");
		firstTime = 1;
		sharedPreferences = null;
	}


	public void init() {
		Log.d("NG","init");
		// s has to be set first, because setSharedPreferences works on s rather than on this.
		s = this;
		s.setSharedPreferences(this);
	}


	public void setSharedPreferences(Context ctx) {
		// Loads only once per reference: defaults are set first and then overwritten by stored
		// values, whose fallbacks are the same defaults (1 and true).
		if (s.sharedPreferences == null) {
			Log.d("NG","SET SHARED PREFERENCES");
			s.sharedPreferences = ctx.getSharedPreferences (SETTINGS_NAME, MODE_PRIVATE);
            System.out.println("shared preferences created");
			s.initDefaults();
			s.loadSharedSettings();
		}
	}

	public void initDefaults() {
		Log.d("NG","initDefaults");
		this.languageType = 1;
		this.isSound  =true;
	}

	public void saveSharedSettingsAll() {
		// commit writes both settings synchronously before returning.
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(KEY_LANGUAGE, getLanguageType());
		editor.putBoolean(KEY_SHOW_SOUND, isSound());
		editor.commit();
	}

	public void loadSharedSettings() {
		Log.d("NG","loadSharedSettings");
		this.languageType =  sharedPreferences.getInt(KEY_LANGUAGE, 1);
		this.isSound =  sharedPreferences.getBoolean(KEY_SHOW_SOUND, true);
	}

	public int getLanguageType() {
		return languageType;
	}

	/**
	 * The preferences must already be loaded here; the field and the stored value change together.
	 */
	public void setLangugageType(int m) {
		this.languageType = m;
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(KEY_LANGUAGE, m);
		editor.commit();
	}



	public boolean isSound() {
		return isSound;
	}

	public void setSound(boolean showSound) {
		this.isSound = showSound;
		// When the preferences are not loaded, only the in-memory flag changes and nothing is
		// stored.
		if(sharedPreferences!=null){
			SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(KEY_SHOW_SOUND, showSound);
		editor.commit();
		}
	}
	public void playAllSounds(Context ctx) {
		try {
		boolean soundOn = isSound();
		AudioManager audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        // The music volume is captured only while sound is on and the previous call also left
        // sound on. This stops a zero set by an earlier mute from being saved as the volume to
        // restore.
        if (soundOn && gameSoundOn && soundLeftOn) {
            volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        // With sound on, the saved volume is written back; with sound off, the stream goes to 0.
        // Example: an earlier call saved 7 and the setting is then switched off, so the stream
        // goes to 0 and soundLeftOn becomes false; on the next call with sound on the capture
        // above is skipped, so 7 is restored rather than 0.
        if (soundOn) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            soundLeftOn = true;
        } else {
            if (soundOn && gameSoundOn) {
    			volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

            }
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            soundLeftOn = false;
        }
	} catch (NullPointerException e) {
		   Log.d("NullPointer","AudioManager");
	}
	}

public void playGameSound(Context ctx,ImageButton image) {
	try {

	// gameSoundOn is true while the stream is audible. Each call flips it, restores or zeroes the
	// volume, and swaps the button image to match.
    AudioManager audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
    if (!gameSoundOn) {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        image.setBackgroundResource(R.drawable.sound_unmute);
        gameSoundOn = true;
    } else {
        // In this branch gameSoundOn is already true, so the capture depends on isSound alone;
        // with the setting off, the previously saved volume is kept.
        if (gameSoundOn && isSound()) {
                    volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
         }
         audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
         image.setBackgroundResource(R.drawable.sound_mute);
         gameSoundOn = false;
    }
	} catch (NullPointerException e) {
		Log.d("NullPointer","AudioManager");
	}
}
	public void soundImage(ImageButton image) {
		// The button image follows the stored sound setting in s, not gameSoundOn.
		if (s.isSound() == true) {
			image.setBackgroundResource(R.drawable.sound_unmute);
		} else {
			image.setBackgroundResource(R.drawable.sound_mute);
		}
	}
	@Override
	public void update(Observable obs, Object data) {
		// Events are told apart by identity, so notifications from any other observable are
		// ignored.
		if (obs == showSoundOnOffEvent) {
			boolean show =getBooleanFromPreference(data);
			s.setSound(show);
		} else if (obs == languageTypesEvent) {
			// langugageType
			HashMap<String,String> m = (HashMap <String,String>)data;
			String selectedIndexStr = m.get("selectedIndex");
			int selectedIndex = Integer.parseInt(selectedIndexStr);
			Log.d("NG","map type: "+ selectedIndex);
			s.setLangugageType(selectedIndex);
		}
	}
	private boolean getBooleanFromPreference(Object data) {
		// Any failure, such as a payload that is not a HashMap, yields false; parseBoolean returns
		// true only for "true" in any letter case, so a missing isChecked key also gives false.
		boolean result = false;
		try {
			HashMap<String,String> m = (HashMap <String,String>)data;
			String selectedBooleanStr = m.get("isChecked");
			result = Boolean.parseBoolean(selectedBooleanStr);
		} catch (Exception e) {
			System.out.println("AppSettings:update Exception "+ e.getMessage());
		}

		return result;
	}

	/*
	 * custom functionality for on pause event
	 * store the time when onpause happened
	 */
	public void setLastOnPauseTimestamp(long timestamp, Context ctx) {
		System.out.println("Last timestamp: " + timestamp);

		// The timestamp lives in its own preferences file, named the same as its key, apart from
		// the settings file.
		SharedPreferences sharedPrefs = ctx.getSharedPreferences (KEY_TIMESTAMP_LAST_PAUSE, MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putLong(KEY_TIMESTAMP_LAST_PAUSE, timestamp);
		editor.commit();
	}

	public long getLastOnPauseTimestamp(Context ctx) {
		SharedPreferences sharedPrefs = ctx.getSharedPreferences (KEY_TIMESTAMP_LAST_PAUSE, MODE_PRIVATE);
		// Returns 0 when no pause has been stored yet.
		long time = sharedPrefs.getLong(KEY_TIMESTAMP_LAST_PAUSE, 0);
		return time;
	}

	public static void setLanguage(Context context) {
		try {
		  Locale locale = null;
		  // Type 1 maps to English; 2 and any other value map to Romanian. Example: a stored type
		  // of 3 gives the "ro" locale.
		  switch (s.getLanguageType()) {
		  	  case 1:
			    locale = new Locale("en");
			    break;
		  	case 2:
			    locale = new Locale("ro");
			     break;
		    default:
		    	locale = new Locale("ro");
		  }
		  // Sets both the JVM default and the context's resource configuration; a
		  // NullPointerException, such as when s is not set yet, is swallowed and leaves the
		  // locale unchanged.
		  Locale.setDefault(locale);
		  Configuration config = new Configuration();
		  config.locale = locale;
		  context.getResources().updateConfiguration(config,
		    context.getResources().getDisplayMetrics());
		} catch (NullPointerException e) {

		}

	}

	// end setLanguage
}
