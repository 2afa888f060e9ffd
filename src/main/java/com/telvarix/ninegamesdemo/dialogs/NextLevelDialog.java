/*
 * Shows a between-levels dialog with the score, a next-level button and a replay button on a
 * transparent, titleless window. onCreate builds the layout, makes the dialog non-cancelable and
 * plays the next-level sound by casting the context to ShareActivity, so the context must be one.
 * The buttons get no handlers here; callers fetch them through the getters once the dialog has
 * been created and attach their own. The score setters store the text and also update the TextView
 * when it exists.
 */
package com.telvarix.ninegamesdemo.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telvarix.ninegamesdemo.R;
import com.telvarix.ninegamesdemo.utils.ShareActivity;

public class NextLevelDialog extends Dialog {

	private ImageButton nextLevelButton;
	private ImageButton replayButton;
	private final Context context;
	private String score;
	private Handler handler;

	public NextLevelDialog(Context context) {
		super(context);
		this.context = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

	}

	public NextLevelDialog(Context context, int score) {
		super(context);
		this.context = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		// An int score gets a trailing space, so 7 becomes "7 "; setScore(int) uses the same
		// format.
		this.score = score + " ";
	}

	public NextLevelDialog(Context context, String score) {
		super(context);
		this.context = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		this.score = score;
	}

	public NextLevelDialog(Context context, CharSequence score) {
		super(context);
		this.context = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		this.score = score.toString();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.next_level_dialog_layout);
		setCancelable(false);
		TextView scoreText = (TextView) findViewById(R.id.next_level_score);
		// Applies the score given to the constructor or stored by a setter called before the
		// layout existed.
		scoreText.setText(score);
		// The buttons exist only from here on, so both getters return null until the dialog has
		// been created.
		this.nextLevelButton = (ImageButton) findViewById(R.id.next_level_dialog_next_level_button);
		this.replayButton = (ImageButton) findViewById(R.id.next_level_dialog_replay_button);
		((ShareActivity) context).playNextLevelSound();
	}

	/**
	 * setCancelable(false) keeps the superclass handler from closing the dialog, so dismiss closes
	 * it on back.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		dismiss();
	}

	/**
	 * @return the nextLevelButton
	 */
	public ImageButton getNextLevelButton() {
		return nextLevelButton;
	}

	/**
	 * @param nextLevelButton
	 *            the nextLevelButton to set
	 */
	public void setNextLevelButton(ImageButton nextLevelButton) {
		this.nextLevelButton = nextLevelButton;
	}

	/**
	 * @return the replayButton
	 */
	public ImageButton getReplayButton() {
		return replayButton;
	}

	/**
	 * @param replayButton
	 *            the replayButton to set
	 */
	public void setReplayButton(ImageButton replayButton) {
		this.replayButton = replayButton;
	}

	/**
	 * Set the score from integers
	 * 
	 * @param score
	 */
	public void setScore(int score) {
		// Same format as the int constructor, so setScore(12) shows "12 ".
		this.score = score + " ";
		setScoreOnTextView();
	}

	/**
	 * Set the score from String
	 * 
	 * @param score
	 */
	public void setScore(String score) {
		this.score = score;
		setScoreOnTextView();
	}

	/**
	 * Set the score from charSequence
	 * 
	 * @param score
	 */
	public void setScore(CharSequence score) {
		this.score = score.toString();
		setScoreOnTextView();
	}

	/**
	 * set the score on Textview
	 */
	private void setScoreOnTextView() {
		// Before onCreate has set the layout the lookup yields null and the NullPointerException
		// is swallowed; the stored score is still shown once onCreate runs.
		try {
			TextView scoreText = (TextView) findViewById(R.id.next_level_score);
			scoreText.setText(score);
		} catch (NullPointerException e) {
		}
	}

}
