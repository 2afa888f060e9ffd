/*
 * Activity that shows resume_layout and closes itself when its resume button is tapped. The public
 * static isActive flag is raised in onStart and lowered in onStop, so other code can tell whether
 * this screen is started. Both callbacks also report the activity to Google Analytics.
 */
package com.telvarix.ninegamesdemo.lock.handler;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.telvarix.ninegamesdemo.R;
import com.telvarix.ninegamesdemo.utils.AppSettings;
import com.google.analytics.tracking.android.EasyTracker;

public class Locker extends Activity {
	/**
	 * Shared by all instances and unsynchronized, so it reflects only the latest onStart or onStop
	 * call.
	 */
	public static boolean isActive = false;

	private ImageButton resumeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.resume_layout);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Lookup and image choice run in onResume, so a language change made while paused shows on
		// return.
		resumeButton = (ImageButton) findViewById(R.id.resume);
		// language type 1 selects the English button image
		if(AppSettings.s.getLanguageType() == 1) {
			resumeButton.setBackgroundResource(R.drawable.resume_en);
		} else {
			resumeButton.setBackgroundResource(R.drawable.resume_ro);
		}
		resumeButton.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}	

	@Override
	protected void onStart() {
		super.onStart();

		Locker.isActive = true;

		/** Google Analytics Easy Tracking */
		EasyTracker.getInstance(this).activityStart(this);
		/** End Google Analytics Easy Tracking */
	}	

	@Override
	protected void onStop() {
		super.onStop();

		Locker.isActive = false;
		/** Google Analytics Easy Tracking */
		EasyTracker.getInstance(this).activityStop(this);
		/** End Google Analytics Easy Tracking */
	}
}
