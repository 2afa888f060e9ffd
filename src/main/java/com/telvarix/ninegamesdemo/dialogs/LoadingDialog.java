/*
 * A dialog that cannot be cancelled, with no title bar and a transparent window background, so
 * only the loading layout set in onCreate is visible.
 */
package com.telvarix.ninegamesdemo.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.telvarix.ninegamesdemo.R;

/**
 * Untitled dialog that cannot be cancelled, shown while a game sets up.
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context);
		// The title feature is requested in the constructor because Android accepts window
		// features only before content is added, and content is first added in onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		setCancelable(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading_dialog_layout);
	}
}
