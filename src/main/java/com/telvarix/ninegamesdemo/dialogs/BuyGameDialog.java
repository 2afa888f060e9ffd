/*
 * Shows a full-screen, translucent, non-cancelable dialog with a later button and a buy button,
 * neither of which has click handling of its own. Callers fetch the buttons through the getters
 * once the dialog has been created and attach their own listeners; the back key is the only
 * built-in way to close it.
 */
package com.telvarix.ninegamesdemo.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageButton;

import com.telvarix.ninegamesdemo.R;

public class BuyGameDialog extends Dialog {

	private final Context context;
	private ImageButton laterButton;
	private ImageButton buyButton;

	public BuyGameDialog(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.context = context;
		init();
	}

	public BuyGameDialog(Context context, int theme) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.context = context;
		init();
	}

	/**
	 * The no-title feature is requested from the constructors because a window feature must be
	 * requested before onCreate sets the content view.
	 */
	private void init() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_game_dialog);
		setCancelable(false);
		// The buttons exist only after the layout is set, so both getters return null until the
		// dialog has been created, normally by its first show.
		this.laterButton = (ImageButton) findViewById(R.id.later_button);
		this.buyButton = (ImageButton) findViewById(R.id.buy_button);

	}

	/**
	 * While the dialog is not cancelable the superclass handler does not close it, so the explicit
	 * dismiss is what closes it on back.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		dismiss();
	}

	/**
	 * @return the later button
	 */
	public ImageButton getLaterButton() {
		return laterButton;
	}

	/**
	 * @param laterButton
	 *            the later button to set
	 */
	public void setLaterButton(ImageButton laterButton) {
		this.laterButton = laterButton;
	}

	/**
	 * @return the buy button
	 */
	public ImageButton getBuyButton() {
		return buyButton;
	}

	/**
	 * @param buyButton
	 *            the buy button to set
	 */
	public void setBuyButton(ImageButton buyButton) {
		this.buyButton = buyButton;
	}

}
