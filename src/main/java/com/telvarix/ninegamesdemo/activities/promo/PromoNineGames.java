/*
 * A screen with two buttons, free and pro by their ids. Each one opens a store link taken from
 * string resources through an ACTION_VIEW intent, and the system chooses the app that handles it.
 * The window appears over the lock screen and is kept in landscape.
 */
package com.telvarix.ninegamesdemo.activities.promo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.telvarix.ninegamesdemo.R;

public class PromoNineGames extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.promo_ninegames);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		// Landscape for this screen only; the device's own rotation setting is left alone.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		final Button btnFree = (Button) findViewById(R.id.button_9games);
		btnFree.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// No package or component is set, so any app registered for the link's scheme may
				// open it. If there is none, startActivity throws ActivityNotFoundException.
				Intent storeLink = new Intent(Intent.ACTION_VIEW );
				storeLink.setData(Uri.parse(getResources().getString(R.string.link_ninegames_free)));
				startActivity(storeLink);
			}
		});
		
		final Button btnPro = (Button) findViewById(R.id.button_9games_pro);
		btnPro.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent storeLink = new Intent(Intent.ACTION_VIEW );
				storeLink.setData(Uri.parse(getResources().getString(R.string.link_ninegames_pro)));
				startActivity(storeLink);
			}
		});
	}
}
