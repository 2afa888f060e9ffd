// Stand-in for the Facebook SDK's WebDialog (a sign-in and sharing service, not rebuilt): the feed
// dialog is a plain dialog that shows the values it was given and posts nothing.
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

public class WebDialog extends Dialog {

	private WebDialog(Context context, String text) {
		super(context);
		TextView view = new TextView(context);
		view.setText(text);
		setContentView(view);
	}

	public static class FeedDialogBuilder {
		private final Context context;
		private final Bundle params;

		public FeedDialogBuilder(Context context, String applicationId, Bundle params) {
			this.context = context;
			this.params = params;
		}

		public WebDialog build() {
			StringBuilder text = new StringBuilder();
			for (String key : params.keySet()) {
				text.append(key).append(": ").append(params.getString(key)).append('\n');
			}
			return new WebDialog(context, text.toString());
		}
	}
}
