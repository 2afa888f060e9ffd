/*
 * Callback receiving a MyListPreference and a boolean when its list dialog closes.
 */
package com.telvarix.ninegamesdemo.utils;

import com.telvarix.ninegamesdemo.ui.preferences.MyListPreference;

public interface ListPreferenceListener {

	public void onListDialogClosed(MyListPreference listPreference, boolean valueOnPositiveClick);
}
