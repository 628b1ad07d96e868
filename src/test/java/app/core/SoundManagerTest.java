/*
 * Robolectric tests for SoundManager that read a shadowed SoundPool to see which raw resources
 * were played. The button click depends only on the "SOUND" preference. The game sounds also
 * depend on this process's importance as reported by ActivityManager, which processImportance()
 * sets. setUp makes sound loading synchronous and rebuilds the singleton, so every test starts
 * with loaded sounds.
 */
package app.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.cytavan.cardgame29.R;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import utils.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {

    Application app;
    SoundManager sounds;

    @Before
    public void load() {
        app = RuntimeEnvironment.getApplication();
        // The sounds load in an AsyncTask; run it at once, and start from a fresh singleton.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // instance is static, so without clearing it a SoundManager built in an earlier test would
        // carry over instead of loading against this test's application.
        SoundManager.instance = null;
        sounds = SoundManager.getInstance(app);
    }

    /**
     * Replaces ActivityManager's process list with one entry for this pid at the given importance,
     * which sets whether the app counts as in front.
     */
    void processImportance(int importance) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.pid = Process.myPid();
        process.importance = importance;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
    }

    @Test
    public void theClickPlaysOnlyWhileSoundIsOn() {
        sounds.playButtonClick();
        // soundPool is static on SoundManager, and its shadow records every resource passed to
        // play.
        assertTrue(shadowOf(SoundManager.soundPool).wasResourcePlayed(R.raw.button_click));

        // Clearing the record makes the next assertion depend only on the plays that follow it.
        shadowOf(SoundManager.soundPool).clearPlayed();
        // commit() writes synchronously, so the next call already reads SOUND as false. No
        // importance is set in this test, so the click is gated by the preference alone.
        PreferenceManager.prefs.edit().putBoolean("SOUND", false).commit();
        sounds.playButtonClick();
        assertFalse(shadowOf(SoundManager.soundPool).wasResourcePlayed(R.raw.button_click));
    }

    @Test
    public void gameSoundsAlsoNeedTheAppInFront() {
        processImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        sounds.playDealtCard();
        sounds.playThrowCard();
        sounds.playHukumOpen();
        sounds.playThrowMindi();
        sounds.playMagicCollect();
        sounds.playUserTurnsCome();
        sounds.playHathComing();
        int[] played = {R.raw.dealt_card, R.raw.throw_card, R.raw.hukum_open, R.raw.throw_mindi,
                R.raw.magic_collect, R.raw.user_turns_come, R.raw.hath_coming};
        for (int sound : played) {
            assertTrue(shadowOf(SoundManager.soundPool).wasResourcePlayed(sound));
        }

        shadowOf(SoundManager.soundPool).clearPlayed();
        // Sound off blocks game sounds even while the app is in front.
        PreferenceManager.prefs.edit().putBoolean("SOUND", false).commit();
        sounds.playDealtCard();
        assertFalse(shadowOf(SoundManager.soundPool).wasResourcePlayed(R.raw.dealt_card));

        PreferenceManager.prefs.edit().putBoolean("SOUND", true).commit();
        // Sound is back on, but at cached importance neither sound plays, so both conditions are
        // needed.
        processImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        sounds.playDealtCard();
        sounds.playThrowCard();
        assertFalse(shadowOf(SoundManager.soundPool).wasResourcePlayed(R.raw.dealt_card));
        assertFalse(shadowOf(SoundManager.soundPool).wasResourcePlayed(R.raw.throw_card));
    }
}
