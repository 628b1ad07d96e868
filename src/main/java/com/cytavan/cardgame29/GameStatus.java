/*
 * Shows the outcome of a round between two sides, W and L, as an Android activity. Each side has
 * two seat panels showing bid, chips, count, name and avatar, and the screen also has six avatar
 * slots, counter rows, and Continue and Exit buttons. onCreate reads the Intent extras, looks up
 * and styles the views, and calls layoutViews, which places everything from coordinates on a 1280
 * by 720 reference grid scaled by DialogManager.largeSidePx and smallSidePx. It then adds four
 * PlayerPanel seats and fills them either with fixed tutorial values or by passing the DATA extra
 * to applyGameData. onClick ends the screen: Continue sends a GS package to PlayingActivity's
 * static handler when chips reach bootValue, and Exit notifies PlayingActivity and
 * DashBoard_Screen; both finish the activity, and onDestroy then drops the drawables from the
 * views.
 */
package com.cytavan.cardgame29;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.game.tasks.ScreenExitCallback;
import app.game.tasks.PlayerPanel;
import app.game.tasks.BaseActivity;

import app.core.DialogManager;
import app.core.FontLoader;
import app.core.SoundManager;

import app.util.PrefsLogUtil;

import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CircularImageView;
import utils.PreferenceManager;

/**
 * Activity for the round outcome: the two winner seats sit on the left of the screen, the two
 * losser seats on the right, and the six avatar slots run across the middle.
 */
