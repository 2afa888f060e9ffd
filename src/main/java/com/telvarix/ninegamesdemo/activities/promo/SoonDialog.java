/*
 * A borderless dialog with a transparent window background that fills about 91% of the display in
 * each direction and closes when its in_curand view is tapped.
 */
package com.telvarix.ninegamesdemo.activities.promo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;

import com.telvarix.ninegamesdemo.R;

public class SoonDialog extends Dialog {
	private final Context context;
	private DisplayMetrics metrics;
	
	public SoonDialog(Context context) {
		super(context);
		this.context = context;
		// This call must run before setContentView in onCreate, because requesting a window
		// feature after content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.incurand_layout);
		
		metrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Dividing by 1.1 leaves a margin around the dialog. On a 1280x720 display the cast
		// truncates 1163.6 and 654.5 to a 1163x654 window.
		getWindow().setLayout((int)(metrics.widthPixels/1.1), (int) (metrics.heightPixels/1.1));
		
		findViewById(R.id.in_curand).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
