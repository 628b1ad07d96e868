/*
 * Robolectric tests for the DailyBonus3 screen, reached the way the app reaches it: openBonus()
 * seeds the bonus preferences and lets a real DashBoard_Screen start it. The test replaces the
 * dashboard's static messageHandler, so messages the bonus screen sends to the dashboard are
 * recorded as text. Each test collects a reward and checks the chips, the streak count, the
 * collect day and the message sent. The controller is destroyed after each test, because the
 * screen's timer must be stopped.
 */
package com.cytavan.cardgame29;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import utils.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class DailyBonusTest {
    /**
     * Kept so that close() and mid-test reopenings can destroy the screen and stop its timer.
     */
    ActivityController<DailyBonus3> controller;
    DailyBonus3 bonus;
    /** What the bonus screen sends to the dashboard, as "what:arg1". */
    List<String> toDashboard = new ArrayList<>();

    @After
    public void close() {
        // onDestroy stops the count-up timer
        controller.destroy();
    }

    /**
     * Day of the year daysAgo days back. On 1 January, daysAgo 1 gives the last day of the year
     * before.
     */
    static int dayOfYear(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -daysAgo);
        return c.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Opens the dashboard on a day after the last bonus, with the streak at dbCount and the last
     * collection daysAgo, and opens the bonus screen its daily check starts.
     */
    void openBonus(int dbCount, int daysAgo) {
        // Always a day of the month other than today: days 1 to 27 map to the next day, 28 maps to
        // 1, 29 to 2, 30 to 3 and 31 to 4. The dashboard therefore treats the daily check as not
        // yet done.
        int otherDay = Calendar.getInstance().get(Calendar.DATE) % 28 + 1;
        PreferenceManager.prefs.edit().putInt("DB_DATE", otherDay).putInt("DB_COUNT", dbCount)
                .putInt("DB_COLLECT_DAY", dayOfYear(daysAgo)).commit();
        DashBoard_Screen dashboard = Robolectric.buildActivity(DashBoard_Screen.class).setup().get();
        // The dashboard must have started DailyBonus3 itself, and that same intent is used to
        // build the screen.
        Intent opened = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(DailyBonus3.class.getName(), opened.getComponent().getClassName());
        // Set after the dashboard is built and before the bonus screen starts, so every later
        // message lands in toDashboard.
        DashBoard_Screen.messageHandler = new Handler(Looper.getMainLooper(), m -> toDashboard.add(m.what + ":" + m.arg1));
        controller = Robolectric.buildActivity(DailyBonus3.class, opened).setup();
        bonus = controller.get();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void collectPaysTodaysRewardAdvancesTheStreakTellsTheDashboardAndCloses() {
        openBonus(2, 1);
        assertEquals(2, bonus.dayIndex);
        // With a streak of 2 the screen shows day index 2, and the collect label carries a leading
        // space.
        assertEquals(" 500", bonus.btnCollect.getText().toString());
        bonus.btnCollect.performClick();
        // Chips start at 100000, so 100500 is day index 2's reward of 500.
        assertEquals(100500, PreferenceManager.getChips());
        assertEquals(3, PreferenceManager.prefs.getInt("DB_COUNT", 0));
        assertEquals(dayOfYear(0), PreferenceManager.prefs.getInt("DB_COLLECT_DAY", 0));
        assertTrue(PreferenceManager.prefs.getBoolean("SetDBcollected", false));

        // Sending the message and finishing happen after a delay, so the looper is advanced 1.6 s
        // before checking.
        idle(1600);
        assertTrue(toDashboard.contains("2049:500"));
        assertTrue(bonus.isFinishing());
    }

    @Test
    public void theSeventhDayWrapsToTheFirstAndAMissedDayRestartsTheStreak() {
        openBonus(6, 1);
        bonus.btnCollect.performClick();
        // Day index 6 pays 2500 (100000 + 2500), and the count wraps from 6 to 0.
        assertEquals(102500, PreferenceManager.getChips());
        assertEquals(0, PreferenceManager.prefs.getInt("DB_COUNT", -1));
        // The first screen is destroyed before a second is opened, because controller is about to
        // be overwritten.
        controller.destroy();

        openBonus(4, 2);
        // The last collection was two days ago, so the streak restarts at index 0. Index 0 pays
        // 100 (102600 - 102500).
        assertEquals(0, bonus.dayIndex);
        bonus.btnCollect.performClick();
        assertEquals(102600, PreferenceManager.getChips());
        assertEquals(1, PreferenceManager.prefs.getInt("DB_COUNT", 0));
    }

    @Test
    public void videoMessagesShowAndHideTheDoubleOptionWhichCollectsTwice() {
        openBonus(3, 1);
        // Message 8574 shows the double-reward button and its "or" label, and 4657 hides them.
        // idle(0) runs the posted message.
        DailyBonus3.handler.sendEmptyMessage(8574);
        idle(0);
        assertEquals(View.VISIBLE, bonus.btncollect2x.getVisibility());
        assertEquals(View.VISIBLE, bonus.txt_or.getVisibility());
        DailyBonus3.handler.sendEmptyMessage(4657);
        idle(0);
        assertEquals(View.GONE, bonus.btncollect2x.getVisibility());
        assertEquals(View.GONE, bonus.txt_or.getVisibility());

        DailyBonus3.handler.sendEmptyMessage(8574);
        idle(0);
        bonus.btncollect2x.performClick();
        idle(1600);
        // The double button pays twice day index 3's reward: 100000 + 2 × 1000 = 102000. The
        // dashboard then gets 2000 as arg1.
        assertEquals(102000, PreferenceManager.getChips());
        assertEquals(4, PreferenceManager.prefs.getInt("DB_COUNT", 0));
        assertTrue(toDashboard.contains("2049:2000"));
        assertTrue(bonus.isFinishing());
    }
}
