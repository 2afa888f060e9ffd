/*
 * Shows a full-size, non-cancelable dialog holding one image, animates it, and dismisses it after
 * a fixed delay chosen by an EScoreAnimation value. In question mode (second constructor), a count
 * of 1 to 5 picks the image and sound, and the shape view shows the correct answer's image while
 * the dialog is up. A dismiss listener then swaps the shape view to the question's answer-shape
 * image. In plain mode (first constructor), only the given drawable is shown. showMyDialog does
 * all the work and must run on a thread with a Looper, since it creates Handlers and calls show().
 */
package com.telvarix.ninegamesdemo.gameone.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telvarix.ninegamesdemo.R;
import com.telvarix.ninegamesdemo.gameone.questions.EQuestions;
import com.telvarix.ninegamesdemo.utils.EScoreAnimation;
import com.telvarix.ninegamesdemo.utils.ShareActivity;

import java.util.Timer;
import java.util.TimerTask;

public class CountDialog extends Dialog {
	private final int windowHeight;
	private final int windowWidth;
	private final Context context;
	private ImageView shapeImageView = null;
	/**
	 * Picks the digit image and sound; values outside 1 to 5 fall through to the retry image and
	 * sound.
	 */
	private int numarImagineCount = 0;
	private EQuestions intrebare = null;
	private final EScoreAnimation animatie;
	/**
	 * Drawable for plain mode; it stays 0 when the dialog is built for a question, and a value of
	 * 0 or less leaves the image view empty.
	 */
	private int imagine;

	public CountDialog(Context context, int windowWidth, int windowHeight,
			int imagine, EScoreAnimation scoreAnimation) {
		super(context, R.style.myStyle);
		this.windowHeight = windowHeight;
		this.windowWidth = windowWidth;
		this.context = context;
		animatie = scoreAnimation;
		this.imagine = imagine;
	}

	/**
	 * Question-mode constructor; imagine stays 0, and the question branch in showMyDialog is
	 * checked first anyway.
	 */
	public CountDialog(Context context, int windowWidth, int windowHeight,
			EQuestions intrebare, ImageView shapeImageView,
			int numarImagineCount, EScoreAnimation animatie) {
		super(context, R.style.myStyle);
		this.context = context;
		this.windowWidth = windowWidth;
		this.windowHeight = windowHeight;
		this.shapeImageView = shapeImageView;
		this.numarImagineCount = numarImagineCount;
		this.intrebare = intrebare;
		this.animatie = animatie;
	}

	@SuppressLint("NewApi")
	public boolean showMyDialog() {
		final ImageView dialogImageView = new ImageView(context);
		if (intrebare != null) {
			MediaPlayer sound;
			// Cases 1 to 5 also put the correct answer into the shape view; the default case
			// leaves the shape view unchanged until dismissal.
			switch (numarImagineCount) {
			case 1:
				dialogImageView.setImageResource(R.drawable.game_one_unu);
				sound = MediaPlayer.create(context, R.raw.unu);
				setCorectImageInShape();
				break;
			case 2:
				dialogImageView.setImageResource(R.drawable.game_one_doi);
				sound = MediaPlayer.create(context, R.raw.doi);
				setCorectImageInShape();
				break;
			case 3:
				dialogImageView.setImageResource(R.drawable.game_one_trei);
				sound = MediaPlayer.create(context, R.raw.trei);
				setCorectImageInShape();
				break;
			case 4:
				dialogImageView.setImageResource(R.drawable.game_one_patru);
				sound = MediaPlayer.create(context, R.raw.patru);
				setCorectImageInShape();
				break;
			case 5:
				dialogImageView.setImageResource(R.drawable.game_one_cinci);
				sound = MediaPlayer.create(context, R.raw.cinci);
				setCorectImageInShape();
				break;

			default:
				dialogImageView.setImageResource(R.drawable.game_one_x);
				sound = MediaPlayer.create(context, R.raw.mai_incearca3);
				break;
			}
			// The sound's player is released once the sound has played.
			sound.setOnCompletionListener(ShareActivity.RELEASE_WHEN_DONE);
			sound.start();
			// Restores the answer-shape image when the dialog closes, so the correct-answer image
			// set above is visible only while the dialog shows; this runs for every count, the
			// default case included.
			setOnDismissListener(new OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {
					shapeImageView.setImageResource(intrebare.getAnswerShapeImage());
					
				}
			});
		} else if (imagine > 0) {
			dialogImageView.setImageResource(imagine);
		}

		// The image is sized to the full width and height passed in, and the dialog cannot be
		// cancelled, so only the timers below close it.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				windowWidth, windowHeight);
		setContentView(dialogImageView, params);
		getWindow().setGravity(Gravity.CENTER);
		setCancelable(false);
		show();

