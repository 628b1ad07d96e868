/*
 * Presents the game's settings screen, where the stored "SOUND" and "VIBRATE" flags in
 * PreferenceManager are the only state. Each tap on a switch commits the flipped flag and then
 * calls updateSwitches, which reads both flags back, so the pictures match what was stored.
 * onCreate loads the font, sizes the text and images through DialogManager's scaling, and wires
 * all three image views to onClick. It also publishes a static Handler backed by
 * ScreenExitCallback so other code can post to this screen; onDestroy clears that Handler and
 * nulls it.
 */
package com.cytavan.cardgame29;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.DialogManager;
import app.core.FontLoader;
import app.core.SoundManager;
import app.game.tasks.BaseActivity;
import app.game.tasks.ScreenExitCallback;

import utils.PreferenceManager;

/**
 * Settings screen. Its switches turn the sounds ("SOUND") and the vibration on the player's turn
 * ("VIBRATE") on and off. Close, back and message 2009 close it.
 */
public class Setting_Screen extends BaseActivity implements View.OnClickListener {

	/**
	 * Null before the first onCreate and after onDestroy, so senders must check it before posting.
	 */
	public static Handler messageHandler;
	public TextView titleView, soundText, vibrateText;
	public ImageView closeButton, soundSwitch, vibrateSwitch;
	public SoundManager soundManager;
	/**
	 * Used only for scaleValue on the text sizes; the margins and view sizes call DialogManager's
	 * static scaling methods directly.
	 */
	public DialogManager gameData = DialogManager.getInstance();

	/**
	 * Leaves with the same exit animation as the close button, but without its click sound.
	 */
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
	}

	@Override
	public void onClick(View view) {
		if (view == closeButton) {
			soundManager.playButtonClick();
			finish();
			overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
		} else if (view == soundSwitch) {
			// commit() writes before returning, so the updateSwitches call below reads the new
			// value.
			PreferenceManager.prefs.edit().putBoolean("SOUND", !PreferenceManager.isSoundEnabled()).commit();
			// Played after the change, so turning sound on is heard and turning it off is silent.
			soundManager.playButtonClick();
			updateSwitches();
		} else if (view == vibrateSwitch) {
			// Here the click comes before the toggle, unlike the sound switch.
			soundManager.playButtonClick();
			PreferenceManager.prefs.edit().putBoolean("VIBRATE", !PreferenceManager.isVibrateEnabled()).commit();
			updateSwitches();
		}
	}

	/**
	 * Draws from the stored flags rather than from any field, so onCreate can use it for the first
	 * draw too.
	 */
	public final void updateSwitches() {
		soundSwitch.setImageResource(PreferenceManager.isSoundEnabled() ? R.drawable.setting_on : R.drawable.setting_off);
		vibrateSwitch.setImageResource(PreferenceManager.isVibrateEnabled() ? R.drawable.setting_on : R.drawable.setting_off);
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.setting_screen);

		// Replaces the shared static typeface on every onCreate, before any of the text views
		// below use it.
		FontLoader.typeface = Typeface.createFromAsset(getAssets(), "fonts/PoetsenOne-Regular.otf");
		soundManager = SoundManager.getInstance(getApplicationContext());
		// A new instance overwrites the static reference, so posts go to the most recently created
		// screen.
		messageHandler = new Handler(new ScreenExitCallback(this));

		titleView = (TextView) findViewById(R.id.title);
		soundText = (TextView) findViewById(R.id.sound_text);
		vibrateText = (TextView) findViewById(R.id.vibrate_text);
		closeButton = (ImageView) findViewById(R.id.close);
		soundSwitch = (ImageView) findViewById(R.id.sound_switch);
		vibrateSwitch = (ImageView) findViewById(R.id.vibrate_switch);

		titleView.setTypeface(FontLoader.typeface);
		soundText.setTypeface(FontLoader.typeface);
		vibrateText.setTypeface(FontLoader.typeface);
		// scaleValue already yields pixels, hence COMPLEX_UNIT_PX.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameData.scaleValue(50));
		soundText.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameData.scaleValue(35));
		vibrateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameData.scaleValue(35));

		// Sized on the 1280x720 design, like the close button of the other screens.
		FrameLayout.LayoutParams layoutClose = new FrameLayout.LayoutParams(DialogManager.scaleToWidth(84), DialogManager.scaleToWidth(75), Gravity.TOP | Gravity.RIGHT);
		layoutClose.rightMargin = DialogManager.scaleToWidth(18);
		layoutClose.topMargin = DialogManager.scaleToHeight(14);
		closeButton.setLayoutParams(layoutClose);
		// The switch height is scaled by width as well, so its 120 by 60 size keeps a 2:1 shape on
		// any screen proportion.
		LinearLayout.LayoutParams layoutSwitch = new LinearLayout.LayoutParams(DialogManager.scaleToWidth(120), DialogManager.scaleToWidth(60));
		layoutSwitch.leftMargin = DialogManager.scaleToWidth(40);
		soundSwitch.setLayoutParams(layoutSwitch);
		// A copy, so that the two switches never share one LayoutParams object.
		vibrateSwitch.setLayoutParams(new LinearLayout.LayoutParams(layoutSwitch));

		closeButton.setOnClickListener(this);
		soundSwitch.setOnClickListener(this);
		vibrateSwitch.setOnClickListener(this);
		// Without this the switches would show the layout's default image until the first tap.
		updateSwitches();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (messageHandler != null) {
			// Drops pending messages so none reach this finished activity through
			// ScreenExitCallback.
			messageHandler.removeCallbacksAndMessages(null);
			messageHandler = null;
		}
	}
}
