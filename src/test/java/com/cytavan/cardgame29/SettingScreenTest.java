/*
 * Tests the settings screen's sound and vibration switches and the ways the screen closes. The
 * @Before runs AsyncTasks inline and clears SoundManager.instance, so each test loads its sounds
 * afresh into a SoundPool the test can inspect. shownSwitch reads which drawable a switch shows.
 * Switch state is stored in PreferenceManager, so a second screen shows what the first one set.
 */
package com.cytavan.cardgame29;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSoundPool;

import app.core.SoundManager;
import utils.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class SettingScreenTest {

    @Before
    public void loadSoundsAtOnce() {
        // Sound loading runs on an AsyncTask, and an inline executor finishes it before the screen
        // is used.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // SoundManager.instance is static; clearing it keeps a manager from an earlier test from
        // being reused.
        SoundManager.instance = null;
    }

    static Setting_Screen open() {
        return Robolectric.buildActivity(Setting_Screen.class).setup().get();
    }

    static int shownSwitch(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void switchesTurnSoundAndVibrationOffAndOn() {
        Setting_Screen screen = open();
        ShadowSoundPool sounds = shadowOf(SoundManager.soundPool);
        assertEquals(R.drawable.setting_on, shownSwitch(screen.soundSwitch));

        // Sound goes off first, so the vibration tap after it is silent as well.
        screen.soundSwitch.performClick();
        assertFalse(PreferenceManager.isSoundEnabled());
        screen.vibrateSwitch.performClick();
        assertFalse(PreferenceManager.isVibrateEnabled());
        // Sound is off: neither tap was heard.
        assertFalse(sounds.wasResourcePlayed(R.raw.button_click));

        // Stored: a new screen shows both off.
        Setting_Screen again = open();
        assertEquals(R.drawable.setting_off, shownSwitch(again.soundSwitch));
        assertEquals(R.drawable.setting_off, shownSwitch(again.vibrateSwitch));

        again.soundSwitch.performClick();
        assertTrue(PreferenceManager.isSoundEnabled());
        // Turning sound back on plays the click for that same tap.
        assertTrue(sounds.wasResourcePlayed(R.raw.button_click));
        again.vibrateSwitch.performClick();
        assertTrue(PreferenceManager.isVibrateEnabled());
        assertEquals(R.drawable.setting_on, shownSwitch(again.vibrateSwitch));
    }

    @Test
    public void closeAnd2009CloseTheScreen() {
        Setting_Screen closed = open();
        closed.closeButton.performClick();
        assertTrue(closed.isFinishing());
        // Closing uses the to_lefttoright exit animation.
        assertEquals(R.anim.to_lefttoright, shadowOf(closed).getPendingTransitionExitAnimationResourceId());

        Setting_Screen screen = open();
        // Message 2008 leaves the screen open; only 2009 closes it, with the same exit animation
        // as the close button.
        Setting_Screen.messageHandler.sendEmptyMessage(2008);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        Setting_Screen.messageHandler.sendEmptyMessage(2009);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals(R.anim.to_lefttoright, shadowOf(screen).getPendingTransitionExitAnimationResourceId());
    }
}
