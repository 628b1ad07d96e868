/*
 * Tests the GameStatus screen, which shows a finished round's winning and losing seats. A round
 * comes in as a JSON string in the DATA extra: a W list and an L list of users, each with s_no,
 * pp, isRobot, chips and cnt. open builds the activity and idles past the tap throttle. seat joins
 * a PlayerPanel's name, bid, score and hand texts with bars. Other tests cover the tutorial round,
 * malformed data, and continue when the chips have fallen below the table's boot.
 */
package com.cytavan.cardgame29;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.game.tasks.PlayerPanel;
import utils.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class GameStatusTest {
    /** A round the player's side won: seat 2 bid 17, a computer seat without a name. */
    static final String DATA = "{\"data\":{\"time\":10000,\"bidder\":2,\"bid\":17,"
            + "\"W\":{\"users\":[{\"s_no\":0,\"name\":\"Asha Rao\",\"pp\":0,\"isRobot\":false,\"chips\":\"1000\",\"cnt\":\"5\"},"
            + "{\"s_no\":2,\"pp\":3,\"isRobot\":true,\"chips\":\"120000\",\"cnt\":\"2\"}]},"
            + "\"L\":{\"users\":[{\"s_no\":1,\"name\":\"Sam A.\",\"pp\":1,\"isRobot\":true,\"chips\":\"0\",\"cnt\":\"1\"},"
            + "{\"s_no\":3,\"name\":\"Bob\",\"pp\":2,\"isRobot\":true,\"chips\":\"0\",\"cnt\":\"0\"}]}}}";

    static GameStatus open(Intent intent) {
        GameStatus status = Robolectric.buildActivity(GameStatus.class, intent).setup().get();
        // Past the screen's one-second tap throttle
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return status;
    }

    static Intent withData() {
        return new Intent(RuntimeEnvironment.getApplication(), GameStatus.class).putExtra("DATA", DATA);
    }

    static String seat(PlayerPanel panel) {
        // The texts are joined with bars, so one assertEquals compares all four and a mismatch
        // shows which one differs.
        return panel.nameText.getText() + "|" + panel.bidText.getText() + "|" + panel.scoreText.getText() + "|" + panel.handText.getText();
    }

    @Test
    public void dataFillsTheWinnerAndLoserSeats() {
        GameStatus status = open(withData());
        // A two-word name is cut to its first word plus an initial, and 1000 chips get a thousands
        // comma.
        assertEquals("Asha R.|0|1,000|5", seat(status.winnerSeat1));
        // A robot with no name is shown as Comp, and only this seat shows the bid 17 because its
        // s_no equals the bidder; 120000 chips read 1.2 L.
        assertEquals("Comp|17|1.2 L|2", seat(status.winnerSeat2));
        assertEquals("Sam A.|0|0|1", seat(status.losserSeat1));
        assertEquals("Bob|0|0|0", seat(status.losserSeat2));
        // Two on each side: the third seats stay hidden
        assertEquals(View.GONE, status.userLinears[0].getVisibility());
        assertEquals(View.GONE, status.userLinears[5].getVisibility());
    }

    @Test
    public void thePlayerInTheSecondWinningSeatGetsHisPictureAndTheWinnersGreenRings() {
        PreferenceManager.prefs.edit().putInt("AVATR_IMAGE", R.drawable.avatar3).commit();
        // Swapping isRobot between the two winners puts the human player in winnerSeat2, whose
        // avatar then comes from the AVATR_IMAGE preference.
        String swapped = DATA.replace("\"pp\":0,\"isRobot\":false", "\"pp\":0,\"isRobot\":true")
                .replace("\"pp\":3,\"isRobot\":true", "\"pp\":3,\"isRobot\":false");
        GameStatus status = open(withData().putExtra("DATA", swapped));
        assertEquals(R.drawable.avatar3, shadowOf(status.winnerSeat2.avatar.sourceBitmap).getCreatedFromResId());
        // Winner seats get the green ring drawable and loser seats the red one.
        assertEquals(R.drawable.green, shadowOf(status.winnerSeat1.ring.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.red, shadowOf(status.losserSeat2.ring.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void continueWithFewerChipsThanTheBootClosesTheTableAndTellsOfOutOfChips() {
        // The dashboard's play-now route opens a PlayingActivity, which the test builds so
        // GameStatus has a table to close.
        DashBoard_Screen dashboard = Robolectric.buildActivity(DashBoard_Screen.class).setup().get();
        PreferenceManager.setChips(600);
        dashboard.playNowFrame.performClick();
        PlayingActivity table = Robolectric.buildActivity(PlayingActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
        // Chips were high enough to open the table; cutting them to 499 leaves them below the boot
        // before continue is tapped.
        PreferenceManager.setChips(499);

        GameStatus status = open(withData());
        status.continueButton.performClick();
        // The looper is drained so that work posted by the click runs before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(status.isFinishing());
        assertTrue(table.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Out of Chips", ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        // Nothing new is started from the dashboard; the player is told of the empty chips by a
        // dialog instead.
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void tutorialModeShowsItsFixedRoundAndMalformedDataKeepsTheScreenUp() {
        // With the Tutorial extra and no DATA, the screen fills a fixed round: four fixed seat
        // names, a winner hand count of 9, and the tag on the player's seat.
        GameStatus tutorial = open(new Intent(RuntimeEnvironment.getApplication(), GameStatus.class).putExtra("Tutorial", true));
        assertEquals("Guest", tutorial.winnerSeat1.nameText.getText().toString());
        assertEquals("Uday", tutorial.winnerSeat2.nameText.getText().toString());
        assertEquals("RDX", tutorial.losserSeat1.nameText.getText().toString());
        assertEquals("Majnu", tutorial.losserSeat2.nameText.getText().toString());
        assertEquals("9", tutorial.winnerHathCount.getText().toString());
        assertEquals(View.VISIBLE, tutorial.tagYouImages[1].getVisibility());

        // A truncated JSON string must not crash the screen, and the continue button stays shown
        // so the player can move on.
        GameStatus broken = open(new Intent(RuntimeEnvironment.getApplication(), GameStatus.class).putExtra("DATA", "{\"data\":"));
        assertEquals(View.VISIBLE, broken.continueButton.getVisibility());
    }
}
