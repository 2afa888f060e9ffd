/*
 * Preference row that builds its own text-plus-checkbox layout and keeps its checked state in a
 * private field rather than the base class's storage. Each toggle, whether from the box or from a
 * tap on the text, fires myEvent with a map of strings; AppSettings.s observes that event after
 * setMyEvent. The optional brightness event fires next. setMyEvent must be called before the user
 * can toggle, because the listener uses myEvent without a null check.
 */
package com.telvarix.ninegamesdemo.ui.preferences;

import android.content.Context;
import android.graphics.Color;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvarix.ninegamesdemo.utils.AppSettings;
import com.telvarix.ninegamesdemo.utils.ObservableEvent;

import java.util.HashMap;

public class CustomCheckBoxPreference extends CheckBoxPreference {
	
	/**
	 * Namespace used to read the android:default attribute from the XML.
	 */
	public static final String SCHEMA_ANDROID = "http://schemas.android.com/apk/res/android";
	/**
	 * Replaces the inherited checked storage; setChecked and isChecked read and write only this
	 * field.
	 */
	private boolean checked;
	/**
	 * Becomes true once setMyIndex runs, and decides whether fired maps carry an index key.
	 */
	private boolean indexSetFlag = false;
	private int myIndex;
	private ObservableEvent myEvent;
	private ObservableEvent brightnessChangedEvent;

	
	/**
	 * Instantiates a new check box preference.
	 * Use passed in {@link AttributeSet} to get initial values.
	 * @param context
	 * @param attrs {@link AttributeSet}
	 */
	public CustomCheckBoxPreference(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		boolean defaultChecked = false;
		
		try {
			// parseBoolean returns false for a missing value or any text other than true (ignoring
			// case), so the box starts unchecked by default; an exception, for example from null
			// attrs, is logged and also leaves false.
			defaultChecked = Boolean.parseBoolean(attrs.getAttributeValue(SCHEMA_ANDROID, "default"));
		} catch (Exception ex) {
			System.out.println("CustomCheckBoxPreference Exception: " + ex.getMessage());
		}
		
		checked = defaultChecked;
	}

	public void setMyEvent(final ObservableEvent event) {
		// Only the first event is kept and registered with AppSettings.s, so later calls cannot
		// add a second observer.
		if (this.myEvent == null) {
			this.myEvent = event;
			this.myEvent.addObserver(AppSettings.s);
		}
	}
	
	@Override
	protected View onCreateView(final ViewGroup parent) {
		final TextView textView = new TextView(this.getContext());
		final CheckBox checkBox = new CheckBox(this.getContext());
		final LinearLayout layout = new LinearLayout(this.getContext());
		layout.setGravity(Gravity.CENTER);
		
		// Sizes are dp converted to pixels, rounded to nearest by the added 0.5: at density 2.0,
		// 80 dp gives (int)160.5 = 160 px.
		final float scale = this.getContext().getResources().getDisplayMetrics().density;
		final LinearLayout.LayoutParams cb_params = new LinearLayout.LayoutParams((int) (80 * scale + 0.5f), (int) (40 * scale + 0.5f));
		cb_params.gravity = Gravity.CENTER;
		cb_params.weight = 0;
		
		final LinearLayout.LayoutParams tv_params = new LinearLayout.LayoutParams((int) (380 * scale + 0.5f), (int) (40 * scale + 0.5f));
		tv_params.gravity = Gravity.CENTER;
		tv_params.weight = 1;
		tv_params.setMargins((int) (5 * scale + 0.5f), 0, (int) (3 * scale + 0.5f), 0);
		
		// Summary is shown when sound is on and the title otherwise; the choice is made again
		// after each toggle.
		if(AppSettings.s.isSound()) {
			textView.setText(this.getSummary());
		} else {
			textView.setText(this.getTitle());
		}
		textView.setTextColor(Color.WHITE);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setLayoutParams(tv_params);
		
		checkBox.setGravity(Gravity.CENTER_VERTICAL);
		checkBox.setLayoutParams(cb_params);
		
		layout.addView(textView);
		layout.addView(checkBox);
		
		// Set before the listener is attached, so building the view never fires an event.
		checkBox.setChecked(this.checked);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
				CustomCheckBoxPreference.this.checked = isChecked;
				
				// With an index the map looks like {index=2, isChecked=true}; without one it holds
				// only isChecked.
				if (CustomCheckBoxPreference.this.indexSetFlag) {
					final HashMap<String, String> data = new HashMap<String, String>();
					data.put("index", "" + CustomCheckBoxPreference.this.myIndex);
					data.put("isChecked", "" + CustomCheckBoxPreference.this.checked);
					
					CustomCheckBoxPreference.this.myEvent.fire(data);
					
					if(AppSettings.s.isSound()) {
						textView.setText(CustomCheckBoxPreference.this.getSummary());
					} else {
						textView.setText(CustomCheckBoxPreference.this.getTitle());
					}
					textView.setTextColor(Color.WHITE);
					textView.setGravity(Gravity.CENTER_VERTICAL);
					textView.setLayoutParams(tv_params);
				} else {
					final HashMap<String, String> data = new HashMap<String, String>();
					data.put("isChecked", "" + CustomCheckBoxPreference.this.checked);
					
					CustomCheckBoxPreference.this.myEvent.fire(data);
					
					if(AppSettings.s.isSound()) {
						textView.setText(CustomCheckBoxPreference.this.getSummary());
					} else {
						textView.setText(CustomCheckBoxPreference.this.getTitle());
					}
					textView.setTextColor(Color.WHITE);
					textView.setGravity(Gravity.CENTER_VERTICAL);
					textView.setLayoutParams(tv_params);
				}
				
				// Fired after myEvent on every toggle, but only once setBrightnessEvent has
				// supplied an event.
				if (brightnessChangedEvent != null) {
					brightnessChangedEvent.fire();
				}
			}
		});
		
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Setting the box triggers the change listener above, which stores the same value
				// and fires the events.
				CustomCheckBoxPreference.this.checked = !CustomCheckBoxPreference.this.checked;
				checkBox.setChecked(CustomCheckBoxPreference.this.checked);
			}
		});
		
		/** Highlight the row background while it is pressed */
		textView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(final View v, final MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					layout.setBackgroundColor(Color.CYAN);
				} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					layout.setBackgroundColor(Color.BLACK);
				}
				
				if (event.getAction() == MotionEvent.ACTION_UP) {
					layout.setBackgroundColor(Color.BLACK);
				}
				
				// Returning false leaves the touch unconsumed, so the click listener still
				// receives the tap.
				return false;
			}
		});
		
		return layout;
	}
	
	public void setBrightnessEvent(final ObservableEvent event) {
		this.brightnessChangedEvent = event;
	}

	@Override
	public void setChecked(final boolean checked) {
		// Changes only the field; an existing view's box is not refreshed and no event fires.
		this.checked = checked;
	}
	
	@Override
	public boolean isChecked() {
		return this.checked;
	}
	
	public void setMyIndex(final int index) {
		this.myIndex = index;
		this.indexSetFlag = true;
	}
}
