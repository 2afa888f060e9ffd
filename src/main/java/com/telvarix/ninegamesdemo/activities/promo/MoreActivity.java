/*
 * A menu of promo buttons. The Purcelusi, Capra and 9games buttons each start PromoPurcelusi,
 * PromoCapra or PromoNineGames as a new activity through an explicit intent. The Scufita button
 * opens a SoonDialog on top of this screen. The window is shown over the lock screen and held in
 * landscape. The app language is reapplied each time the screen resumes, and EasyTracker is told
 * when the activity starts and stops being visible.
 */
package com.telvarix.ninegamesdemo.activities.promo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.telvarix.ninegamesdemo.R;
import com.telvarix.ninegamesdemo.utils.AppSettings;
import com.google.analytics.tracking.android.EasyTracker;

public class MoreActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_more);
		// With these two flags the menu appears above the lock screen and dismisses a non-secure
		// keyguard, so the user does not have to unlock first.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		// Landscape for this screen only; the device's own rotation setting is left alone.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		final Button btnPurcelusi = (Button) findViewById(R.id.button_more_purcelusi);
		btnPurcelusi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The application context only names the package for the explicit target; the
				// launch itself goes through this activity's startActivity.
				Intent purcelusi = new Intent(getApplicationContext(), PromoPurcelusi.class);
				startActivity(purcelusi);
			}
		});
		
		final Button btnCapra = (Button) findViewById(R.id.button_more_capra);
		btnCapra.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent capra = new Intent(getApplicationContext(), PromoCapra.class);
				startActivity(capra);
			}
		});
		
		final Button btnScufita = (Button) findViewById(R.id.button_more_scufita);
		btnScufita.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This button opens a dialog, not a screen, and the dialog is bound to this
				// activity rather than to the application context.
				dialog();
			}
		});
		
		final Button btnNineGames = (Button) findViewById(R.id.button_more_9games);
		btnNineGames.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent nineGames = new Intent(getApplicationContext(), PromoNineGames.class);
				startActivity(nineGames);
			}
		});
	}
	
	@Override
	protected void onResume() {
		AppSettings.setLanguage(getApplicationContext());
		super.onResume();
	}
	
	@Override
	protected void onStart() {
	    super.onStart();
	    // This call pairs with activityStop in onStop, so EasyTracker sees each span in which the
	    // activity is visible.
	    EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
	    super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);
	}
	
	private void dialog() {
		SoonDialog dialog = new SoonDialog(MoreActivity.this);
		dialog.show();
	}
}
