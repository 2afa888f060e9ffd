/*
 * A landscape drag-and-drop quiz screen. The player drags one of four answer image buttons onto a
 * drop target, and each drop's tag is compared with the image id of the current question's correct
 * answer. On first entry, onResume picks a question, sizes the views in proportion to the display,
 * and starts the character animation. Timed callbacks then start looping music, show and hide a
 * cover, and show a tutorial. A correct drop adds 100 and a wrong drop subtracts 50, never going
 * below zero. Once the answered count reaches the question's number of correct answers,
 * restartActivity loads the next question in place. The fields intrebare, score, levelScore,
 * answered, nrIntrebare and itsDone carry the state between these steps.
 */
package com.telvarix.ninegamesdemo.gameone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvarix.ninegamesdemo.R;
import com.telvarix.ninegamesdemo.dialogs.CongratulationDialog;
import com.telvarix.ninegamesdemo.dialogs.DialogInfo;
import com.telvarix.ninegamesdemo.dialogs.LoadingDialog;
import com.telvarix.ninegamesdemo.dialogs.NextLevelDialog;
import com.telvarix.ninegamesdemo.gameone.dialogs.CountDialog;
import com.telvarix.ninegamesdemo.gameone.questions.EQuestions;
import com.telvarix.ninegamesdemo.utils.AppSettings;
import com.telvarix.ninegamesdemo.utils.EScoreAnimation;
import com.telvarix.ninegamesdemo.utils.ShareActivity;
import com.facebook.widget.ProfilePictureView;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.analytics.tracking.android.EasyTracker;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedList;
import java.util.List;

public class MainActivityGameOne extends ShareActivity {