@SuppressWarnings("ConstantConditions")
public class GameStatus extends BaseActivity implements
		View.OnClickListener {
	public FrameLayout titleBg;
	public Button continueButton, exitButton;
	public FrameLayout mainBgFrame;
	public TextView titleText, requestText;
	public ImageView acceptRequest, closeRequest;
	public TextView winnerText, losserText, titleScore, titleBid, titleHands,
			losserMindiCount, timerText, losserHathCount, winnerMindiCount,
			winnerHathCount;
	/**
	 * Six avatar slots shared with the other six-entry arrays. layoutViews places indices 0 to 2
	 * on the left at one row and indices 3 to 5 on the right, slightly lower.
	 */
	public LinearLayout[] userLinears = new LinearLayout[6];
	public CircularImageView[] userImages = new CircularImageView[6];
	public LinearLayout losserLinear, winnerLinear;
	public TextView[] userNames = new TextView[6];
	/**
	 * Four-entry arrays filled in onCreate from ids ending in 1 to 4. The lookup loop touches them
	 * only for indices below 4.
	 */
	public TextView[] handCountTexts = new TextView[4];
	public TextView[] dotTexts = new TextView[4];
	public FrameLayout[] winnerFrames = new FrameLayout[4];
	public ImageView[] winnerCards = new ImageView[4];
	public TextView[] winnerCounters = new TextView[4];
	public FrameLayout[] losserFrames = new FrameLayout[4];
	public ImageView[] losserCards = new ImageView[4];
	public TextView[] losserCounters = new TextView[4];
	public ImageView[] tagYouImages = new ImageView[6];
	public ImageView winnerShadow1, winnerShadow2, winnerShadow3, winnerAnim1,
			winnerAnim2, winnerAnim3;
	public Animation userAnimation;
	public ImageView capImage1, capImage2, capImage3, doublePayImage,
			cameraIcon, lineBreak, lineImage1, lineImage2, lineImage3,
			lineImage4, lineImage5, lineImage6, lineImage7;
	public SoundManager soundPlayer;
	public FontLoader fontManager;
	public String appName;
	public LinearLayout requestFrame;
	/**
	 * Time of the last accepted click, in SystemClock.elapsedRealtime milliseconds. onClick drops
	 * any click that comes less than 1000 ms after it.
	 */
	public long lastClickTime = 0L;
	/**
	 * Shared DialogManager instance, used for the scaleValue, scaleWidth and scaleToHeight sizing
	 * calls and for bootValue in onClick.
	 */
	public DialogManager screenConfig = DialogManager.getInstance();
	/**
	 * Taken from the Player extra and 4 when that extra is absent. layoutViews only checks whether
	 * it equals 4, to choose the title bar height.
	 */
	public int playerCount = 4;
	/**
	 * Set by applyGameData from the time field, minus 2000 when showDoublePay is true.
	 */
	public int remainingTime = 0;
	/**
	 * Built in onCreate. The two winner seats are placed at reference x 150 and 362 and the two
	 * losser seats at 748 and 960, all at y 120.
	 */
	public PlayerPanel winnerSeat1, winnerSeat2, losserSeat1, losserSeat2;
	/**
	 * Read from the isShowDoublePay extra and false when it is missing. It drives doublePayImage
	 * visibility and the 2000 subtraction in applyGameData.
	 */
	public boolean showDoublePay;
	/**
	 * Set by the first Continue tap that takes the package branch and never cleared in this class,
	 * so any later Continue tap with enough chips returns at once.
	 */
	public boolean exitRequested = false;
	public boolean pendingFlag;
	/**
	 * True when a Tutorial extra is present, whatever its value. onCreate then shows fixed sample
	 * values instead of parsing DATA.
	 */
	public boolean isTutorial = false;
	/**
	 * Cancelled and set to null on both Continue paths before finish.
	 */
	public Timer timer;

	/**
	 * Steps run in a fixed order: read extras, look up views, style text, position views in
	 * layoutViews, wire the request frame and buttons, add the four seats, then fill them.
	 * layoutViews needs every view it positions already looked up and playerCount already read,
	 * because it branches on that count.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_status);
		AssetManager assetMgr = this.getAssets();
		fontManager = new FontLoader(assetMgr);
		soundPlayer = SoundManager.getInstance(getApplicationContext());
		appName = getApplicationContext().getResources().getString(
				R.string.app_name);
		// Extras are read before any view work because playerCount and showDoublePay are used
		// later in this method and in layoutViews. With no extras at all the defaults 4 and false
		// stand.
		if ((getIntent().getExtras() != null)) {
			if (getIntent().hasExtra("Tutorial")) {
				isTutorial = true;
			}
			// A GameOn extra of false sends the whole task to the background, but the method goes
			// on and still builds the screen.
			if ((getIntent().hasExtra("GameOn"))
					&& (!getIntent().getExtras().getBoolean("GameOn"))) {
				this.moveTaskToBack(true);
			}
			if (getIntent().hasExtra("Player")) {
				playerCount = getIntent().getExtras().getInt("Player");
			}
			if (getIntent().hasExtra("isShowDoublePay")) {
				showDoublePay = getIntent().getExtras().getBoolean(
						"isShowDoublePay");
			}
		}

		Log.e("winnerscreen", ">>>>DefineIds>>>>>");
		FrameLayout mainFrm = findViewById(
				R.id.main_frame);
		titleBg = findViewById(R.id.title_bg);
		titleText = findViewById(R.id.title);
		winnerText = findViewById(R.id.winner_text);
		losserText = findViewById(R.id.losser_text);
		titleScore = findViewById(R.id.title_score);
		titleBid = findViewById(R.id.title_Bid);
		titleHands = findViewById(R.id.title_Hands);
		continueButton = findViewById(R.id.continu);
		lineBreak = findViewById(R.id.line_break);
		winnerHathCount = findViewById(R.id.winner_hath_count);
		winnerMindiCount = findViewById(R.id.winner_mindi_count);
		losserHathCount = findViewById(R.id.losser_hath_count);
		losserMindiCount = findViewById(R.id.losser_mindi_count);
		winnerLinear = findViewById(R.id.winner_linear);
		losserLinear = findViewById(R.id.losser_linear);
		timerText = findViewById(R.id.timer_text);
		exitButton = findViewById(R.id.exit);
		winnerShadow1 = findViewById(R.id.winner_shadow1);
		winnerShadow2 = findViewById(R.id.winner_shadow2);
		winnerShadow3 = findViewById(R.id.winner_shadow3);
		winnerAnim1 = findViewById(R.id.winner_anim1);
		winnerAnim2 = findViewById(R.id.winner_anim2);
		winnerAnim3 = findViewById(R.id.winner_anim3);
		LinearLayout main_frame = findViewById(R.id.bottom_frame);
		doublePayImage = findViewById(R.id.doublepay);
		lineImage1 = findViewById(R.id.line1);
		lineImage2 = findViewById(R.id.line2);
		lineImage3 = findViewById(R.id.line3);
		lineImage4 = findViewById(R.id.line4);
		lineImage5 = findViewById(R.id.line5);
		lineImage6 = findViewById(R.id.line6);
		lineImage7 = findViewById(R.id.line7);

		try {
			// Visibility follows showDoublePay as read above. applyGameData later moves this image
			// according to how many winners there are.
			if (showDoublePay) {
				doublePayImage.setVisibility(View.VISIBLE);
			} else {
				doublePayImage.setVisibility(View.GONE);
			}

		} catch (Exception e2) {
			e2.printStackTrace();
		}
		try {
			mainBgFrame = findViewById(R.id.mainbgfrm);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		capImage1 = findViewById(R.id.cap1);
		capImage2 = findViewById(R.id.cap2);
		capImage3 = findViewById(R.id.cap3);
		cameraIcon = findViewById(R.id.camera_icon);

		// One pass over six indices. The six-entry arrays are filled every time, and the
		// four-entry arrays only for indices 0 to 3, so each id ending in 1 to 4 is looked up
		// exactly once.
		for (int index = 0; index < 6; index++) {
			if (index < 4) {
				handCountTexts[index] = (TextView) PrefsLogUtil.findViewByName(this,
						getResources(),
						"hm" + (index + 1), "id");
				dotTexts[index] = (TextView) PrefsLogUtil.findViewByName(this,
						getResources(),
						PrefsLogUtil.withIndex("dot", index + 1), "id");
				winnerFrames[index] = (FrameLayout) PrefsLogUtil.findViewByName(this,
						getResources(),
						PrefsLogUtil.withIndex("winner_frame_", index + 1), "id");
				winnerCards[index] = (ImageView) PrefsLogUtil.findViewByName(this,
						getResources(),
						PrefsLogUtil.withIndex("winner_card_", index + 1), "id");
				winnerCounters[index] = (TextView) PrefsLogUtil.findViewByName(this,
						getResources(),
						PrefsLogUtil.withIndex("winner_counter_", index + 1), "id");
				losserFrames[index] = (FrameLayout) PrefsLogUtil.findViewByName(this,
						getResources(),
						PrefsLogUtil.withIndex("losser_frame_", index + 1), "id");
				losserCards[index] = (ImageView) PrefsLogUtil.findViewByName(this,
						getResources(),
						PrefsLogUtil.withIndex("losser_card_", index + 1), "id");
				losserCounters[index] = (TextView) PrefsLogUtil.findViewByName(this,
						getResources(),
						PrefsLogUtil.withIndex("losser_counter_", index + 1), "id");
			}
			userLinears[index] = (LinearLayout) PrefsLogUtil.findViewByName(this,
					getResources(),
					"user_linear" + (index + 1), "id");
			userImages[index] = (CircularImageView) PrefsLogUtil.findViewByName(this,
					getResources(),
					PrefsLogUtil.withIndex("user_image", index + 1), "id");
			userNames[index] = (TextView) PrefsLogUtil.findViewByName(this, getResources(),
					PrefsLogUtil.withIndex("user_name", index + 1), "id");
			tagYouImages[index] = (ImageView) PrefsLogUtil.findViewByName(this,
					getResources(),
					PrefsLogUtil.withIndex("tag_you", index + 1), "id");
			// Every you-tag starts hidden. In this class only the tutorial branch shows one, at
			// index 1.
			tagYouImages[index].setVisibility(View.INVISIBLE);

		}
		// Sizes are in raw pixels from scaleValue, so text follows DialogManager's scaling and
		// ignores the system font scale.
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				screenConfig.scaleValue(40));
		winnerText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				screenConfig.scaleValue(22));
		losserText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				screenConfig.scaleValue(22));
		winnerHathCount.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				screenConfig.scaleValue(25));
		losserHathCount.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				screenConfig.scaleValue(25));
		winnerMindiCount.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				screenConfig.scaleValue(25));
		losserMindiCount.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				screenConfig.scaleValue(25));
		timerText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				screenConfig.scaleValue(28));
		// Runs six times. The guard limits the four-entry arrays to indices 0 to 3, while every
		// avatar and name gets its border, size and typeface.
		for (int u = 0; u < userNames.length; u++) {
			if (u < handCountTexts.length) {
				handCountTexts[u].setTextSize(TypedValue.COMPLEX_UNIT_PX,
						screenConfig.scaleValue(28));
				dotTexts[u].setTextSize(TypedValue.COMPLEX_UNIT_PX,
						screenConfig.scaleValue(28));
				winnerCounters[u].setTextSize(TypedValue.COMPLEX_UNIT_PX,
						screenConfig.scaleValue(24));
				losserCounters[u].setTextSize(TypedValue.COMPLEX_UNIT_PX,
						screenConfig.scaleValue(24));
				handCountTexts[u].setTypeface(FontLoader.typeface);
				dotTexts[u].setTypeface(FontLoader.typeface);
				winnerCounters[u].setTypeface(FontLoader.typeface);
				losserCounters[u].setTypeface(FontLoader.typeface);
			}
			userImages[u].setBorderWidth((int) screenConfig.scaleValue(4));
			userNames[u].setTextSize(TypedValue.COMPLEX_UNIT_PX,
					screenConfig.scaleValue(25));
			userNames[u].setTypeface(FontLoader.typeface);
			userImages[u].setBorderColor(getResources().getColor(
					R.color.game_status_user_border));
		}
		exitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				screenConfig.scaleValue(30));
		continueButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				screenConfig.scaleValue(30));
		titleText.setTypeface(FontLoader.typeface);
		winnerText.setTypeface(FontLoader.typeface);
		losserText.setTypeface(FontLoader.typeface);
		winnerHathCount.setTypeface(FontLoader.typeface);
		losserHathCount.setTypeface(FontLoader.typeface);
		timerText.setTypeface(FontLoader.typeface);
		exitButton.setTypeface(FontLoader.typeface);
		continueButton.setTypeface(FontLoader.typeface);
		winnerMindiCount.setTypeface(FontLoader.typeface);
		losserMindiCount.setTypeface(FontLoader.typeface);
		// Called at this point because every view it positions has been looked up and given its
		// text size.
		layoutViews();
		requestFrame = findViewById(R.id.request_frame);
		requestText = findViewById(R.id.request_text);
		closeRequest = findViewById(R.id.close_request);
		acceptRequest = findViewById(R.id.accept_request);
		// The request banner starts GONE. Its accept and close icons get this activity as click
		// listener, but onClick has no branch for either of them.
		requestFrame.setVisibility(View.GONE);
		AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.slide_in_right);
		AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.slide_in_left);
		acceptRequest.setOnClickListener(this);
		closeRequest.setOnClickListener(this);
		int rh;
		int rw = 84 * DialogManager.largeSidePx / 1280;
		rh = 83 * rw / 84;
		new LinearLayout.LayoutParams(rw, rh);
		FrameLayout.LayoutParams main_frmlp;
		main_frmlp = new FrameLayout.LayoutParams(rw, rh);
		main_frmlp.topMargin = rh / 17;
		// The 347 by 66 reference box is scaled by largeSidePx over 1280 and enlarged by 1.2. At
		// largeSidePx 1280 that gives 347 by 66, shown as 416 by 79 after int truncation, and the
		// banner is placed 103/720 of smallSidePx down and 50/1280 of largeSidePx in.
		rw = 347 * DialogManager.largeSidePx / 1280;
		rh = 66 * rw / 347;
		main_frmlp = new FrameLayout.LayoutParams((int) (rw * 1.2),
				(int) (rh * 1.2), Gravity.LEFT | Gravity.TOP);
		main_frmlp.topMargin = 103 * DialogManager.smallSidePx / 720;
		main_frmlp.leftMargin = 50 * DialogManager.largeSidePx / 1280;
		requestFrame.setLayoutParams(main_frmlp);
		// Close and accept are squares 40/1280 of largeSidePx on a side, times 1.2, and accept is
		// pushed right by a quarter of the unscaled side. At largeSidePx 1280 both are 48 by 48
		// with a 10 px gap, and each gets its own params so the gap stays on accept only.
		rw = 40 * DialogManager.largeSidePx / 1280;
		rh = 40 * rw / 40;
		LinearLayout.LayoutParams image_lp = new LinearLayout.LayoutParams(
				(int) (rw * 1.2), (int) (rh * 1.2));
		closeRequest.setLayoutParams(image_lp);
		image_lp = new LinearLayout.LayoutParams((int) (rw * 1.2),
				(int) (rh * 1.2));
		image_lp.leftMargin = rw / 4;
		acceptRequest.setLayoutParams(image_lp);
		// The three winner frames share one Animation instance, so they pulse in step. The
		// listener lines come after the load inside this try, so a failed load skips them as well.
		try {
			userAnimation = AnimationUtils.loadAnimation(
					getApplicationContext(),
					R.anim.winner_user_animation);
			continueButton.setOnClickListener(this);
			exitButton.setOnClickListener(this);
			cameraIcon.setOnClickListener(this);

			winnerAnim1.setBackgroundResource(R.drawable.winner_frame);
			winnerAnim2.setBackgroundResource(R.drawable.winner_frame);
			winnerAnim3.setBackgroundResource(R.drawable.winner_frame);
			winnerAnim1.startAnimation(userAnimation);
			winnerAnim2.startAnimation(userAnimation);
			winnerAnim3.startAnimation(userAnimation);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		requestText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				screenConfig.scaleValue(18));
		requestText.setTypeface(FontLoader.typeface);
		// bringToFront moves the banner to the end of its parent's child order as it stands now;
		// views added to that parent later still draw over it.
		requestFrame.bringToFront();
		DialogManager.adsEnabled = true;
		DialogManager.backFromGame = true;
		// Only the two winner seats keep a visible background, which is the part that
		// applyGameData pulses.
		winnerSeat1 = new PlayerPanel(this);
		winnerSeat2 = new PlayerPanel(this);
		losserSeat1 = new PlayerPanel(this);
		losserSeat2 = new PlayerPanel(this);
		losserSeat1.background.setVisibility(View.INVISIBLE);
		losserSeat2.background.setVisibility(View.INVISIBLE);
		// addView runs before getLayoutParams, so the root carries FrameLayout params by the time
		// of the cast. The margins are edited in place while still inside onCreate, before the
		// first layout pass, so no setLayoutParams call is needed.
		mainBgFrame.addView(winnerSeat1.root);
		FrameLayout.LayoutParams lpSeat0 = (FrameLayout.LayoutParams) winnerSeat1.root
				.getLayoutParams();
		lpSeat0.leftMargin = screenConfig.scaleWidth(150);
		lpSeat0.topMargin = screenConfig.scaleToHeight(120);

		mainBgFrame.addView(winnerSeat2.root);
		FrameLayout.LayoutParams lpSeat1 = (FrameLayout.LayoutParams) winnerSeat2.root
				.getLayoutParams();
		lpSeat1.leftMargin = screenConfig.scaleWidth(362);
		lpSeat1.topMargin = screenConfig
				.scaleToHeight(120);

		mainBgFrame.addView(losserSeat1.root);
		FrameLayout.LayoutParams lpSeat2 = (FrameLayout.LayoutParams) losserSeat1.root
				.getLayoutParams();
		lpSeat2.leftMargin = screenConfig.scaleWidth(748);
		lpSeat2.topMargin = screenConfig.scaleToHeight(120);

		mainBgFrame.addView(losserSeat2.root);
		FrameLayout.LayoutParams lpSeat3 = (FrameLayout.LayoutParams) losserSeat2.root
				.getLayoutParams();
		lpSeat3.leftMargin = screenConfig.scaleWidth(960);
		lpSeat3.topMargin = screenConfig.scaleToHeight(120);
		// Clipping is turned off on the winner seats, their card frames and mainBgFrame, so
		// children may draw past their parents' bounds, as the 1.01 scale pulse in applyGameData
		// can require.
		winnerSeat1.root.setClipToPadding(false);
		winnerSeat1.root.setClipChildren(false);
		winnerSeat2.root.setClipChildren(false);
		winnerSeat1.cardFrame.setClipChildren(false);
		winnerSeat1.cardFrame.setClipToPadding(false);
		winnerSeat2.cardFrame.setClipChildren(false);
		winnerSeat2.cardFrame.setClipToPadding(false);
		mainBgFrame.setClipChildren(false);
		mainBgFrame.setClipToPadding(false);
		// Posted to the view's queue, so the three shadow images are set after onCreate returns
		// rather than during it.
		winnerShadow1.post(new Runnable() {
			@Override
			public void run() {
				winnerShadow1.setImageResource(R.drawable.winner_bg);
				winnerShadow2.setImageResource(R.drawable.winner_bg);
				winnerShadow3.setImageResource(R.drawable.winner_bg);

			}
		});
		@SuppressWarnings("unused")
		ScreenExitCallback callback = new ScreenExitCallback(this);
		@SuppressWarnings("unused")
		Handler messageHandler = new Handler(callback);
		// The tutorial path hides the outer slots 0 and 5 and gives the first winner seat the
		// user's own abbreviated name from PreferenceManager. The other seats get fixed sample
		// names, green or red rings and fixed counts, and slot 1 carries the you-tag. winnerAnim1
		// is stopped and hidden while winnerAnim2 and winnerAnim3 are restarted.
		if (isTutorial) {
			userLinears[0].setVisibility(View.INVISIBLE);
			userLinears[5].setVisibility(View.INVISIBLE);
			winnerSeat1.nameText
					.setText(PreferenceManager
							.abbreviateName(PreferenceManager.getUserName()));
			winnerSeat1.ring.setImageResource(R.drawable.green);
			winnerSeat2.nameText.setText("Uday");
			winnerSeat2.ring.setImageResource(R.drawable.green);
			losserSeat1.nameText.setText("RDX");
			losserSeat1.ring.setImageResource(R.drawable.red);
			losserSeat2.nameText.setText("Majnu");
			losserSeat2.ring.setImageResource(R.drawable.red);
			tagYouImages[1].setVisibility(View.VISIBLE);
			winnerHathCount.setText("9");
			losserHathCount.setText("4");
			winnerMindiCount.setText("5");
			losserMindiCount.setText("3");
			winnerCounters[0].setText("1");
			winnerCounters[1].setText("1");
			winnerCounters[2].setText("1");
			winnerCounters[3].setText("2");
			losserCounters[0].setText("1");
			losserCounters[1].setText("1");
			losserCounters[2].setText("1");
			losserCounters[3].setText("0");
			timerText.setVisibility(View.VISIBLE);
			userImages[5].setVisibility(View.GONE);
			cameraIcon.setVisibility(View.GONE);
			if (winnerAnim1.getAnimation() != null)
				winnerAnim1.clearAnimation();
			winnerAnim1.setVisibility(View.INVISIBLE);
			winnerAnim2.startAnimation(userAnimation);
			winnerAnim3.startAnimation(userAnimation);
			winnerShadow1.setVisibility(View.GONE);
			capImage1.setVisibility(View.GONE);
		} else {
			// Any exception from applyGameData other than a JSONException ends up here and is only
			// logged, leaving what was filled so far on screen. Examples are missing extras, which
			// make getExtras return null, a chips value that Long.parseLong rejects, or an
			// out-of-range avatar index.
			try {
				applyGameData(getIntent().getExtras().getString("DATA"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Parses the round JSON and fills the four seats. The expected shape is an object whose data
	 * holds int time, bidder and bid, plus W and L objects, each with a users array of at least
	 * two entries. Each entry carries s_no, a chips value that parses as a long, and cnt, and may
	 * carry name, pp and isRobot. Only JSONException is caught, so a missing key stops filling at
	 * that point and leaves the earlier seats already set.
	 */
	@SuppressLint("SetTextI18n")
	public final void applyGameData(String string) {
		try {

			// Scale 0.7 to 1.01 about the centre for 700 ms. A repeat count of 2 with REVERSE
			// gives grow, shrink, grow, 2100 ms in all, and fillAfter false returns the views to
			// normal size afterwards. The pulse starts before parsing, so it runs even when the
			// JSON is bad.
			ScaleAnimation anim = new ScaleAnimation(0.7f, 1.01f, 0.7f, 1.01f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			anim.setDuration(700);
			anim.setFillAfter(
					false);
			anim.setRepeatMode(Animation.REVERSE);
			anim.setRepeatCount(2);
			winnerSeat1.background.startAnimation(anim);
			winnerSeat2.background.startAnimation(anim);

			JSONObject mainJson = new JSONObject(string).getJSONObject("data");
			// Example: a time of 10000 with showDoublePay true stores 8000. No lower bound is
			// applied, so a time under 2000 becomes negative.
			remainingTime = mainJson.getInt("time");
			if (showDoublePay)
				remainingTime -= 2000;
			JSONObject teamWIns = mainJson.getJSONObject("W");
			JSONObject teamLossers = mainJson.getJSONObject("L");

			JSONArray winnerTeamArray = teamWIns.getJSONArray("users");
			JSONArray losseTeamArray = teamLossers.getJSONArray("users");
			// The bidder is compared with s_no of W[0], W[1], L[0] and L[1], in that order. The
			// first match shows bid and the other three seats show 0; for example, bidder 7 with W
			// s_no values 3 and 7 puts the bid on winnerSeat2. If nothing matches, no bid text is
			// set here. An array with one entry throws at getJSONObject(1) once the first entry
			// fails to match.
			if (mainJson.getInt("bidder") == winnerTeamArray.getJSONObject(0)
					.getInt("s_no")) {
				winnerSeat1.bidText.setText("" + mainJson.getInt("bid"));
				winnerSeat2.bidText.setText("0");
				losserSeat1.bidText.setText("0");
				losserSeat2.bidText.setText("0");

			} else if (mainJson.getInt("bidder") == winnerTeamArray
					.getJSONObject(1).getInt("s_no")) {
				winnerSeat1.bidText.setText("0");
				winnerSeat2.bidText.setText("" + mainJson.getInt("bid"));
				losserSeat1.bidText.setText("0");
				losserSeat2.bidText.setText("0");

			} else if (mainJson.getInt("bidder") == losseTeamArray
					.getJSONObject(0).getInt("s_no")) {
				winnerSeat1.bidText.setText("0");
				winnerSeat2.bidText.setText("0");
				losserSeat1.bidText.setText("" + mainJson.getInt("bid"));
				losserSeat2.bidText.setText("0");

			} else if (mainJson.getInt("bidder") == losseTeamArray
					.getJSONObject(1).getInt("s_no")) {
				winnerSeat1.bidText.setText("0");
				winnerSeat2.bidText.setText("0");
				losserSeat1.bidText.setText("0");
				losserSeat2.bidText.setText("" + mainJson.getInt("bid"));
			}
			// A user without a name shows Comp; otherwise the name is passed through
			// PreferenceManager.abbreviateName.
			if (!(winnerTeamArray.getJSONObject(0).has("name"))) {
				winnerSeat1.nameText.setText("Comp");
			} else {
				winnerSeat1.nameText.setText("" + PreferenceManager.abbreviateName(winnerTeamArray
						.getJSONObject(0).getString("name")));
			}
			// Avatar and rings change only when pp is present, and isRobot is then required. If
			// isRobot is true, pp selects from DialogManager.avatarIds. If it is false, the stored
			// user picture is loaded and the rings are coloured from this user's side: green for
			// winners and red for lossers.
			if ((winnerTeamArray.getJSONObject(0).has("pp"))) {
				if (winnerTeamArray.getJSONObject(0).getBoolean("isRobot")) {
					// "pp" must be a valid index into DialogManager.avatarIds. An out-of-range value
					// throws ArrayIndexOutOfBoundsException, which the JSONException catch here
					// does not take, so it ends this method and lands in the catch in onCreate.
					winnerSeat1.avatar.setImageResource(DialogManager.avatarIds[winnerTeamArray
							.getJSONObject(0).getInt("pp")]);
				} else {
					loadUserImage(winnerSeat1.avatar);
					winnerSeat1.ring.setImageResource(R.drawable.green);
					winnerSeat2.ring.setImageResource(R.drawable.green);
					losserSeat1.ring.setImageResource(R.drawable.red);
					losserSeat2.ring.setImageResource(R.drawable.red);
				}
			}
			// chips is read with getString and parsed with Long.parseLong, and a value that does
			// not parse throws NumberFormatException. cnt is shown exactly as given.
			winnerSeat1.scoreText.setText(PreferenceManager
					.formatChipsCompact(Long.parseLong(winnerTeamArray
							.getJSONObject(0).getString("chips"))));
			winnerSeat1.handText.setText(winnerTeamArray.getJSONObject(0)
					.getString("cnt"));
			winnerSeat2.scoreText.setText(PreferenceManager
					.formatChipsCompact(Long.parseLong(winnerTeamArray
							.getJSONObject(1).getString("chips"))));
			winnerSeat2.handText.setText(winnerTeamArray.getJSONObject(1)
					.getString("cnt"));
			if (!(winnerTeamArray.getJSONObject(1).has("name"))) {
				winnerSeat2.nameText.setText("Comp");
			} else {
				winnerSeat2.nameText.setText("" + PreferenceManager.abbreviateName(winnerTeamArray
						.getJSONObject(1).getString("name")));
			}
			// Same avatar rule for W[1]. A non-robot user here sets the same ring colours as one
			// in W[0].
			if ((winnerTeamArray.getJSONObject(1).has("pp"))) {
				if (winnerTeamArray.getJSONObject(1).getBoolean("isRobot")) {
					winnerSeat2.avatar.setImageResource(DialogManager.avatarIds[winnerTeamArray
							.getJSONObject(1).getInt("pp")]);
				} else {
					loadUserImage(winnerSeat2.avatar);
					winnerSeat1.ring.setImageResource(R.drawable.green);
					winnerSeat2.ring.setImageResource(R.drawable.green);
					losserSeat1.ring.setImageResource(R.drawable.red);
					losserSeat2.ring.setImageResource(R.drawable.red);
				}

			}
			// A third winner fills slot 0 and places doublePayImage at x 895 of 1280. Any other
			// count hides slot 0 with its frame, cap and shadow and places the image at x 806.
			// Both cases use a 127 by 73 box at y 128 of 720, so at largeSidePx 1280 the image
			// sits 89 px further left when there are two winners.
			if (winnerTeamArray.length() == 3) {
				userLinears[0].setVisibility(View.VISIBLE);
				if (!(winnerTeamArray.getJSONObject(2).has("name"))) {
					userNames[0].setText("Comp");
				} else {
					userNames[0].setText("" + PreferenceManager.abbreviateName(winnerTeamArray
							.getJSONObject(2).getString("name")));
				}
				int rw = DialogManager.largeSidePx * 127 / 1280;
				int rh = DialogManager.smallSidePx * 73 / 720;
				FrameLayout.LayoutParams lpPayout = new FrameLayout.LayoutParams(
						rw, rh, Gravity.LEFT | Gravity.TOP);
				lpPayout.leftMargin = DialogManager.largeSidePx * 895 / 1280;
				lpPayout.topMargin = DialogManager.smallSidePx * 128 / 720;
				doublePayImage.setLayoutParams(lpPayout);
			} else {
				userLinears[0].setVisibility(View.GONE);
				tagYouImages[0].setVisibility(View.INVISIBLE);
				if (winnerAnim1.getAnimation() != null)
					winnerAnim1.clearAnimation();
				winnerAnim1.setVisibility(View.GONE);
				capImage1.setVisibility(View.GONE);
				winnerShadow1.setVisibility(View.GONE);
				int rw = DialogManager.largeSidePx * 127 / 1280;
				int rh = DialogManager.smallSidePx * 73 / 720;
				FrameLayout.LayoutParams lpPayout = new FrameLayout.LayoutParams(
						rw, rh, Gravity.LEFT | Gravity.TOP);
				lpPayout.leftMargin = DialogManager.largeSidePx * 806 / 1280;
				lpPayout.topMargin = DialogManager.smallSidePx * 128 / 720;
				doublePayImage.setLayoutParams(lpPayout);
			}
			// Losser seats are filled by the same rules as the winner seats, except that scores
			// and counts are written before names and avatars.
			losserSeat1.scoreText.setText(PreferenceManager
					.formatChipsCompact(Long.parseLong(losseTeamArray
							.getJSONObject(0).getString("chips"))));
			losserSeat1.handText.setText(losseTeamArray.getJSONObject(0)
					.getString("cnt"));
			losserSeat2.scoreText.setText(PreferenceManager
					.formatChipsCompact(Long.parseLong(losseTeamArray
							.getJSONObject(1).getString("chips"))));
			losserSeat2.handText.setText(losseTeamArray.getJSONObject(1)
					.getString("cnt"));
			if (!(losseTeamArray.getJSONObject(0).has("name"))) {
				losserSeat1.nameText.setText("Comp");
			} else {
				losserSeat1.nameText.setText("" + PreferenceManager.abbreviateName(losseTeamArray
						.getJSONObject(0).getString("name")));
			}

			if ((losseTeamArray.getJSONObject(0).has("pp"))) {
				if (losseTeamArray.getJSONObject(0).getBoolean("isRobot")) {
					losserSeat1.avatar.setImageResource(DialogManager.avatarIds[losseTeamArray
							.getJSONObject(0).getInt("pp")]);
				} else {
					// A non-robot user on the losing side reverses the rings, making winners red
					// and lossers green. Because L is processed after W, this overrides colours
					// set by a non-robot winner when both sides have one with pp.
					loadUserImage(losserSeat1.avatar);
					winnerSeat1.ring.setImageResource(R.drawable.red);
					winnerSeat2.ring.setImageResource(R.drawable.red);
					losserSeat1.ring.setImageResource(R.drawable.green);
					losserSeat2.ring.setImageResource(R.drawable.green);
				}
			}
			if (!(losseTeamArray.getJSONObject(1).has("name"))) {
				losserSeat2.nameText.setText("Comp");
			} else {
				losserSeat2.nameText.setText("" + PreferenceManager.abbreviateName(losseTeamArray
						.getJSONObject(1).getString("name")));
			}
			if ((losseTeamArray.getJSONObject(1).has("pp"))) {
				if (losseTeamArray.getJSONObject(1).getBoolean("isRobot")) {
					losserSeat2.avatar.setImageResource(DialogManager.avatarIds[losseTeamArray
							.getJSONObject(1).getInt("pp")]);
				} else {
					loadUserImage(losserSeat2.avatar);
					winnerSeat1.ring.setImageResource(R.drawable.red);
					winnerSeat2.ring.setImageResource(R.drawable.red);
					losserSeat1.ring.setImageResource(R.drawable.green);
					losserSeat2.ring.setImageResource(R.drawable.green);
				}

			}

			// Slot 5 is hidden only when L does not have exactly three users. With three users,
			// slot 5 is left as it stands.
			if (losseTeamArray.length() != 3) {
				userLinears[5].setVisibility(View.GONE);
				tagYouImages[5].setVisibility(View.INVISIBLE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Places views by scaling reference values: x and widths by largeSidePx over 1280, y by
	 * smallSidePx over 720, or through screenConfig.scaleWidth and scaleToHeight. Each product is
	 * taken before the division, so truncation happens once; at largeSidePx 1920 a reference x of
	 * 247 becomes 370. Several params objects are shared by more than one view, so changing a
	 * margin on one afterwards would move all of them.
	 */
	@SuppressLint("RtlHardcoded")
	public final void layoutViews() {
		Log.e("winnerscreen", ">>>>DrawScreen>>>>>");
		FrameLayout.LayoutParams layout_params;
		int rw;
		int rh;
		rw = 84 * DialogManager.largeSidePx / 1280;
		rh = 83 * rw / 84;
		layout_params = new FrameLayout.LayoutParams(rw, rh, Gravity.RIGHT
				| Gravity.TOP);
		Log.e("GameStatus", "DrawScreen:  4  ");
		// lineBreak is a thin vertical bar, 350 of 720 tall and 2 px wide per 350 px of height. At
		// smallSidePx 1080 the height is 525 and the width 1050/350 = 3; at 720 they are 350 and
		// 2.
		rh = 350 * DialogManager.smallSidePx / 720;
		rw = 2 * rh / 350;
		layout_params = new FrameLayout.LayoutParams(rw, rh, Gravity.CENTER
				| Gravity.TOP);
		layout_params.topMargin = 190 * DialogManager.smallSidePx / 720;
		lineBreak.setLayoutParams(layout_params);
		// These params get a 20-unit top margin and are passed to PrefsLogUtil.layoutParamsFor
		// with titleText. The params it returns are what receive the 75-unit margin and are set on
		// lineImage1.
		layout_params = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				screenConfig.scaleToHeight(85), Gravity.CENTER
				| Gravity.TOP);

		layout_params.topMargin = screenConfig
				.scaleToHeight(20);
		layout_params = PrefsLogUtil.layoutParamsFor(titleText,
				layout_params, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, Gravity.CENTER
						| Gravity.TOP);

		layout_params.topMargin = screenConfig
				.scaleToHeight(75);
		lineImage1.setLayoutParams(layout_params);
		// lineImage2 to lineImage5 are full-width rules 60 units apart, at y 370, 430, 490 and
		// 550. titleScore, titleBid and titleHands sit 10 units below the first three, at 380, 440
		// and 500.
		layout_params = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				Gravity.CENTER | Gravity.TOP);

		layout_params.topMargin = screenConfig.scaleToHeight(370);
		lineImage2.setLayoutParams(layout_params);
		layout_params = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				Gravity.CENTER | Gravity.TOP);

		layout_params.topMargin = screenConfig.scaleToHeight(430);
		lineImage3.setLayoutParams(layout_params);
		layout_params = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				Gravity.CENTER | Gravity.TOP);

		layout_params.topMargin = screenConfig.scaleToHeight(490);
		lineImage4.setLayoutParams(layout_params);
		layout_params = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				Gravity.CENTER | Gravity.TOP);

		layout_params.topMargin = screenConfig.scaleToHeight(550);
		lineImage5.setLayoutParams(layout_params);
		// lineImage6 and lineImage7 are vertical bars 418 units tall ending at y 550, so their top
		// is scaleToHeight(550) minus scaleToHeight(418). Their width is 2 px per 418 px of
		// height; 627 px tall gives 3 px. They sit at x 600 and 730, either side of the title
		// labels at x 625 to 630.
		int h418 = screenConfig.scaleToHeight(418);
		int w418 = 2 * h418 / 418;
		layout_params = new FrameLayout.LayoutParams(w418, h418);
		layout_params.leftMargin = screenConfig.scaleWidth(600);
		layout_params.topMargin = screenConfig.scaleToHeight(550)
				- screenConfig.scaleToHeight(418);
		lineImage6.setLayoutParams(layout_params);

		layout_params = new FrameLayout.LayoutParams(w418, h418);
		layout_params.topMargin = screenConfig.scaleToHeight(550)
				- screenConfig.scaleToHeight(418);
		layout_params.leftMargin = screenConfig.scaleWidth(730);
		lineImage7.setLayoutParams(layout_params);
		layout_params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layout_params.topMargin = screenConfig.scaleToHeight(380);
		layout_params.leftMargin = screenConfig.scaleWidth(625);
		titleScore.setTypeface(FontLoader.typeface);
		titleScore.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				screenConfig.scaleToHeight(30));
		titleScore.setLayoutParams(layout_params);
		layout_params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layout_params.topMargin = screenConfig.scaleToHeight(440);
		layout_params.leftMargin = screenConfig.scaleWidth(630);
		titleBid.setTypeface(FontLoader.typeface);
		titleBid.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				screenConfig.scaleToHeight(30));
		titleBid.setLayoutParams(layout_params);
		layout_params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layout_params.topMargin = screenConfig.scaleToHeight(500);
		layout_params.leftMargin = screenConfig.scaleWidth(625);
		titleHands.setTypeface(FontLoader.typeface);
		titleHands.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				screenConfig.scaleToHeight(30));
		titleHands.setLayoutParams(layout_params);
		// The title bar height keeps a 63 to 857 ratio against a reference width of 857 for four
		// players and 940 otherwise, while its width is MATCH_PARENT. At largeSidePx 1280 the
		// heights are 63 and 69.
		if (playerCount == 4) {

			rw = 857 * DialogManager.largeSidePx / 1280;
			rh = 63
					* rw
					/ 857;

			layout_params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, rh, Gravity.TOP | Gravity.CENTER);

			layout_params.topMargin =  41 * DialogManager.smallSidePx / 720;
		titleBg.setLayoutParams(layout_params);
		// These left-margin params go to layoutParamsFor with winnerText, and the params it
		// returns get a right margin and are set on losserText. The other branch does the same
		// with 250 and 265 in place of 350 and 341.
		layout_params = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.CENTER_VERTICAL);

			layout_params.leftMargin = 350 * DialogManager.largeSidePx /1280;
		layout_params = PrefsLogUtil.layoutParamsFor(winnerText,
				layout_params, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.RIGHT
						| Gravity.CENTER_VERTICAL);
			layout_params.rightMargin = 341 * DialogManager.largeSidePx / 1280;
		losserText.setLayoutParams(layout_params);
	} else {

			rw = 940 * DialogManager.largeSidePx / 1280;
			rh = 63
					*rw
					/857;

			layout_params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, rh, Gravity.TOP | Gravity.CENTER);

			layout_params.topMargin = 41 * DialogManager.smallSidePx / 720;
		titleBg.setLayoutParams(layout_params);
		layout_params = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.CENTER_VERTICAL);

			layout_params.leftMargin = 250 * DialogManager.largeSidePx /1280;
		layout_params = PrefsLogUtil.layoutParamsFor(winnerText,
				layout_params, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.RIGHT
						| Gravity.CENTER_VERTICAL);
			layout_params.rightMargin = 265 * DialogManager.largeSidePx /1280;
		losserText.setLayoutParams(layout_params);
	}
		// winnerText then gets its own params at x 300, y 105, whichever branch ran above.
		layout_params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layout_params.leftMargin = screenConfig.scaleWidth(300);
		layout_params.topMargin = screenConfig.scaleToHeight(105);
		winnerText.setLayoutParams(layout_params);
		// These params for x 880 go to layoutParamsFor with losserText. The object it returns is
		// then given new margins of x 63, y 193 and set on userLinears[0].
		layout_params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layout_params.leftMargin = screenConfig.scaleWidth(880);
		layout_params.topMargin = screenConfig.scaleToHeight(105);
		layout_params = PrefsLogUtil.layoutParamsFor(losserText,
				layout_params, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.LEFT
						| Gravity.TOP);
		rw = 63 * DialogManager.largeSidePx / 1280;
		layout_params.leftMargin = rw;
		rh = 193 * DialogManager.smallSidePx / 720;
		layout_params.topMargin = rh;
		userLinears[0].setLayoutParams(layout_params);
		// Each you-tag is a 118 by 117 box at the same origin as its slot's linear layout: x 63,
		// 247 and 430 at y 193 for slots 0 to 2, and x 707, 880 and 1053 at y 203 for slots 3 to
		// 5.
		rw = 118 * DialogManager.largeSidePx / 1280;
		rh = rw * 117 / 118;
		layout_params = new FrameLayout.LayoutParams(rw, rh, Gravity.LEFT
				| Gravity.TOP);
		rw = 63 * DialogManager.largeSidePx / 1280;
		rh = 193 * DialogManager.smallSidePx / 720;
		layout_params.leftMargin = rw;
		layout_params.topMargin = rh;
		tagYouImages[0].setLayoutParams(layout_params);
		// Shadows are 280-unit squares at y 142 and the animated frames 240-unit squares at y 162.
		// Both sides of each square use largeSidePx, so they stay square on any aspect ratio; at
		// largeSidePx 1920 they measure 420 and 360 px.
		rw = 280 * DialogManager.largeSidePx / 1280;
		rh = rw;
		layout_params = new FrameLayout.LayoutParams(rw, rh, Gravity.LEFT
				| Gravity.TOP);
		rw = 24 * DialogManager.largeSidePx / 1280;
		layout_params.leftMargin = rw;
		rh = 142 * DialogManager.smallSidePx / 720;
		layout_params.topMargin = rh;
		winnerShadow1.setLayoutParams(layout_params);

		rw = 240 * DialogManager.largeSidePx / 1280;
		rh = rw;

		layout_params = new FrameLayout.LayoutParams(rw, rh, Gravity.LEFT
				| Gravity.TOP);
		rw = 27 * DialogManager.largeSidePx / 1280;
		layout_params.leftMargin = rw;
		rh = 162 * DialogManager.smallSidePx / 720;

		layout_params.topMargin = rh;
		winnerAnim1.setLayoutParams(layout_params);

		layout_params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP);
		rw = 247 * DialogManager.largeSidePx / 1280;
		layout_params.leftMargin = rw;
		rh = 193 * DialogManager.smallSidePx / 720;
		layout_params.topMargin = rh;
		userLinears[1].setLayoutParams(layout_params);

		rw = 118 * DialogManager.largeSidePx / 1280;
		rh = rw * 117 / 118;
		layout_params = new FrameLayout.LayoutParams(rw, rh, Gravity.LEFT
				| Gravity.TOP);
		rw = 247 * DialogManager.largeSidePx / 1280;
		rh = 193 * DialogManager.smallSidePx / 720;
		layout_params.leftMargin = rw;
		layout_params.topMargin = rh;
		tagYouImages[1].setLayoutParams(layout_params);
		rw = 280 * DialogManager.largeSidePx / 1280;
		rh = rw;

		layout_params = new FrameLayout.LayoutParams(rw, rh, Gravity.LEFT
				| Gravity.TOP);
		rw = 185 * DialogManager.largeSidePx / 1280;
		layout_params.leftMargin = rw;
		rh = 142 * DialogManager.smallSidePx / 720;
		layout_params.topMargin = rh;
		winnerShadow2.setLayoutParams(layout_params);

		rw = 240 * DialogManager.largeSidePx / 1280;
		rh = rw;

		layout_params = new FrameLayout.LayoutParams(rw, rh, Gravity.LEFT
				| Gravity.TOP);
		rw = 210 * DialogManager.largeSidePx / 1280;
		layout_params.leftMargin = rw;
		rh = 162 * DialogManager.smallSidePx / 720;
		layout_params.topMargin = rh;
		winnerAnim2.setLayoutParams(layout_params);

		layout_params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP);
		rw = 430 * DialogManager.largeSidePx / 1280;
		layout_params.leftMargin = rw;
		rh = 193 * DialogManager.smallSidePx / 720;
		layout_params.topMargin = rh;
		userLinears[2].setLayoutParams(layout_params);

		rw = 118 * DialogManager.largeSidePx / 1280;
		rh = rw * 117 / 118;
		layout_params = new FrameLayout.LayoutParams(rw, rh, Gravity.LEFT
				| Gravity.TOP);
		rw = 430 * DialogManager.largeSidePx / 1280;
		rh = 193 * DialogManager.smallSidePx / 720;
		layout_params.leftMargin = rw;
		layout_params.topMargin = rh;
		tagYouImages[2].setLayoutParams(layout_params);
		rw = 280 * DialogManager.largeSidePx / 1280;
		rh = rw;

		layout_params = new FrameLayout.LayoutParams(rw, rh, Gravity.LEFT
				| Gravity.TOP);
		rw = 368 * DialogManager.largeSidePx / 1280;
		layout_params.leftMargin = rw;
		rh = 142 * DialogManager.smallSidePx / 720;
		layout_params.topMargin = rh;
		winnerShadow3.setLayoutParams(layout_params);

		rw = 240 * DialogManager.largeSidePx / 1280;
		rh = rw;

		layout_params = new FrameLayout.LayoutParams(rw, rh, Gravity.LEFT
				| Gravity.TOP);
		rw = 393 * DialogManager.largeSidePx / 1280;
		layout_params.leftMargin = rw;
		rh = 162 * DialogManager.smallSidePx / 720;
		layout_params.topMargin = rh;
		winnerAnim3.setLayoutParams(layout_params);

		layout_params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP);
		rw = 707 * DialogManager.largeSidePx / 1280;
		layout_params.leftMargin = rw;
		rh = 203 * DialogManager.smallSidePx / 720;
		layout_params.topMargin = rh;
		userLinears[3].setLayoutParams(layout_params);

		rw = 118 * DialogManager.largeSidePx / 1280;
		rh = rw * 117 / 118;
		layout_params = new FrameLayout.LayoutParams(rw, rh, Gravity.LEFT
				| Gravity.TOP);
		rw = 707 * DialogManager.largeSidePx / 1280;
		rh = 203 * DialogManager.smallSidePx / 720;
		layout_params.leftMargin = rw;
		layout_params.topMargin = rh;
		tagYouImages[3].setLayoutParams(layout_params);
		layout_params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP);
		rw = 880 * DialogManager.largeSidePx / 1280;
		layout_params.leftMargin = rw;
		rh = 203 * DialogManager.smallSidePx / 720;
		layout_params.topMargin = rh;
		userLinears[4].setLayoutParams(layout_params);

		rw = 118 * DialogManager.largeSidePx / 1280;
		rh = rw * 117 / 118;
		layout_params = new FrameLayout.LayoutParams(rw, rh, Gravity.LEFT
				| Gravity.TOP);
		rw = 880 * DialogManager.largeSidePx / 1280;
		rh = 203 * DialogManager.smallSidePx / 720;
		layout_params.leftMargin = rw;
		layout_params.topMargin = rh;
		tagYouImages[4].setLayoutParams(layout_params);
		layout_params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP);
		rw = 1053 * DialogManager.largeSidePx / 1280;
		layout_params.leftMargin = rw;
		rh = 203 * DialogManager.smallSidePx / 720;
		layout_params.topMargin = rh;
		userLinears[5].setLayoutParams(layout_params);

		rw = 118 * DialogManager.largeSidePx / 1280;
		rh = rw * 117 / 118;
		layout_params = new FrameLayout.LayoutParams(rw, rh, Gravity.LEFT
				| Gravity.TOP);
		rw = 1053 * DialogManager.largeSidePx / 1280;
		rh = 203 * DialogManager.smallSidePx / 720;
		layout_params.leftMargin = rw;
		layout_params.topMargin = rh;
		tagYouImages[5].setLayoutParams(layout_params);
		rw = 165 * DialogManager.largeSidePx / 1280;
		rh = rw;
		// Slots 0 to 2 get 165-unit avatars and slots 3 to 5 get 155-unit ones, with one params
		// object shared by each group of three.
		LinearLayout.LayoutParams im_lp = new LinearLayout.LayoutParams(rw, rh);
		userImages[0].setLayoutParams(im_lp);
		userImages[1].setLayoutParams(im_lp);
		userImages[2].setLayoutParams(im_lp);
		rw = 155 * DialogManager.largeSidePx / 1280;
		rh = rw;
		im_lp = new LinearLayout.LayoutParams(rw, rh);
		userImages[3].setLayoutParams(im_lp);
		userImages[4].setLayoutParams(im_lp);
		userImages[5].setLayoutParams(im_lp);
		// All six names reuse the 155-unit width, with a top gap taken from scaleWidth(10).
		im_lp = new LinearLayout.LayoutParams(rw, LayoutParams.WRAP_CONTENT);
		im_lp.topMargin = screenConfig.scaleWidth(10);
		userNames[0].setLayoutParams(im_lp);
		userNames[1].setLayoutParams(im_lp);
		userNames[2].setLayoutParams(im_lp);
		userNames[3].setLayoutParams(im_lp);
		userNames[4].setLayoutParams(im_lp);
		userNames[5].setLayoutParams(im_lp);
		// The hand-count texts, dots, and Hath and Mindi counts lie on two rows at y 413 and 472.
		// Their columns are 237, 357 and 393 on the left side and 686, 805 and 839 on the right.
		// One layout_params variable is given new margins and passed to layoutParamsFor for each
		// view in turn.
		layout_params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP);
		rw = 237 * DialogManager.largeSidePx / 1280;
		layout_params.leftMargin = rw;
		rh = 413 * DialogManager.smallSidePx / 720;
		layout_params.topMargin = rh;
		layout_params = PrefsLogUtil.layoutParamsFor(
				handCountTexts[0], layout_params,
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.LEFT
						| Gravity.TOP);
		rw = 237 * DialogManager.largeSidePx / 1280;
		layout_params.leftMargin = rw;
		rh = 472 * DialogManager.smallSidePx / 720;
		layout_params.topMargin = rh;
		layout_params = PrefsLogUtil.layoutParamsFor(
				handCountTexts[1], layout_params,
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.LEFT
						| Gravity.TOP);
		rw = 686 * DialogManager.largeSidePx / 1280;
		layout_params.leftMargin = rw;
		rh = 413 * DialogManager.smallSidePx / 720;
		layout_params.topMargin = rh;
		layout_params = PrefsLogUtil.layoutParamsFor(
				handCountTexts[2], layout_params,
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.LEFT
						| Gravity.TOP);
		rw = 686 * DialogManager.largeSidePx / 1280;
		layout_params.leftMargin = rw;
		rh = 472 * DialogManager.smallSidePx / 720;
		layout_params.topMargin = rh;
		layout_params = PrefsLogUtil.layoutParamsFor(
				handCountTexts[3], layout_params,
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.LEFT
						| Gravity.TOP);
		rw = 357 * DialogManager.largeSidePx / 1280;
		layout_params.leftMargin = rw;
		rh = 413 * DialogManager.smallSidePx / 720;
		layout_params.topMargin = rh;
		layout_params = PrefsLogUtil.layoutParamsFor(
				dotTexts[0], layout_params,
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.LEFT
						| Gravity.TOP);
		rw = 357 * DialogManager.largeSidePx / 1280;
		layout_params.leftMargin = rw;
		rh = 472 * DialogManager.smallSidePx / 720;
		layout_params.topMargin = rh;
		layout_params = PrefsLogUtil.layoutParamsFor(
				dotTexts[1], layout_params,
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.LEFT
						| Gravity.TOP);
		rw = 805 * DialogManager.largeSidePx / 1280;
		layout_params.leftMargin = rw;
		rh = 413 * DialogManager.smallSidePx / 720;
		layout_params.topMargin = rh;
		layout_params = PrefsLogUtil.layoutParamsFor(
				dotTexts[2], layout_params,
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.LEFT
						| Gravity.TOP);
		rw = 805 * DialogManager.largeSidePx / 1280;
		layout_params.leftMargin = rw;
		rh = 472 * DialogManager.smallSidePx / 720;
		layout_params.topMargin = rh;
		layout_params = PrefsLogUtil.layoutParamsFor(
				dotTexts[3], layout_params,
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.LEFT
						| Gravity.TOP);
		rw = 393 * DialogManager.largeSidePx / 1280;
		layout_params.leftMargin = rw;
		rh = 413 * DialogManager.smallSidePx / 720;
		layout_params.topMargin = rh;
		layout_params = PrefsLogUtil.layoutParamsFor(
				winnerHathCount, layout_params,
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.LEFT
						| Gravity.TOP);
		rw = 393 * DialogManager.largeSidePx / 1280;
		layout_params.leftMargin = rw;
		rh = 472 * DialogManager.smallSidePx / 720;
		layout_params.topMargin = rh;
		layout_params = PrefsLogUtil.layoutParamsFor(
				winnerMindiCount, layout_params,
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.LEFT
						| Gravity.TOP);
		rw = 839 * DialogManager.largeSidePx / 1280;
		layout_params.leftMargin = rw;
		rh = 413 * DialogManager.smallSidePx / 720;
		layout_params.topMargin = rh;
		layout_params = PrefsLogUtil.layoutParamsFor(
				losserHathCount, layout_params,
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.LEFT
						| Gravity.TOP);
		rw = 839 * DialogManager.largeSidePx / 1280;
		layout_params.leftMargin = rw;
		rh = 472 * DialogManager.smallSidePx / 720;
		layout_params.topMargin = rh;
		layout_params = PrefsLogUtil.layoutParamsFor(
				losserMindiCount, layout_params,
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.LEFT
						| Gravity.TOP);
		// winnerLinear gets the params object returned for losserMindiCount, given new margins of
		// x 393, y 510. losserLinear then gets fresh params at x 839 on the same row.
		rw = 393 * DialogManager.largeSidePx / 1280;
		layout_params.leftMargin = rw;
		rh = 510 * DialogManager.smallSidePx / 720;
		layout_params.topMargin = rh;
		winnerLinear.setLayoutParams(layout_params);
		layout_params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP);
		rw = 839 * DialogManager.largeSidePx / 1280;
		layout_params.leftMargin = rw;
		rh = 510 * DialogManager.smallSidePx / 720;
		layout_params.topMargin = rh;
		losserLinear.setLayoutParams(layout_params);
		// Card frames are 43 units wide. Frame 0 on each side has no margin, and frames 1 to 3
		// share params with a 7-unit left gap, so at largeSidePx 1280 the four frames span 4 × 43
		// + 3 × 7 = 193 px.
		rw = 43 * DialogManager.largeSidePx / 1280;
		rh = rw * 47 / 43;
		im_lp = new LinearLayout.LayoutParams(rw,
				LayoutParams.WRAP_CONTENT);
		winnerFrames[0].setLayoutParams(im_lp);
		losserFrames[0].setLayoutParams(im_lp);
		im_lp = new LinearLayout.LayoutParams(rw,
				LayoutParams.WRAP_CONTENT);
		rw = 7 * DialogManager.largeSidePx / 1280;
		im_lp.leftMargin = rw;
		winnerFrames[1].setLayoutParams(im_lp);
		winnerFrames[2].setLayoutParams(im_lp);
		winnerFrames[3].setLayoutParams(im_lp);
		losserFrames[1].setLayoutParams(im_lp);
		losserFrames[2].setLayoutParams(im_lp);
		losserFrames[3].setLayoutParams(im_lp);
		// Cards are 43 by 47, with the height derived from the width. Every counter sits directly
		// under its card because its top margin equals the card height, 47 px at largeSidePx 1280.
		rw = 43 * DialogManager.largeSidePx / 1280;
		rh = rw * 47 / 43;
		layout_params = new FrameLayout.LayoutParams(rw, rh, Gravity.TOP);
		winnerCards[0].setLayoutParams(layout_params);
		winnerCards[1].setLayoutParams(layout_params);
		winnerCards[2].setLayoutParams(layout_params);
		winnerCards[3].setLayoutParams(layout_params);
		losserCards[0].setLayoutParams(layout_params);
		losserCards[1].setLayoutParams(layout_params);
		losserCards[2].setLayoutParams(layout_params);
		losserCards[3].setLayoutParams(layout_params);
		layout_params = new FrameLayout.LayoutParams(rw,
				LayoutParams.WRAP_CONTENT, Gravity.TOP);
		layout_params.topMargin = rh;
		winnerCounters[0].setLayoutParams(layout_params);
		winnerCounters[1].setLayoutParams(layout_params);
		winnerCounters[2].setLayoutParams(layout_params);
		winnerCounters[3].setLayoutParams(layout_params);
		losserCounters[0].setLayoutParams(layout_params);
		losserCounters[1].setLayoutParams(layout_params);
		losserCounters[2].setLayoutParams(layout_params);
		losserCounters[3].setLayoutParams(layout_params);
		// timerText is a strip centred on the bottom edge, 941 by 99 px at largeSidePx 1280, with
		// its height always derived from its width.
		rw = 941 * DialogManager.largeSidePx / 1280;
		rh = 99 * rw / 941;
		layout_params = new FrameLayout.LayoutParams(rw, rh, Gravity.BOTTOM
				| Gravity.CENTER_HORIZONTAL);
		timerText.setLayoutParams(layout_params);
		// Each cap is 79 by 114 at y 114, above the three left-hand slots at x 106, 289 and 472,
		// and each gets its own params.
		rw = 79 * DialogManager.largeSidePx / 1280;
		rh = 114 * rw / 79;
		layout_params = new FrameLayout.LayoutParams(rw, rh, Gravity.LEFT
				| Gravity.TOP);
		rw = 106 * DialogManager.largeSidePx / 1280;
		layout_params.leftMargin = rw;
		rh = 114 * DialogManager.smallSidePx / 720;
		layout_params.topMargin = rh;
		capImage1.setLayoutParams(layout_params);
		rw = 79 * DialogManager.largeSidePx / 1280;
		rh = 114 * rw / 79;
		layout_params = new FrameLayout.LayoutParams(rw, rh, Gravity.LEFT
				| Gravity.TOP);
		rw = 289 * DialogManager.largeSidePx / 1280;
		layout_params.leftMargin = rw;
		rh = 114 * DialogManager.smallSidePx / 720;
		layout_params.topMargin = rh;
		capImage2.setLayoutParams(layout_params);
		rw = 79 * DialogManager.largeSidePx / 1280;
		rh = 114 * rw / 79;
		layout_params = new FrameLayout.LayoutParams(rw, rh, Gravity.LEFT
				| Gravity.TOP);
		rw = 472 * DialogManager.largeSidePx / 1280;
		layout_params.leftMargin = rw;
		rh = 114 * DialogManager.smallSidePx / 720;
		layout_params.topMargin = rh;
		capImage3.setLayoutParams(layout_params);
		// cameraIcon sits in the top right corner at 88 by 89, inset 18 units from the right and
		// 14 from the top.
		rw = 88 * DialogManager.largeSidePx / 1280;
		rh = 89 * rw / 88;
		layout_params = new FrameLayout.LayoutParams(rw, rh, Gravity.RIGHT
				| Gravity.TOP);
		rw = 18 * DialogManager.largeSidePx / 1280;
		layout_params.rightMargin = rw;
		rh = 14 * DialogManager.smallSidePx / 720;
		layout_params.topMargin = rh;
		cameraIcon.setLayoutParams(layout_params);
	}

	/**
	 * Only Continue and Exit have branches. Accept, close and the camera icon are registered too,
	 * so their taps only pass the debounce and update lastClickTime.
	 */
	@Override
	public void onClick(View view) {
		// A click less than 1000 ms after the last accepted one is dropped before any branch. The
		// time is recorded even for clicks that reach no branch.
		if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
			return;
		}
		lastClickTime = SystemClock.elapsedRealtime();

		if (view == continueButton) {
			soundPlayer.playButtonClick();
			// With fewer chips than screenConfig.bootValue, Continue behaves like leaving. Both
			// handlers are notified and the activity finishes without sending the package built in
			// the else branch.
			boolean insufficient = PreferenceManager.getChips() < screenConfig.bootValue;
			if (insufficient) {
				// Message 2009 goes to PlayingActivity and 30083 to DashBoard_Screen, each only
				// when that static handler is non-null. A failed send is logged and does not stop
				// finish.
				Message msg = new Message();
				msg.what = 2009;
				try {
					if (PlayingActivity.messageHandler != null) {
						PlayingActivity.messageHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				Message message = new Message();
				message.what = 30083;
				try {
					if (DashBoard_Screen.messageHandler != null) {
						DashBoard_Screen.messageHandler.sendMessage(message);
					}
				} catch (Exception e) {

					e.printStackTrace();
				}
				DialogManager.adsEnabled = true;
				// The timer is cancelled and cleared before finish on both Continue paths; a null
				// timer is skipped.
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				finish();
				return;
			} else {
				// finish does not end the activity immediately, so a tap more than 1000 ms after
				// the first would otherwise send a second GS package.
				if (exitRequested) {
					return;
				}
				// The flag is set before the package is built, so even if building or sending
				// throws, later Continue taps return at once.
				exitRequested = true;
				try {
					// The package is {"data": {"time": 0}, "en": "GS"}, sent as the obj of message
					// 1017.
					JSONObject strJObj = new JSONObject();

					strJObj.put("time", 0);
					JSONObject pkg = new JSONObject();
					pkg.put("data", strJObj);
					pkg.put("en", "GS");
					Message handlerMsg = new Message();
					handlerMsg.what = 1017;
					handlerMsg.obj = pkg;
					if (PlayingActivity.messageHandler != null) {
						PlayingActivity.messageHandler.sendMessage(handlerMsg);
					} else {
						// When PlayingActivity has no handler, a new Handler on this thread's
						// looper is stored in that static field and the message is sent to it.
						PlayingActivity.messageHandler = new Handler();
						PlayingActivity.messageHandler.sendMessage(handlerMsg);
					}
					if (timer != null) {
						timer.cancel();
						timer = null;
					}
					finish();
					// The exit transition is overridden to the to_top animation here; the Exit
					// branch keeps the default transition.
					overridePendingTransition(R.anim.none,
							R.anim.to_top);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		} else if (view == exitButton) {
			soundPlayer.playButtonClick();

			// ExitBannerCount in PreferenceManager.prefs grows by one for each accepted Exit tap,
			// starting from 0 when unset.
			int exitBannerCount = PreferenceManager.prefs.getInt(
					"ExitBannerCount", 0);
			exitBannerCount += 1;
			PrefsLogUtil.putInt(PreferenceManager.prefs,
					"ExitBannerCount", exitBannerCount);

			// Exit sets DialogManager.initialized and sends 2009 to PlayingActivity, as the
			// low-chip Continue path does, but sends 2509 to DashBoard_Screen instead of 30083.
			// Each send is skipped when its handler is null.
			DialogManager.initialized = true;
			Message msg = new Message();
			msg.what = 2009;
			try {
				if (PlayingActivity.messageHandler != null) {
					PlayingActivity.messageHandler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			DialogManager.adsEnabled = true;
			Message message = new Message();
			message.what = 2509;
			try {
				if (DashBoard_Screen.messageHandler != null) {
					DashBoard_Screen.messageHandler.sendMessage(message);
				}
			} catch (Exception nOInternetExceptionEx) {

				nOInternetExceptionEx.printStackTrace();
			}

			finish();

		}
	}

	/**
	 * Releases drawables after super.onDestroy by setting resource 0 on backgrounds and images;
	 * the user image and you-tag loops cover indices 0 to 3. Everything sits in one try, so the
	 * first view that throws skips every later release, and System.gc then requests a collection.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			mainBgFrame.setBackgroundResource(0);
			titleBg.setBackgroundResource(0);
			winnerShadow1.setImageResource(0);
			for (int u = 0; u < 4; u++) {
				userImages[u].setImageResource(0);
			}
			winnerAnim1.setBackgroundResource(0);
			winnerAnim2.setBackgroundResource(0);
			winnerAnim3.setBackgroundResource(0);
			winnerShadow2.setImageResource(0);
			winnerShadow3.setImageResource(0);
			requestFrame.setBackgroundResource(0);
			closeRequest.setImageResource(0);
			acceptRequest.setImageResource(0);
			lineBreak.setBackgroundResource(0);
			exitButton.setBackgroundResource(0);
			continueButton.setBackgroundResource(0);
			timerText.setBackgroundResource(0);
			for (int i = 0; i < 4; i++) {
				tagYouImages[i].setImageResource(0);
			}
			capImage1.setImageResource(0);
			capImage2.setImageResource(0);
			cameraIcon.setImageResource(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.gc();
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Called from applyGameData for a non-robot seat with pp. An empty path from
	 * PreferenceManager.getUserPicture falls back to PreferenceManager.getAvatarImage, and any
	 * other path is decoded from that file.
	 */
	public final void loadUserImage(CircularImageView imageView) {
		if (PreferenceManager.getUserPicture().equals("")) {
			imageView.setImageResource(PreferenceManager.getAvatarImage());
		} else {
			Bitmap original = BitmapFactory.decodeFile(PreferenceManager
					.getUserPicture());

			// Scales to 256x256 whatever the source aspect ratio, without filtering. If the file
			// cannot be decoded, decodeFile returns null and this call throws inside the try, so
			// the seat keeps the picture it had and the caller goes on.
			try {
				Bitmap bitmap = Bitmap.createScaledBitmap(original, 256, 256, false);
				imageView.setImageBitmap(bitmap);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Empty override without super, so results delivered to this activity are dropped.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	/**
	 * Empty override without super, so the Back key does nothing here. This class finishes itself
	 * only through the Continue and Exit branches of onClick.
	 */
	@Override
	public void onBackPressed() {

	}
}
