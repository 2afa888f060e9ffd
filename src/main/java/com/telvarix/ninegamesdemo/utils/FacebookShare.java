/*
 * Holds the fields of one feed post, each filled through its own setter, and share() shows them in
 * a Facebook WebDialog feed dialog built with the app_id string resource. There is no required
 * order among the setters, but only values set before share() appear in that post.
 */
package com.telvarix.ninegamesdemo.utils;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.widget.WebDialog;
import com.telvarix.ninegamesdemo.R;

/**
 * Keeps the values of a score post and hands them to Facebook's feed dialog.
 */
public class FacebookShare {

	private final Activity activity;
	private String name;
	private String caption;
	private String description;
	private String link;
	private String pictureLink;

	public FacebookShare(Activity activity) {
		this.activity = activity;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setPictureLink(String pictureLink) {
		this.pictureLink = pictureLink;
	}

	/**
	 * Each call builds a new Bundle from the fields as they are at that moment, so a later setter
	 * changes only later shares; a field never set is still null when it is put.
	 */
	public void share() {
		Bundle params = new Bundle();
		params.putString("name", name);
		params.putString("caption", caption);
		params.putString("description", description);
		params.putString("link", link);
		// The picture link is stored under the key "picture", not under its field's name.
		params.putString("picture", pictureLink);
		new WebDialog.FeedDialogBuilder(activity, activity.getResources().getString(R.string.app_id), params).build().show();
	}
}
