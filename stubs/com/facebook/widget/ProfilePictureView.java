// Stand-in for the Facebook SDK's ProfilePictureView (a sign-in service, not rebuilt): a plain grey
// placeholder that never loads a picture.
package com.facebook.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class ProfilePictureView extends View {

	public ProfilePictureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.GRAY);
	}

	public void setProfileId(String profileId) {
	}
}
