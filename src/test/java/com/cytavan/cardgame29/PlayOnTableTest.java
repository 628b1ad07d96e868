/*
 * Tests the PlayOnTable list of tables: its eight boot values, the chips a table needs, the tap
 * throttle, and message 1018, which starts the game. tapTable builds the adapter's row view for a
 * position and clicks its select button, the same path a player's tap takes. latestDialogTitle
 * reads the newest dialog's title so a test can spot Out of Chips. The @Before idles two seconds,
 * so the first tap in every test falls outside the one-second throttle.
 */
package com.cytavan.cardgame29;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.core.DialogManager;
import utils.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class PlayOnTableTest {

    PlayOnTable screen;

    @Before
    public void open() {
        screen = Robolectric.buildActivity(PlayOnTable.class).setup().get();
        // Past the title animation and the one-second tap throttle
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Taps the select button of table row i, as a player does. */
    void tapTable(int i) {
        // getView with a null convertView inflates a fresh row, so the click runs the adapter's
        // own listener for that position.
        View row = screen.tableList.getAdapter().getView(i, null, screen.tableList);
        row.findViewById(R.id.select).performClick();
    }

    static String latestDialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog has been shown yet.
        return dialog == null ? null : ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString();
    }

    @Test
    public void listsEightTablesAndOpensTheGameAtACoveredTable() {
        assertEquals(8, screen.tableList.getAdapter().getCount());
        String[] boots = {"500", "1000", "2500", "5000", "10000", "25000", "50000", "100000"};
        for (int i = 0; i < boots.length; i++) {
            View row = screen.tableList.getAdapter().getView(i, null, screen.tableList);
            assertEquals(boots[i], ((TextView) row.findViewById(R.id.value)).getText().toString());
        }

        PreferenceManager.setChips(50000);
        // Row 3 has a boot of 5000, and 50000 chips is ten times that, so the game opens.
        tapTable(3);

        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlayingActivity.class.getName(), started.getComponent().getClassName());
        // The chosen boot is kept in the DialogManager singleton's bootValue.
        assertEquals(5000, DialogManager.getInstance().bootValue);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aTableNeedsFiveTimesItsBootElseOutOfChips() {
        // Row 1's boot is 1000, so 4999 is one chip under the 5 × 1000 it needs.
        PreferenceManager.setChips(4999);
        tapTable(1);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("Out of Chips", latestDialogTitle());
        assertFalse(screen.isFinishing());

        PreferenceManager.setChips(5000);
        // Waiting a second clears the throttle so this tap counts; exactly 5000 is enough to open
        // the table.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tapTable(1);
        assertEquals(1000, DialogManager.getInstance().bootValue);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aSecondTapWithinASecondIsDropped() {
        PreferenceManager.setChips(4999);
        tapTable(1);
        // There are enough chips now, but this tap comes within a second of the first and is
        // dropped, so nothing starts.
        PreferenceManager.setChips(100000);
        tapTable(1);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void message1018OpensTheGameWithItsData() {
        // Message 1018 carries the game data as its obj; it is passed on unchanged in the DATA
        // extra, with TUT set to 0.
        PlayOnTable.messageHandler.obtainMessage(1018, "{\"seat\":1}").sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlayingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("{\"seat\":1}", started.getStringExtra("DATA"));
        assertEquals(0, started.getIntExtra("TUT", -1));
        assertTrue(screen.isFinishing());
    }
}
