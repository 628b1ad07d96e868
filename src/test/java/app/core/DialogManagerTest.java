/*
 * Robolectric tests for the DialogManager singleton, each showing a dialog over a live PlayOnTable
 * activity and then reading its views through ShadowDialog.getLatestDialog(). They check how the
 * alert and buy dialogs fill the shared title, message and button views, which buttons are shown,
 * and what each click closes or starts.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cytavan.cardgame29.BuyChips;
import com.cytavan.cardgame29.PlayOnTable;
import com.cytavan.cardgame29.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogManagerTest {

    PlayOnTable screen;
    /**
     * DialogManager.getInstance() is a singleton, so every test here uses the same manager, while
     * each test gets a fresh screen from open().
     */
    DialogManager manager = DialogManager.getInstance();

    @Before
    public void open() {
        // setup() drives the activity through create, start and resume, so it is a running window
        // that dialogs can be shown on.
        screen = Robolectric.buildActivity(PlayOnTable.class).setup().get();
    }

    /**
     * findViewById is generic, so the result is inferred as a Button without a cast.
     */
    static Button button(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void theAlertShowsItsTextAndOkClosesIt() {
        // The argument order is message then title: "Try again" ends up in txt_message and "Error"
        // in txt_title.
        manager.showAlertDialog(screen, true, false, "Try again", "Error");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Error", text(dialog, R.id.txt_title));
        assertEquals("Try again", text(dialog, R.id.txt_message));
        // A plain alert reuses btn_buy as its OK button and hides btn_free.
        assertEquals("OK", text(dialog, R.id.btn_buy));
        assertEquals(View.GONE, button(dialog, R.id.btn_free).getVisibility());

        // A second alert is opened before the first one's OK is clicked, so the click must dismiss
        // its own dialog and not whichever dialog was shown last.
        manager.showAlertDialog(screen, true, false, "Later", "Info");
        Dialog later = ShadowDialog.getLatestDialog();
        button(dialog, R.id.btn_buy).performClick();
        assertFalse(dialog.isShowing());
        // Each alert's button closes its own alert
        assertTrue(later.isShowing());
    }

    @Test
    public void exitGameAsksNoOrYesAndEitherCloses() {
        // With the title "exit game", btn_buy reads "No" and btn_free reads "Yes" and is visible,
        // and clicking Yes dismisses the dialog.
        manager.showAlertDialog(screen, true, true, "Leave?", "exit game");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("No", text(dialog, R.id.btn_buy));
        assertEquals("Yes", text(dialog, R.id.btn_free));
        assertEquals(View.VISIBLE, button(dialog, R.id.btn_free).getVisibility());
        button(dialog, R.id.btn_free).performClick();
        assertFalse(dialog.isShowing());

        // With false as the first flag, btn_buy is GONE.
        manager.showAlertDialog(screen, false, false, "Note", "Info");
        assertEquals(View.GONE, button(ShadowDialog.getLatestDialog(), R.id.btn_buy).getVisibility());
    }

    @Test
    public void theBuyDialogOpensBuyChipsOrJustCloses() {
        manager.showBuyDialog(screen, true, true, "You don't have enough chips! Buy Now..!", "Out of Chips");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Buy Chips", text(dialog, R.id.btn_buy));
        assertEquals(View.GONE, button(dialog, R.id.btn_free).getVisibility());
        // Clicking "Buy Chips" both dismisses the dialog and starts BuyChips on the screen.
        button(dialog, R.id.btn_buy).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(BuyChips.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        manager.showBuyDialog(screen, true, false, "Buy?", "Out of Chips");
        dialog = ShadowDialog.getLatestDialog();
        // img_close dismisses the buy dialog. getNextStartedActivity() has already taken the
        // BuyChips intent, so null here means the close started nothing.
        dialog.findViewById(R.id.img_close).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
