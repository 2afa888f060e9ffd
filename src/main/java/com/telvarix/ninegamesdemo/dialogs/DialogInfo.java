/*
 * Shows an image in a titleless, transparent, centered dialog while a sound plays; tapping the
 * image dismisses it, and dismissal stops and releases the player. A new player is created on each
 * show, and getInfo returns the latest one.
 */
package com.telvarix.ninegamesdemo.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import java.math.BigDecimal;

public class DialogInfo extends Dialog {
	private final Handler handler;
	private final Dialog dialog;
	private MediaPlayer info;
	private final Context context;
	private final int windowWidth;
	private final int windowHeight;

	private final int imagine;
	private final int infoSound;

	public DialogInfo(Context context, int windowWidth, int windowHeight, int imagine, int infoSound) {
		super(context);
		this.imagine = imagine;
		this.infoSound = infoSound;
		this.windowWidth = windowWidth;
		this.windowHeight = windowHeight;
		this.context = context;
		dialog = this;
		handler = new Handler();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		getWindow().setGravity(Gravity.CENTER);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView dialImage = new ImageView(context);
		// 10 divided by 100 is exactly 0.1, so the image is the window width less a truncated
		// tenth: a width of 1085 gives 108.5, intValue 108, image width 977, while the height is
		// the full window height.
		BigDecimal mbd = new BigDecimal(10).divide(new BigDecimal(100)).multiply(new BigDecimal(windowWidth));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(windowWidth - mbd.intValue(),
				windowHeight);
		setContentView(dialImage, params);
		dialImage.setScaleType(ScaleType.FIT_CENTER);
		dialImage.setPadding(5, 0, 5, 0);
		dialImage.setImageResource(imagine);
		dialImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		// Any dismissal stops the sound if it is still playing, and releases its player.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {

				if (info != null) {
					if (info.isPlaying()) {
						info.stop();
					}
					info.release();
				}
			}
		});
	}

	@Override
	public void show() {
		super.show();
		try {
			System.gc();
			// MediaPlayer.create returns null when the sound cannot be prepared; start then
			// throws, and the exception is caught and logged, so the dialog stays visible without
			// sound.
			info = MediaPlayer.create(context, infoSound);
			info.start();
		} catch (NullPointerException e) {
			Log.d("info", "null at info sound");
		}
	}

	public MediaPlayer getInfo() {
		return info;
	}
}
