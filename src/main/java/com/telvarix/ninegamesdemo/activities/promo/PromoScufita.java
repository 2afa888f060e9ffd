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

/**
 * Link screen for one game with Romanian and English editions, each in a free and a pro version.
 */
public class PromoScufita extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.promo_scufita);
		// These flags let this screen show over the lock screen and dismiss a non-secure keyguard.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		// Landscape for this screen only; the device's own rotation setting is left alone.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		final Button btnGame5 = (Button) findViewById(R.id.button_scufita_ro_free);
		btnGame5.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Any app that handles the URL may open it. If none can, startActivity throws
				// ActivityNotFoundException.
				Intent purcelusi = new Intent(Intent.ACTION_VIEW );
				// The link text comes from string resources, so it can differ per locale.
				purcelusi.setData(Uri.parse(getResources().getString(R.string.link_scufita_ro_free)));
				startActivity(purcelusi);
			}
		});
		
		final Button btnGame6 = (Button) findViewById(R.id.button_scufita_ro_pro);
		btnGame6.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent purcelusi = new Intent(Intent.ACTION_VIEW );
				purcelusi.setData(Uri.parse(getResources().getString(R.string.link_scufita_ro_pro)));
				startActivity(purcelusi);
			}
		});
		
		final Button btnGame7 = (Button) findViewById(R.id.button_scufita_en_free);
		btnGame7.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent purcelusi = new Intent(Intent.ACTION_VIEW );
				purcelusi.setData(Uri.parse(getResources().getString(R.string.link_scufita_en_free)));
				startActivity(purcelusi);
			}
		});
		
		final Button btnGame8 = (Button) findViewById(R.id.button_scufita_en_pro);
		btnGame8.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent purcelusi = new Intent(Intent.ACTION_VIEW );
				purcelusi.setData(Uri.parse(getResources().getString(R.string.link_scufita_en_pro)));
				startActivity(purcelusi);
			}
		});
	}
}
