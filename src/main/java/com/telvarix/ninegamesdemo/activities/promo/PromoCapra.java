/*
 * A landing screen with four buttons whose ids carry ro or en and free or pro. Each button opens
 * one store link read from string resources. Every handler builds an ACTION_VIEW intent with the
 * parsed URI as its data, and the system picks which installed app opens it. Like the other promo
 * screens, the window shows over the lock screen and stays in landscape.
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

public class PromoCapra extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.promo_capra);
		// These flags let this screen appear above the lock screen and dismiss a non-secure
		// keyguard, matching the menu that leads here.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		// Landscape for this screen only; the device's own rotation setting is left alone.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		final Button btnRoFree = (Button) findViewById(R.id.button_capra_ro_free);
		btnRoFree.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The link is looked up when the button is clicked, so its value comes from the
				// resource configuration active at that moment. If no installed app can handle the
				// parsed URI, startActivity throws ActivityNotFoundException.
				Intent storeLink = new Intent(Intent.ACTION_VIEW );
				storeLink.setData(Uri.parse(getResources().getString(R.string.link_capra_ro_free)));
				startActivity(storeLink);
			}
		});
		
		final Button btnRoPro = (Button) findViewById(R.id.button_capra_ro_pro);
		btnRoPro.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent storeLink = new Intent(Intent.ACTION_VIEW );
				storeLink.setData(Uri.parse(getResources().getString(R.string.link_capra_ro_pro)));
				startActivity(storeLink);
			}
		});
		
		final Button btnEnFree = (Button) findViewById(R.id.button_capra_en_free);
		btnEnFree.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent storeLink = new Intent(Intent.ACTION_VIEW );
				storeLink.setData(Uri.parse(getResources().getString(R.string.link_capra_en_free)));
				startActivity(storeLink);
			}
		});
		
		final Button btnEnPro = (Button) findViewById(R.id.button_capra_en_pro);
		btnEnPro.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent storeLink = new Intent(Intent.ACTION_VIEW );
				storeLink.setData(Uri.parse(getResources().getString(R.string.link_capra_en_pro)));
				startActivity(storeLink);
			}
		});
	}
}
