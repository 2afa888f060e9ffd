/*
 * A bare full-screen, translucent dialog with no title and no content set here, made
 * non-cancelable so the framework ignores back; its own back handling then cancels it explicitly.
 */
package com.telvarix.ninegamesdemo.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class FacebookLoginDialog extends Dialog {
	private Activity activity;

	public FacebookLoginDialog(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		init();
	}

	public FacebookLoginDialog(Context context, int theme) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		init();
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	private void init() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(false);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// cancel notifies any cancel listener and then dismisses, so callers can tell a back-press
		// from other dismissals.
		this.cancel();
	}

}
