/*
 * Checks when the dashboard shows its enjoy dialog in answer to message 2049, and what its two
 * buttons do. Each test builds a DashBoard_Screen and sets the played-games count to 20.
 * stampEarlierDay writes an Enjoy stamp a year back, so the next 2049 counts as a later day.
 * send2049 posts the message, drains the main looper and returns only a newly shown dialog. Rating
 * keeps the dialog away for good, while feedback lets it come back on a later day.
 */
package com.cytavan.cardgame29;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import utils.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class EnjoyDialogTest {
    DashBoard_Screen dashboard;

    @Before
    public void openDashboard() {
        dashboard = Robolectric.buildActivity(DashBoard_Screen.class).setup().get();
        // Twenty games is the least that lets the dialog show;
        // showsOnlyOnALaterDayAfterTwentyGames drops the count to 19 to see it refused.
        PreferenceManager.prefs.edit().putInt("GamePlayed", 20).commit();
    }

    /** The stamp of a day before today, as an earlier 2049 after 20 games would have left it. */
    void stampEarlierDay() {
        // Same date and month but the year minus one, so the stamp is before today whatever the
        // calendar day is.
        PreferenceManager.prefs.edit().putInt("Enjoy_Date", dashboard.gameData.currentDate)
                .putInt("Enjoy_Month", dashboard.gameData.currentMonth)
                .putInt("Enjoy_Year", dashboard.gameData.currentYear - 1).commit();
    }

    /** Sends 2049 as DailyBonus3 does and returns the enjoy dialog it shows, or null. */
    Dialog send2049() {
        // The latest dialog is captured first, so a dialog left over from an earlier call is not
        // mistaken for a new one.
        Dialog before = ShadowDialog.getLatestDialog();
        DashBoard_Screen.messageHandler.sendEmptyMessage(2049);
        // The handler posts to the main looper, which Robolectric runs only when idled.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != before && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void rateUsOpensTheStoreAndTheDialogDoesNotComeBack() {
        stampEarlierDay();
        Dialog dialog = send2049();
        assertNotNull(dialog);
        Button rate = dialog.findViewById(R.id.btn_buy);
        assertEquals("Rate Us", rate.getText().toString());
        rate.performClick();

        // The Rate Us click starts an ACTION_VIEW intent at this package's store page and
        // dismisses the dialog.
        Intent store = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.cytavan.cardgame29", store.getDataString());
        assertFalse(dialog.isShowing());
        // Even with an earlier stamp the dialog stays away, so rating is remembered apart from the
        // date.
        stampEarlierDay();
        assertNull(send2049());
    }

    @Test
    public void showsOnlyOnALaterDayAfterTwentyGames() {
        PreferenceManager.prefs.edit().putInt("GamePlayed", 19).commit();
        assertNull(send2049());
        // With 19 games the handler writes no stamp: the stored date stays at its default 0.
        assertEquals(0, PreferenceManager.getEnjoyDate());

        PreferenceManager.prefs.edit().putInt("GamePlayed", 20).commit();
        // At 20 games the first 2049 only writes today's stamp and shows nothing, and a second one
        // on the same day is refused too.
        assertNull(send2049());
        assertEquals(dashboard.gameData.currentYear, PreferenceManager.getEnjoyYear());
        assertNull(send2049());

        stampEarlierDay();
        assertNotNull(send2049());
    }

    @Test
    public void sendFeedbackOpensMailAndTheDialogComesBackLater() {
        stampEarlierDay();
        Dialog dialog = send2049();
        Button feedback = dialog.findViewById(R.id.btn_free);
        assertEquals("Send FeedBack", feedback.getText().toString());
        feedback.performClick();

        // Feedback goes through a chooser; the mail intent is the chooser's EXTRA_INTENT, a send
        // of type message/rfc822.
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertFalse(dialog.isShowing());
        // Unlike rating, feedback leaves the dialog free to show again on a later day.
        stampEarlierDay();
        assertNotNull(send2049());
    }
}