		// One Timer per call; each task cancels it after dismissing, which ends the timer's thread
		// once its single task has run.
		final Timer t = new Timer();
		switch (animatie) {
		case NONE: {
			// Grows from half to full size over 500 ms around the absolute pixel point (50, 50);
			// dismissal at 800 ms leaves 300 ms at full size.
			ScaleAnimation anim = new ScaleAnimation(0.5f, 1f, 0.5f, 1f, 50,
					50);
			anim.setInterpolator(new LinearInterpolator());
			anim.setDuration(500);
			anim.setFillBefore(false);
			anim.setFillAfter(true);
			dialogImageView.startAnimation(anim);
			TimerTask task = new TimerTask() {

				@Override
				public void run() {
					// getMyDialog is used because inside the TimerTask "this" is the task, not the
					// dialog.
					if (getMyDialog() != null) {
						getMyDialog().dismiss();
					}// end if
					t.cancel();
				}// end run
			};// end timer task

			t.schedule(task, 800);
			break;
		}
		case STANGA_DREAPTA: {
			// Grows from nothing to full size over 1000 ms from the parent's top-left corner.
			ScaleAnimation animIn = new ScaleAnimation(0f, 1f, 0f, 1f,
					Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT,
					0);
			animIn.setInterpolator(new LinearInterpolator());
			animIn.setDuration(1000);
			animIn.setFillBefore(false);
			animIn.setFillAfter(true);

			dialogImageView.startAnimation(animIn);

			// From 1500 ms, shrinks toward the parent's top-right corner over 1000 ms; the end
			// scale of -0.1 carries the image just past that pivot, mirrored.
			final ScaleAnimation animOut = new ScaleAnimation(1f, -0.1f, 1f,
					-0.1f, Animation.RELATIVE_TO_PARENT, 1,
					Animation.RELATIVE_TO_PARENT, 0);
			animOut.setInterpolator(new LinearInterpolator());
			animOut.setDuration(1000);
			animOut.setFillBefore(false);
			animOut.setFillAfter(true);

			// A no-argument Handler binds to the calling thread's Looper, so animOut starts on the
			// thread that called showMyDialog.
			Handler wait = new Handler();

			wait.postDelayed(new Runnable() {

				@Override
				public void run() {
					dialogImageView.startAnimation(animOut);

				}
			}, 1500);

			TimerTask task = new TimerTask() {

				@Override
				public void run() {
					if (getMyDialog() != null) {
						getMyDialog().dismiss();
					}
					t.cancel();
				}
			};

			// 2500 ms is the 1500 ms delay plus the 1000 ms exit, so the dialog closes as the exit
			// animation ends.
			t.schedule(task, 2500);
			break;
		}

		case DREAPTA_STANGA: {
			// Mirror of STANGA_DREAPTA: grows in from just past the top-right corner, then from
			// 1500 ms shrinks to zero at the top-left corner, with dismissal at 2500 ms.
			ScaleAnimation animIn = new ScaleAnimation(-0.1f, 1f, -0.1f, 1f,
					Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT,
					0);
			animIn.setInterpolator(new LinearInterpolator());
			animIn.setDuration(1000);
			animIn.setFillBefore(false);
			animIn.setFillAfter(true);

			dialogImageView.startAnimation(animIn);

			final ScaleAnimation animOut = new ScaleAnimation(1, 0, 1, 0,
					Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT,
					0);
			animOut.setInterpolator(new LinearInterpolator());
			animOut.setDuration(1000);
			animOut.setFillBefore(false);
			animOut.setFillAfter(true);

			Handler wait = new Handler();

			wait.postDelayed(new Runnable() {

				@Override
				public void run() {
					dialogImageView.startAnimation(animOut);

				}
			}, 1500);

			TimerTask task = new TimerTask() {

				@Override
				public void run() {
					if (getMyDialog() != null) {
						getMyDialog().dismiss();
					}
					t.cancel();
				}
			};

			t.schedule(task, 2500);
			break;
		}
		case CENTRU_DREAPTA: {
			// No entry animation; the image shrinks to zero toward the parent's top-right corner
			// over 800 ms, and the dialog is dismissed at that same mark.
			final ScaleAnimation animOut = new ScaleAnimation(1f, 0f, 1f, 0f,
					Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT,
					0);
			animOut.setInterpolator(new LinearInterpolator());
			animOut.setDuration(800);
			animOut.setFillBefore(false);
			animOut.setFillAfter(true);

			dialogImageView.startAnimation(animOut);

			TimerTask task = new TimerTask() {

				@Override
				public void run() {
					if (getMyDialog() != null) {
						getMyDialog().dismiss();
					}
					t.cancel();
				}
			};
			t.schedule(task, 800);
			break;
		}

		// Any other value schedules no animation and no dismissal here.
		default:
			break;
		}

		return true;
	}

	public Dialog getMyDialog() {
		return this;
	}

	/**
	 * Only called in question mode, where both shapeImageView and intrebare are set.
	 */
	private void setCorectImageInShape() {
		shapeImageView.setImageResource(intrebare.getRaspunsCorect()
				.getImagineObiect());
	}

}