	/**
	 * The view being dragged. It is set on ACTION_DOWN and ACTION_MOVE and read on ACTION_UP to
	 * test the drop and toggle its enabled state.
	 */
	private View selected_item = null;
	private int offset_x = 0, offset_y = 0;
	private ImageView dropImageView;
	private RelativeLayout containerButtons;
	private ImageView questionImageView;
	private ImageView shapeImageView;
	/**
	 * Counts correct drops for the current question and is compared with
	 * intrebare.getNrRaspunsuriCorecte(). restartActivity resets it to 0.
	 */
	private int answered = 0;
	/**
	 * True means onResume must build a fresh question and run the intro sequence. Once setup
	 * finishes it is false, so later resumes only restart the background music.
	 */
	private boolean itsDone = true;
	private ImageView farmerImageView;
	private AdView adView;
	/**
	 * Set only by setAnimations, and only when the character image matches one of its five
	 * drawables. restartActivity and onDestroy stop it and detach it from farmerImageView.
	 */
	private AnimationDrawable frameAnimation;
	private LoadingDialog dialog;
	/**
	 * One-based position of the current question among EQuestions.values(). It is advanced by
	 * randomNumber, and it equals the number of values when the last question is showing.
	 */
	private int nrIntrebare = 0;
	private TextView game_one_score_text_view;
	/**
	 * Running total shown in game_one_score_text_view. addScore and substractScore change it, and
	 * it is reset to 0 on first setup and on the congratulation replay.
	 */
	private int score;
    private final Context context = this;
	private MediaPlayer soundBackground;
	private MediaPlayer soundIntrebare;
    /**
     * Answer buttons in layout order. Button i is bound to intrebare.getRaspunsuri().get(i) by
     * alignButtons, so the order of the adds in onCreate matters.
     */
    private final List<ImageButton> listButoane = new LinkedList<ImageButton>();
    /**
     * Points added for a correct drop.
     */
    private final int addThisScore = 100;
    /**
     * Points removed for a wrong drop; substractScore floors the total at zero.
     */
    private final int substractThisScore = 50;
    private EQuestions intrebare;
	private DialogInfo helpDialog;
	private ProfilePictureView game_one_avatar; //IMAGINEA
	private LinearLayout questionLayout;
	private ImageButton game_one_mute_button;
	/**
	 * Posts the delayed intro steps from onResume. onBackPressed clears its pending callbacks.
	 */
	private Handler coverHandler;
	/**
	 * Snapshot of score taken when a new level starts. restartActivity(true) restores score from
	 * it, so a replay discards the points earned in the replayed level.
	 */
	private int levelScore;
	
	
	private final String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An OutOfMemoryError while inflating the layout is caught and only reported with a long
		// toast.
		try {
			setContentView(R.layout.activity_game_one);
		} catch (OutOfMemoryError e) {
			Toast.makeText(getApplicationContext(), "Not enough memory",
					Toast.LENGTH_LONG).show();
		}
		// The screen is locked to landscape; onConfigurationChanged requests the same orientation
		// again.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		// ADS
		adView = new AdView(this, AdSize.BANNER, MY_AD_UNIT_ID);
		// The banner is added to the view with id holder, and onDestroy destroys it.
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.holder);
		layout.addView(adView);

		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);
		
		// The cover starts visible. The second delayed callback in onResume clears its background
		// and hides it.
		findViewById(R.id.game_one_layout_cover).setVisibility(View.VISIBLE);

		listButoane.add((ImageButton)findViewById(R.id.imageButton1));
		listButoane.add((ImageButton)findViewById(R.id.imageButton2));
		listButoane.add((ImageButton)findViewById(R.id.imageButton3));
		listButoane.add((ImageButton)findViewById(R.id.imageButton4));
		
		// shapeImageView and dropImageView both look up imageViewDrop, so they are the same view.
		// Its tag holds the correct answer's image id, and its screen bounds are the drop region.
		shapeImageView = (ImageView)findViewById(R.id.imageViewDrop);
		containerButtons = (RelativeLayout)findViewById(R.id.relativButtonsLayout);
		farmerImageView = (ImageView)findViewById(R.id.imageViewFarmer);
		questionImageView = (ImageView)findViewById(R.id.imageViewQuestion);
		questionLayout = (LinearLayout)findViewById(R.id.linearLayoutQuestion);
		dropImageView = (ImageView)findViewById(R.id.imageViewDrop);
		game_one_score_text_view = (TextView)findViewById(R.id.game_one_score_text_view);
		game_one_avatar = (ProfilePictureView) findViewById(R.id.game_one_avatar);
		game_one_mute_button = (ImageButton)findViewById(R.id.game_one_mute_button);
		// Must run after listButoane is filled, because it attaches a touch listener to each
		// stored button.
		setButtonsListeners();
	}
	
	/**
	 * Sizes the character image, the question image and the question layout as fractions of the
	 * display. It reads intrebare, so setIntrebareAndAnswer must have run first. The BigDecimal
	 * results are cut to ints with intValue, which truncates.
	 */
	private void alignLayouts(){
		int width = getWindowManager().getDefaultDisplay().getWidth();
		int height = getWindowManager().getDefaultDisplay().getHeight();
		//SETEZ FERMIERUL
		BigDecimal heightFermier = new BigDecimal(75).divide(new BigDecimal(100)).multiply(new BigDecimal(height));
		// The character is a fifth of the width and 75% of the height, anchored to the bottom. On
		// a 1280x720 display this gives 256 by 540.
		RelativeLayout.LayoutParams parameters = new RelativeLayout.LayoutParams(
				new MarginLayoutParams(width/5, heightFermier.intValue()));
		parameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		farmerImageView.setLayoutParams(parameters);
		// Shows the still image of intrebare.getWhoNeed(). setAnimations may then replace it with
		// a frame animation.
		Drawable whoNeedImage = getResources().getDrawable(intrebare.getWhoNeed().getImagineObiect());
		farmerImageView.setImageDrawable(whoNeedImage);
		//SETEZ BUTONUL DE INTREBARE
		BigDecimal widthQuestion = new BigDecimal(26).divide(new BigDecimal(100)).multiply(new BigDecimal(width));
		// The question image is 26% of the width and 14% of the height. For 1280x720: 332.8
		// becomes 332 and 100.8 becomes 100.
		BigDecimal heightQuestion = new BigDecimal(14).divide(new BigDecimal(100)).multiply(new BigDecimal(height));
		LinearLayout.LayoutParams parameters1 = new LinearLayout.LayoutParams(
				new MarginLayoutParams(widthQuestion.intValue(), heightQuestion.intValue()));
		questionImageView.setLayoutParams(parameters1);
		// Tapping the question image replays the question sound from the start with a fresh
		// player.
		questionImageView.setOnClickListener(new OnClickListener() {
			
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				System.gc();
				// The previous question sound is stopped and released before a new player replaces
				// it, so two never play at once.
				if(soundIntrebare != null){
					soundIntrebare.stop();
					soundIntrebare.release();
				}
				soundIntrebare = MediaPlayer.create(getApplicationContext(), 
						intrebare.getSound());
				soundIntrebare.start();	
			}
		});
		//SETEZ IMAGINOITA
		RelativeLayout.LayoutParams parameters3 = new RelativeLayout.LayoutParams(
				new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// The question layout is placed 48% across and 19% down. For 1280x720: 614.4 becomes 614
		// and 136.8 becomes 136.
		BigDecimal leftMarginQuestion = new BigDecimal(48).divide(new BigDecimal(100)).multiply(new BigDecimal(width));
		BigDecimal topMarginQuestion = new BigDecimal(19).divide(new BigDecimal(100)).multiply(new BigDecimal(height));
		parameters3.leftMargin = leftMarginQuestion.intValue();
		parameters3.topMargin = topMarginQuestion.intValue();
		questionLayout.setLayoutParams(parameters3);
	}
	
	/**
	 * Requests landscape again whenever the configuration changes.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

	}
	
	@Override
	protected void onResume() {
		// The mute button's icon is refreshed from AppSettings.s and its listener is reattached on
		// every resume.
		AppSettings.s.soundImage(game_one_mute_button);
		game_one_mute_button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AppSettings.s.playGameSound(context, game_one_mute_button);
				
			}
		});
		try{
			// First-entry setup. setIntrebareAndAnswer runs before alignLayouts, alignButtons and
			// setAnimations because all three read intrebare.
			if(itsDone){
				// The loading dialog cannot be cancelled by the user. The second delayed callback
				// dismisses it if it is still showing, just before the tutorial appears.
				dialog = new LoadingDialog(this);
				dialog.setCancelable(false);
				dialog.show();
				score = 0;
				alignAvatarAndTitle();
				game_one_score_text_view.setText(getResources().getString(R.string.score) + " " + score);
				setIntrebareAndAnswer(questionImageView, dropImageView, false);
				alignLayouts();
				setDropLocation(shapeImageView);
				alignButtons();
				setAnimations();
				// Cleared here so that returning from pause skips setup and takes the else branch.
				itsDone = false;
				coverHandler = new Handler();
				// Runs on the main thread one second later. It starts the looping music and shows the
				// cover; two seconds on, it hides the cover, shows the avatar bar and swaps the loading
				// dialog for the tutorial.
				coverHandler.postDelayed(new Runnable() {
					
					@SuppressLint("NewApi")
					@Override
					public void run() {
						// Any earlier background player is released before a new one replaces the
						// field.
						if(soundBackground != null){
							soundBackground.release();
						}
						soundBackground = MediaPlayer.create(getApplicationContext(),
								R.raw.ura_lelita_mea);
						soundBackground.setLooping(true);
						soundBackground.start();
						// One second after setup, the cover image is drawn over the screen.
						findViewById(R.id.game_one_layout_cover).setBackgroundResource(R.drawable.game_one_cover);
						coverHandler.postDelayed(new Runnable() {

							@SuppressLint("NewApi")
							@Override
							public void run() {
								// Setting background resource 0 removes the cover image before the
								// cover view is hidden.
								findViewById(R.id.game_one_layout_cover).setBackgroundResource(0);
								findViewById(R.id.game_one_layout_cover).setVisibility(View.GONE);
								findViewById(R.id.game_one_layout_avatar).setVisibility(View.VISIBLE);
								// The tutorial dialog is sized to the full display and given the
								// tutorial image and its narration sound.
								helpDialog = new DialogInfo(context, getWindowManager().getDefaultDisplay().getWidth(),
										getWindowManager().getDefaultDisplay().getHeight(),R.drawable.game_one_tutorial,
										R.raw.game_one_ajutam_fermier);
								if(dialog.isShowing()){
									dialog.dismiss();
								}
						
								helpDialog.show();
						
								// A background thread yields in a loop while the tutorial is
								// showing, then waits 500 ms and plays the question sound. This
								// means the question narration starts only after the tutorial
								// closes.
								Thread waitForDialogThread = new Thread(new Runnable() {
	
									@SuppressLint("NewApi")
									@Override
									public void run() {
								
		                                while(helpDialog.isShowing()){
											Thread.yield();
										}
		                                try {
											Thread.sleep(500);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
		                                System.gc();
										// Releases the previous question player before creating
										// the next one.
										if(soundIntrebare != null){
											soundIntrebare.release();
										}
										soundIntrebare = MediaPlayer.create(getApplicationContext(), 
												intrebare.getSound());
										soundIntrebare.start();
									}
								});
								waitForDialogThread.start();
							}
						}, 2000);
					}
				}, 1000);
			}else{
				// onPause stopped this player, so it is released and a new one is created on return.
				if(soundBackground != null){
					soundBackground.release();
				}
				soundBackground = MediaPlayer.create(getApplicationContext(),
						R.raw.ura_lelita_mea);
				soundBackground.setLooping(true);
				soundBackground.start();
			}
		}catch(OutOfMemoryError e){
			// If setup throws OutOfMemoryError or NullPointerException, this instance finishes and
			// a new instance of the same activity is started.
			finish();
			Intent activity = new Intent(this, MainActivityGameOne.class);
            startActivity(activity);
			e.printStackTrace();
		}catch(NullPointerException e){
			finish();
			Intent activity = new Intent(this, MainActivityGameOne.class);
            startActivity(activity);
			e.printStackTrace();
		}
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with activityStop in onStop so the tracker records this screen's visible span.
		EasyTracker.getInstance(this).activityStart(this);		
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
	
	/**
	 * Stacks the answer buttons along the right edge and rebinds their images and tags to the
	 * current answers. It runs on setup and after every drop on the target, which puts dragged
	 * buttons back in the column.
	 */
	private void alignButtons(){
		int width = getWindowManager().getDefaultDisplay().getWidth();
		int height = getWindowManager().getDefaultDisplay().getHeight();
		BigDecimal titleHeight = new BigDecimal(10).divide(new BigDecimal(100)).multiply(new BigDecimal(height));
        Rect d = new Rect();
        this.containerButtons.getGlobalVisibleRect(d);  
        BigDecimal topMargin = new BigDecimal(0);
		for(int i = 0; i < this.listButoane.size(); i++){
			if(this.listButoane.get(i) != null){
				// Reads getRaspunsuri().get(i) for each button index, so the question needs at
				// least as many answers as there are buttons. The tag stores the answer's image id
				// for the drop comparison.
				Drawable buttonImage = getResources().getDrawable(this.intrebare.getRaspunsuri().get(i).getImagineObiect());
				this.listButoane.get(i).setImageDrawable(buttonImage);
				this.listButoane.get(i).setTag(this.intrebare.getRaspunsuri().get(i).getImagineObiect());
				// Each button is width/5 wide and height/4 minus a quarter of the title height,
				// rounded up to two decimals and then truncated. For a height of 720 the title
				// height is 72, the quarter is 18, and the button is 162 tall.
				RelativeLayout.LayoutParams parameters = new RelativeLayout.LayoutParams(new MarginLayoutParams(width/5, height/4 - titleHeight.divide(new BigDecimal(4), 2, RoundingMode.CEILING).intValue()));
				if(i == 0){
					// The first button sits just below the title strip, so its top margin is the
					// title height (72 for a height of 720).
					topMargin = topMargin.add(new BigDecimal(titleHeight.intValue()));
				}
				if(i > 0){
					// Each later button moves down by height/4.1 minus the same quarter. For 720
					// that step is 175.61 - 18 = 157.61, giving tops of 72, 229, 387 and 544, so
					// the last one ends at 706.
					topMargin = topMargin.add((new BigDecimal(height/4.1).subtract(new BigDecimal(titleHeight.divide(new BigDecimal(4), 2, RoundingMode.CEILING).intValue()))));
				}
				parameters.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				parameters.topMargin = topMargin.intValue();
				this.listButoane.get(i).setLayoutParams(parameters);	
			}
		}
	}
	
	/**
	 * The drop target is width/5 by width/6, anchored to the bottom with a 10% bottom margin. For
	 * 1280x720 this gives 256 by 213 with a margin of 72.
	 */
	private void setDropLocation(ImageView dropView){
		int width = getWindowManager().getDefaultDisplay().getWidth();
		int height = getWindowManager().getDefaultDisplay().getHeight();
		BigDecimal bottomMargin = new BigDecimal(10).divide(new BigDecimal(100)).multiply(new BigDecimal(height));
		RelativeLayout.LayoutParams parameters = new RelativeLayout.LayoutParams(
				new MarginLayoutParams(width/5, width/6));
		parameters.bottomMargin = bottomMargin.intValue();
		parameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		dropView.setLayoutParams(parameters);
	}
	
	/**
	 * Sizes the avatar and mute button in the top bar. The avatar is 10% of the width by 9% of the
	 * height, and the mute button is a square 9% of the height on each side.
	 */
	private void alignAvatarAndTitle(){
		//TITLUL DE PE BARA SI IMAGINEA
		int width = getWindowManager().getDefaultDisplay().getWidth();
		int height = getWindowManager().getDefaultDisplay().getHeight();
		BigDecimal heightImageView = new BigDecimal(9).divide(new BigDecimal(100)).multiply(new BigDecimal(height));
		BigDecimal widthImageView = new BigDecimal(10).divide(new BigDecimal(100)).multiply(new BigDecimal(width));
		// Ceiling rounding to two decimals turns 0.005 into 0.01, so the top and bottom margins
		// are 1% of the height: 720 gives 7.20, which becomes 7.
		BigDecimal topMargin = new BigDecimal(0.5).divide(new BigDecimal(100), 2, RoundingMode.CEILING).multiply(new BigDecimal(height));
		//IMAGINEA
		LinearLayout.LayoutParams parametersRelative = (LinearLayout.LayoutParams) game_one_avatar.getLayoutParams();
		parametersRelative.width = widthImageView.intValue();
		parametersRelative.height = heightImageView.intValue();
		parametersRelative.topMargin = topMargin.intValue();
		parametersRelative.bottomMargin = topMargin.intValue();
		game_one_avatar.setLayoutParams(parametersRelative);
		LinearLayout.LayoutParams parametersRelative1 = (LinearLayout.LayoutParams) game_one_mute_button.getLayoutParams();
		parametersRelative1.width = heightImageView.intValue();
		parametersRelative1.height = heightImageView.intValue();
		parametersRelative1.topMargin = topMargin.intValue();
		parametersRelative1.bottomMargin =	topMargin.intValue();
		game_one_mute_button.setLayoutParams(parametersRelative1);
		game_one_mute_button.setScaleType(ScaleType.CENTER_INSIDE);
		//SETARE SCORUL
		this.game_one_score_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.game_seven_scor_size));
		setAvatar(R.id.game_one_avatar);
	}

	private void setButtonsListeners() {
		for(ImageView buton : this.listButoane){
			// The listener returns true to consume every event, so the same button keeps receiving
			// the MOVE and UP events of its drag.
			buton.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {					 
					listenerButtons(v, event);
					return true;
				}
			});
		}
	}
	
	/**
	 * Drag state machine for the answer buttons. DOWN selects the button, MOVE moves it inside
	 * containerButtons, and UP over the drop target scores the drop and may end the level.
	 */
	private void listenerButtons(View v, MotionEvent event){
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			offset_x = (int) event.getX();
			offset_y = (int) event.getY();  
            selected_item = v;
            break;
		// The button is centred under the finger in the container's coordinates. For example, with
		// the container's left edge at 1000, a button 256 wide and the finger at rawX 1250, x
		// becomes 1250 - 1000 - 128 = 122.
		case MotionEvent.ACTION_MOVE: {
            selected_item = v;
            Rect containerRectangle = new Rect();
            this.containerButtons.getGlobalVisibleRect(containerRectangle);           
            int x_cord = (int) event.getRawX() - containerRectangle.left - v.getWidth()/2;
            int y_cord= (int) event.getRawY() - containerRectangle.top - v.getHeight()/2;
            // Here width and height hold the container's right and bottom screen edges, not sizes.
            int width = containerRectangle.right;
            int height = containerRectangle.bottom;
            // Keeps the button inside the right edge. Continuing the example: 1000 + 122 + 256 =
            // 1378 is beyond 1280, so x becomes 1280 - 1000 - 256 = 24.
            if (containerRectangle.left + x_cord+ selected_item.getWidth()> width) {            	
            	x_cord = width - containerRectangle.left - selected_item.getWidth();            
            }
            if (containerRectangle.top + y_cord+ selected_item.getHeight()> height) {
            	y_cord = height - selected_item.getHeight() - containerRectangle.top;            
            }
            // This test reduces to x_cord < 0 and pins the button to the container's left edge.
            if (containerRectangle.left+ x_cord < containerRectangle.left) {
            	x_cord = 0;
            }
            if (y_cord <0 ) {
            	y_cord = 0;
            }
            // The new params carry no ALIGN_PARENT_RIGHT rule, so the margins place the button
            // from the container's top-left. alignButtons restores the right-aligned column.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(new MarginLayoutParams(selected_item.getWidth(), selected_item.getHeight()));
            lp.leftMargin = x_cord;
            lp.topMargin= y_cord;
            selected_item.setLayoutParams(lp);
            break;
		}
		case MotionEvent.ACTION_UP:
			// The drop counts only if the finger's raw screen point lies inside the drop target.
			// Otherwise nothing happens, and the button stays where it was released.
			if(inRegion(event.getRawX(), event.getRawY(), shapeImageView)){
				selected_item.setEnabled(false);
				// Both tags hold drawable resource ids and are compared as strings, so a match
				// means the dragged answer's image is the correct answer's image.
				if(selected_item.getTag().toString().compareTo(dropImageView.getTag().toString()) == 0){
					this.answered += 1;
					try{
						addScore(game_one_score_text_view);
						System.gc();
						// Pops the score text from 60% to full size over 500 ms around its centre.
						Animation anim = new ScaleAnimation(
								0.6f, 1.0f, 0.6f, 1.0f, // Start and end values for the X and Y axes
								Animation.RELATIVE_TO_SELF, 0.5f,	// Pivot point of X scaling
								Animation.RELATIVE_TO_SELF, 0.5f);
						anim.setDuration(500);
						game_one_score_text_view.startAnimation(anim);
					}catch(NullPointerException e){
						e.printStackTrace();
					}
					int width = getWindowManager()
							.getDefaultDisplay().getWidth();
					int height = getWindowManager()
							.getDefaultDisplay().getHeight();
					// Shows a count dialog a third of the display in size, with the number of
					// correct answers so far. The wrong-drop path passes 0.
					final CountDialog countDialog = new CountDialog(this, width / 3,
							height / 3, this.intrebare, this.shapeImageView, this.answered, EScoreAnimation.NONE);
					countDialog.showMyDialog();
					selected_item.setEnabled(true);
					// The game is complete only when the last question in sequence is showing and
					// all of its correct answers have been dropped. nrIntrebare is reset so the
					// next randomNumber call returns 1.
					if (nrIntrebare == EQuestions.values().length
							&& answered == this.intrebare.getNrRaspunsuriCorecte()) {
						nrIntrebare = 0;
                        final CongratulationDialog congratzDialog = new CongratulationDialog(context, this, score);
                        congratzDialog.setSharingDates("9Games", getResources().getString(R.string.title_game_one), getResources().getString(R.string.game_one_share_description) + " " + score + " " + getResources().getString(R.string.score),
                                AppSettings.POST_LINK,
                                "https://fbcdn-sphotos-e-a.akamaihd.net/hphotos-ak-frc3/1185892_514206245322423_1816035938_n.png");
                        congratzDialog.show();
                        // Replay from the congratulation dialog zeroes both score and levelScore
                        // before loading the next question.
                        congratzDialog.getReplay().setOnClickListener(new OnClickListener() {
						
							@Override
							public void onClick(View v) {
								score = 0;
								levelScore = score;
								restartActivity(false);
								game_one_score_text_view.setText(getResources().getString(R.string.score) + " " + score);
                                congratzDialog.dismiss();
							}
						});
                        congratzDialog.getExit().setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								finish();
								congratzDialog.dismiss();
							}
						});
					} else if (answered == this.intrebare.getNrRaspunsuriCorecte()){
						for(ImageButton button : this.listButoane){
							button.setEnabled(false);
						}
						// A background thread yields in a loop until the count dialog closes,
						// pauses 300 ms, then builds the next-level dialog on the UI thread.
						Thread threadDialog = new Thread(new Runnable() {
							
							@Override
							public void run() {
								while(countDialog.isShowing()){
									//wait
									Thread.yield();
								}
								try {
									Thread.sleep(300);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										final NextLevelDialog nextLevelDialog = 
												new NextLevelDialog(context, score);
										nextLevelDialog.show();
										// Next level: score is saved to levelScore first, so a
										// later replay returns to this total.
										nextLevelDialog.getNextLevelButton().setOnClickListener(new OnClickListener() {
											public void onClick(View v) {
												levelScore = score;
												restartActivity(false);
												nextLevelDialog.dismiss();
												return;
											}
										});
										// Replay: keeps the same intrebare and restores score from
										// levelScore.
										nextLevelDialog.getReplayButton().setOnClickListener(new OnClickListener() {
											public void onClick(View v) {
												restartActivity(true);
												nextLevelDialog.dismiss();
												return;
											}
										});
									}
								});
							}
						});
						threadDialog.start();
					}
				}else{
					try{
						// A wrong drop costs points; the dragged button is re-enabled and later
						// put back in the column.
						substractScore(game_one_score_text_view);
						System.gc();
					}catch(NullPointerException e){
						e.printStackTrace();
					}
					int width = getWindowManager()
							.getDefaultDisplay().getWidth();
					int height = getWindowManager()
							.getDefaultDisplay().getHeight();
					final CountDialog countDialog = new CountDialog(this, width / 3,
							height / 3, this.intrebare, this.shapeImageView, 0, EScoreAnimation.NONE);
					countDialog.showMyDialog();
					selected_item.setEnabled(true);
				}
				// Returns every button to its column slot after any drop on the target, whether
				// right or wrong.
				alignButtons();
			}
			break;
		default:
            break;	
		}
	}
	/**
	 * Uses strict comparisons against the view's screen position, so a point on the edge counts as
	 * outside. For a view at (100, 200) that is 50x40, x must be in (100, 150) and y in (200,
	 * 240).
	 */
	private boolean inRegion(float x, float y, View view){
		int[] mCoordBuffer = new int[2];
		view.getLocationOnScreen(mCoordBuffer);		
		return (
		 (mCoordBuffer[0] + view.getWidth() > x) // Inside the button on the right
		 && (mCoordBuffer[1] + view.getHeight() > y) // Inside the button from the bottom
		 && (mCoordBuffer[0] < x) // Inside the button from the left
		 && (mCoordBuffer[1] < y) // Inside the button from the top
		);
	} 
	
	/**
	 * On a replay the current intrebare is kept; otherwise the next one in sequence is loaded. The
	 * drop target's tag is set to the correct answer's image id, which each drop is compared with.
	 */
	@SuppressLint("NewApi")
	private void setIntrebareAndAnswer(
			ImageView imageViewQuestion, ImageView imageViewAnswer, boolean itsReplay) {
		if (!itsReplay) {
			int numar = randomNumber();
			this.intrebare = EQuestions.getIntrebare(numar);
		}
		imageViewQuestion.setBackgroundResource(this.intrebare
				.getIntrebareImage());
		imageViewAnswer.setImageResource(this.intrebare.getAnswerShapeImage());
		imageViewAnswer.setTag(this.intrebare.getRaspunsCorect().getImagineObiect());
	}

	/**
	 * Returns the next index in order, not a random one, cycling 1 to N. For N = 3 the calls
	 * return 1, 2, 3, then 1 again after the reset.
	 */
	private int randomNumber() {
		if (nrIntrebare == EQuestions.values().length) {
			nrIntrebare = 0;
		}
		if (nrIntrebare < EQuestions.values().length) {
			nrIntrebare += 1;
		}
		return nrIntrebare;
	}

	/**
	 * Loads a new level without recreating the activity. It detaches the old frame animation, then
	 * rebuilds the question, layout, buttons, animation and sound in the same order as first
	 * setup, and finally re-enables every button. It expects frameAnimation to have been set by an
	 * earlier setAnimations. If an OutOfMemoryError occurs, the activity is recreated instead.
	 */
	private void restartActivity(boolean itsReplay) {
		try{
			itsDone = true;
			this.answered = 0;
			frameAnimation.stop();
			farmerImageView.setBackgroundResource(0);
			farmerImageView.removeCallbacks(frameAnimation);
			frameAnimation.setCallback(null);
			if(itsDone){
				setIntrebareAndAnswer(questionImageView, dropImageView, itsReplay);
				if(itsReplay){
					// Only a replay rolls the score back to the start-of-level snapshot.
					score = levelScore;
					game_one_score_text_view.setText(getResources().getString(R.string.score) + " " + score);
				}
				alignLayouts();
				setDropLocation(shapeImageView);
				alignButtons();
				setAnimations();
				System.gc();
				// Same as the question click: stop and release the old sound before creating the next.
				if(soundIntrebare != null){
					soundIntrebare.stop();
					soundIntrebare.release();
				}
				soundIntrebare = MediaPlayer.create(getApplicationContext(),
						this.intrebare.getSound());
				soundIntrebare.start();
				itsDone = false;
			}
			for(ImageButton button : this.listButoane){
				button.setEnabled(true);
			}
		}catch (OutOfMemoryError e) {
			this.finish();
			Intent activity = new Intent(this, MainActivityGameOne.class);
            startActivity(activity);
			e.printStackTrace();
        }
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Players are only stopped here, not released. onResume's else branch releases the
		// background player and creates a new one.
		if((soundBackground != null) && soundBackground.isPlaying()){
			soundBackground.stop();
		}
		if((soundIntrebare != null) && soundIntrebare.isPlaying()){
			soundIntrebare.stop();
		}
		AppSettings.s.playAllSounds(context);
	}
	
	@Override
	protected void onDestroy() {
		// Stops any playing sound and then releases both players, before the ad, the animation and
		// the help dialog are torn down.
		if((soundBackground != null) && soundBackground.isPlaying()){
			soundBackground.stop();
		}
		if((soundIntrebare != null) && soundIntrebare.isPlaying()){
			soundIntrebare.stop();
		}
		if(soundBackground != null){
			soundBackground.release();
		}
		if(soundIntrebare != null){
			soundIntrebare.release();
		}
		adView.destroy();
		frameAnimation.stop();
		farmerImageView.setBackgroundResource(0);
		farmerImageView.removeCallbacks(frameAnimation);
		frameAnimation.setCallback(null);
		if(this.helpDialog != null && this.helpDialog.isShowing()){
			this.helpDialog.dismiss();
		}
		super.onDestroy();
		// Runs after super.onDestroy. It walks the whole view tree from RootView to clear drawable
		// callbacks and remove the children.
		unbindDrawables(findViewById(R.id.RootView));
		System.gc();
	}
	
	@Override
	 public void onBackPressed() {
		 super.onBackPressed();
		 // Cancels any intro steps not yet run, so the music and tutorial do not start after the
		 // user has left.
		 if(coverHandler != null){
				coverHandler.removeCallbacksAndMessages(null);
			}
			if(this.helpDialog != null){
				// Calls release on the help dialog's getInfo() result before dismissing the
				// dialog.
				this.helpDialog.getInfo().release();
				this.helpDialog.dismiss();
			}
	 }
	
	/**
	 * Chooses one of five frame animations by comparing the character image id with fixed
	 * drawables. If none match, frameAnimation keeps its previous value and that one is started.
	 */
	private void setAnimations(){
		if(R.drawable.game_one_fermier1 == this.intrebare.getWhoNeed().getImagineObiect()){
			farmerImageView.setImageResource(R.anim.farmeranimation);
			frameAnimation = (AnimationDrawable) farmerImageView.getDrawable();
			frameAnimation.setCallback(farmerImageView);
			// setVisible with restart set to true rewinds the animation to its first frame.
			frameAnimation.setVisible(true,true);
		}
		if(R.drawable.game_one_caine2 == this.intrebare.getWhoNeed().getImagineObiect()){
			farmerImageView.setImageResource(R.anim.caineanimation);
			frameAnimation = (AnimationDrawable) farmerImageView.getDrawable();
			frameAnimation.setCallback(farmerImageView);
			frameAnimation.setVisible(true,true);
		}
		if(R.drawable.game_one_cal2 == this.intrebare.getWhoNeed().getImagineObiect()){
			farmerImageView.setImageResource(R.anim.calanimation);
			frameAnimation = (AnimationDrawable) farmerImageView.getDrawable();
			frameAnimation.setCallback(farmerImageView);
			frameAnimation.setVisible(true,true);
		}
		if(R.drawable.game_one_gaina2 == this.intrebare.getWhoNeed().getImagineObiect()){
			farmerImageView.setImageResource(R.anim.gainaanimation);
			frameAnimation = (AnimationDrawable) farmerImageView.getDrawable();
			frameAnimation.setCallback(farmerImageView);
			frameAnimation.setVisible(true,true);
		}
		if(R.drawable.game_one_iepure == this.intrebare.getWhoNeed().getImagineObiect()){
			farmerImageView.setImageResource(R.anim.iepureanimation);
			frameAnimation = (AnimationDrawable) farmerImageView.getDrawable();
			frameAnimation.setCallback(farmerImageView);
			frameAnimation.setVisible(true,true);
		}
		// The start is posted to the view's queue so it runs after the view has been attached and
		// laid out.
		farmerImageView.post(new Runnable() {
			public void run() {
				if(frameAnimation != null){
					frameAnimation.start();
				}
			}
		});	
	}
	
	/**
	 * Adds 100 and refreshes the label; for example, 250 becomes 350.
	 */
	private void addScore(TextView scoreTextView){
		score += addThisScore;
		scoreTextView.setText(
				getResources().getString(R.string.score) + " " + score );
	}
	
	/**
	 * Subtracts 50 but never goes below zero. For example, 120 becomes 70, while 30 becomes 0.
	 */
	private void substractScore(TextView scoreTextView){
		if(score >= substractThisScore){
			score -= substractThisScore;
			scoreTextView.setText(
					getResources().getString(R.string.score) + " " + score );
		}else{
			score = 0;
			scoreTextView.setText(
					getResources().getString(R.string.score) + " " + score );
		}
	}
	
	/**
	 * Recursive depth-first walk. It clears each view's background callback, and for a ViewGroup
	 * it visits every child before removing them all.
	 */
	private void unbindDrawables(View view) {
	    if (view.getBackground() != null) {
	      view.getBackground().setCallback(null);
	    }
	    if (view instanceof ViewGroup) {
	      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
	        unbindDrawables(((ViewGroup) view).getChildAt(i));
	      }
	      ((ViewGroup) view).removeAllViews();
	    }
	  }
	
}
