/*
 * List preference with a custom text-and-icon row. When the dialog closes positively it finds the
 * chosen entry's position and fires myEvent with it, for AppSettings.s to observe. setMyEvent must
 * run before any dialog closes, because it also installs the listener that onDialogClosed calls.
 * setSelectedIndex maps the same numbering back onto entries.
 */
package com.telvarix.ninegamesdemo.ui.preferences;

import android.content.Context;
import android.graphics.Color;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvarix.ninegamesdemo.R;
import com.telvarix.ninegamesdemo.utils.AppSettings;
import com.telvarix.ninegamesdemo.utils.ListPreferenceListener;
import com.telvarix.ninegamesdemo.utils.ObservableEvent;

import java.util.HashMap;

public class MyListPreference extends ListPreference {
	
	private ObservableEvent myEvent;
	/**
	 * Zero-based position of the chosen entry value, or -2 when nothing matches.
	 */
	private int selectedIndex;
	private int myIndex;
	private boolean indexSetFlag = false;
	private ListPreferenceListener listener;
	private ListPreferenceListener listListener = new ListPreferenceListener() {
		
		@Override
		public void onListDialogClosed(final MyListPreference listOverPreference, boolean positiveResult) {
			if (positiveResult) {
				final CharSequence[] listOfValues = listOverPreference.getEntryValues();
				
				// -2 marks no match, and both reporting branches then send -1, the same value the
				// indexed branch uses for entry 3.
				MyListPreference.this.selectedIndex = -2;
				// The loop has no break, so if values repeat, the last match wins.
				for (int i = 0; i < listOfValues.length; i++) {
					if (listOfValues[i].equals(listOverPreference.getValue())) {
						MyListPreference.this.selectedIndex = i;
					}
				}
				
				if (MyListPreference.this.indexSetFlag) {
					final HashMap<String, String> data = new HashMap<String, String>();
					data.put("index", "" + MyListPreference.this.getMyIndex());
					// entry 3 is reported as -1, the others as 1-based positions
					data.put("selectedIndex", "" + (MyListPreference.this.selectedIndex == 3 ? -1 : MyListPreference.this.selectedIndex + 1));
					
					MyListPreference.this.myEvent.fire(data);
				} else {
					final HashMap<String, String> data = new HashMap<String, String>();
					// Without an index the numbering is plain 1-based, so entry 3 is sent as 4.
					data.put("selectedIndex", "" + (MyListPreference.this.selectedIndex + 1));
					
					MyListPreference.this.myEvent.fire(data);
				}
				// Summary shows the stored value, not the entry label.
				MyListPreference.this.setSummary(MyListPreference.this.getValue());
			}
		}
	};
	
	public MyListPreference(final Context context) {
		super(context);
	}
	
	public MyListPreference(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setMyEvent(final ObservableEvent event) {
		if (this.myEvent == null) {
			this.myEvent = event;
			this.myEvent.addObserver(AppSettings.s);
		}
		
		// The listener is assigned on every call, even when the first event is kept.
		this.listener = this.listListener;
	}
	
	@Override
	protected View onCreateView(final ViewGroup parent) {
		final DisplayMetrics dm = this.getContext().getResources().getDisplayMetrics();
		
		final LinearLayout linearLayout = new LinearLayout(this.getContext());
		linearLayout.setGravity(Gravity.CENTER);
		
		final TextView textView = new TextView(this.getContext());
		
		final ImageView imageView = new ImageView(this.getContext());
		
		textView.setText(this.getTitle() + ": " + this.getSummary());
		textView.setTextColor(Color.WHITE);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		// Text takes the full screen width with weight 1; the icon is 32 dp square (64 px at
		// density 2.0) with a 45 dp right margin.
		final LinearLayout.LayoutParams tv_params = new LinearLayout.LayoutParams(dm.widthPixels, (int) (40 * dm.density + 0.5f));
		tv_params.weight = 1;
		tv_params.setMargins((int) (5 * dm.density + 0.5f), 0, 0, 0);
		textView.setLayoutParams(tv_params);
		
		final LinearLayout.LayoutParams iv_params = new LinearLayout.LayoutParams((int) (32 * dm.density + 0.5f), (int) (32 * dm.density + 0.5f));
		iv_params.weight = 0;
		iv_params.setMargins(0, 0, (int) (45 * dm.density + 0.5f), 0);
		imageView.setImageResource(R.drawable.dialog_icon);
		imageView.setLayoutParams(iv_params);
		
		linearLayout.addView(textView);
		linearLayout.addView(imageView);
		
		return linearLayout;
	}
	
	@Override
	public void onDialogClosed(final boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		
		// Runs after the base class has stored the selection, so getValue inside the listener
		// already returns the new choice.
		this.listener.onListDialogClosed(this, positiveResult);
	}
	
	public int getMyIndex() {
		return this.myIndex;
	}
	
	public void setSelectedIndex(final int index) {
		try {
			// Reverses the indexed numbering: -1 selects entry 3 and n selects entry n-1, so 1
			// picks entry 0; an out-of-range index throws IndexOutOfBoundsException, which is
			// swallowed and leaves value and summary unchanged.
			if (index == -1) {
				this.setValueIndex(3);
			} else {
				this.setValueIndex(index - 1);
			}
			this.setSummary(this.getValue());
		} catch (IndexOutOfBoundsException ex) {
		}
	}
	
	public void setMyIndex(final int index) {
		// Also switches fired maps to the indexed form, which reports entry 3 as -1.
		this.myIndex = index;
		this.indexSetFlag = true;
	}
}
