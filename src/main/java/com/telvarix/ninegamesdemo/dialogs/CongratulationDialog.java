/*
 * Shows the end-of-game screen with a final score and replay, exit and share controls,
 * full-screen, translucent and able to appear over the lock screen. The score is kept as a string
 * and written to its TextView both when a setter runs and again in onCreate, so it may be set
 * before or after the dialog is shown. The owning activity is required: exit and back finish it,
 * onCreate casts it to ShareActivity to play a sound, and the share helper is built from it.
 * setSharingDates has to run before the share button is tapped.
 */
package com.telvarix.ninegamesdemo.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telvarix.ninegamesdemo.R;
import com.telvarix.ninegamesdemo.utils.FacebookShare;
import com.telvarix.ninegamesdemo.utils.ShareActivity;

public class CongratulationDialog extends Dialog {

	private String score;
	private ImageButton replay;
	private ImageButton exit;
	private Button shareButton;
	private Activity activity;
	private FacebookShare share;

	/**
	 * This constructor leaves the activity and the score unset, so setActivity must be called
	 * before the dialog is shown.
	 */
	public CongratulationDialog(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		init();
	}

	public CongratulationDialog(Context context, Activity activity, int score) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		setActivity(activity);
		// An int score becomes its decimal text, for example 250 gives "250".
		this.score = score + "";
		init();
	}

	public CongratulationDialog(Context context, Activity activity, String score) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		setActivity(activity);
		this.score = score;
		init();
	}

	public CongratulationDialog(Context context, Activity activity, CharSequence score) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		setActivity(activity);
		this.score = score.toString();
		init();
	}

	public CongratulationDialog(Context context, int theme) {
		super(context, theme);
		init();
	}

	private void init() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setCancelable(false);
		this.setCanceledOnTouchOutside(false);
	}

	/**
	 * The superclass handler does nothing while the dialog is not cancelable, so dismiss closes it
	 * and the activity is finished too, the same as the exit button.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		dismiss();
		activity.finish();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void cancel() {
		super.cancel();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		setContentView(R.layout.congratulation_dialog);
		// Re-applies any score stored before the layout existed, when the setters could not reach
		// the TextView.
		setScore(score);
		// The replay button gets no listener here; callers attach one through getReplay after the
		// dialog has been created.
		setReplay((ImageButton) findViewById(R.id.finish__dialog_replay));
		setExit((ImageButton) findViewById(R.id.finish_dialog_exit));
		setShareButton((Button) findViewById(R.id.finish_dialog_share_button));

		this.getExit().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				CongratulationDialog.this.dismiss();
				CongratulationDialog.this.getActivity().finish();
			}
		});
		// The handler uses the helper created by setSharingDates, so that method must have run
		// before a tap.
		this.getShareButton().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				share.share();
			}
		});

		((ShareActivity) activity).playFinalLevelSound();
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}

	public String getScore() {
		return score;
	}

	/**
	 * Set the score and set TextView.text
	 * 
	 * @param score
	 */
	public void setScore(int score) {
		this.score = score + "";
		setScoreTextView();
	}

	/**
	 * set the score and set Textview.text
	 * 
	 * @param score
	 */
	public void setScore(String score) {
		this.score = score;
		setScoreTextView();
	}

	/**
	 * set the score and set Textview.text
	 * 
	 * @param score
	 */
	public void setScore(CharSequence score) {
		this.score = score.toString();
		setScoreTextView();
	}

	/**
	 * Set the score on TextView
	 */
	private void setScoreTextView() {
		// Before onCreate has set the layout the TextView lookup yields null; the resulting
		// NullPointerException is swallowed, leaving only the stored score, which onCreate applies
		// later.
		try {
			((TextView) findViewById(R.id.final_scor)).setText(score);
		} catch (NullPointerException e) {
		}
	}

	public ImageButton getReplay() {
		return replay;
	}

	private void setReplay(ImageButton replay) {
		this.replay = replay;
	}

	public ImageButton getExit() {
		return exit;
	}

	private void setExit(ImageButton exit) {
		this.exit = exit;
	}

	public Button getShareButton() {
		return shareButton;
	}

	public void setShareButton(Button shareButton) {
		this.shareButton = shareButton;
	}

	/**
	 * Set values for sharing
	 * 
	 * @param name
	 * @param caption
	 * @param description
	 * @param link
	 * @param picturelLink
	 */
	public void setSharingDates(String name, String caption, String description, String link, String picturelLink) {
		// The helper is created once from the current activity and then reused, with later calls
		// only overwriting its fields, so setActivity has to be called first.
		if (this.share == null) {
			this.share = new FacebookShare(activity);
		}
		this.share.setName(name);
		this.share.setCaption(caption);
		this.share.setDescription(description);
		this.share.setLink(link);
		this.share.setPictureLink(picturelLink);
	}

}
