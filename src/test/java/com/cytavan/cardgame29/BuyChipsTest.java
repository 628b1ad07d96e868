/*
 * Robolectric tests for the BuyChips screen: the six-row pack grid, the dialogs shown when billing
 * is unavailable or the device is offline, crediting chips or ad removal from a purchase, and
 * restoring ad removal. Purchases go through credit(), which builds a b_2 from a small JSON string
 * and passes it to handlePurchase. Every outcome is read from the title or message of the latest
 * dialog, or from PreferenceManager.
 */
package com.cytavan.cardgame29;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import c.a.a.a.b_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.core.DialogManager;
import utils.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class BuyChipsTest {

    BuyChips screen;

    @Before
    public void open() {
        screen = Robolectric.buildActivity(BuyChips.class).setup().get();
    }

    View row(int position) {
        // Builds a fresh item view (convertView null) from the grid's adapter, so its click
        // listeners are the adapter's own for that position.
        return screen.chipsGrid.getAdapter().getView(position, null, screen.chipsGrid);
    }

    static String[] latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return new String[]{((TextView) dialog.findViewById(R.id.txt_title)).getText().toString(),
                ((TextView) dialog.findViewById(R.id.txt_message)).getText().toString()};
    }

    void credit(String productId) throws Exception {
        // The JSON carries only productId and a purchaseState of 0. Idling the main looper runs
        // whatever handlePurchase posted before the test reads chips or dialogs.
        screen.handlePurchase(new b_2("{\"productId\":\"" + productId + "\",\"purchaseState\":0}"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsSixPacksReportsNoBillingAndCreditsAPurchase() throws Exception {
        assertEquals(6, screen.chipsGrid.getAdapter().getCount());
        // Row 1's label, 250,000, is the same amount that credit("29cardgame3") adds below: 1000 +
        // 250000 = 251000.
        assertEquals("250,000", ((TextView) row(1).findViewById(R.id.chips_text)).getText().toString());
        // No billing service on the device
        assertEquals("Error", latestDialog()[0]);

        // The dashboard takes its snapshot of the chips, then a round changes them.
        Robolectric.buildActivity(DashBoard_Screen.class).setup();
        PreferenceManager.setChips(1000);
        credit("29cardgame3");
        assertEquals(251000, PreferenceManager.getChips());
        assertEquals("Purchase chips successfully", latestDialog()[0]);
    }

    @Test
    public void eachPackCreditsItsOwnChips() throws Exception {
        DialogManager settings = DialogManager.getInstance();
        // Chips credited for productIds 0 to 3 in order. Resetting chips to 0 each pass makes
        // getChips() equal the credit, and the product id is the failure message.
        long[] credited = {750000, 250000, 100000, 25000};
        for (int i = 0; i < credited.length; i++) {
            PreferenceManager.setChips(0);
            credit(settings.productIds.get(i));
            assertEquals(settings.productIds.get(i), credited[i], PreferenceManager.getChips());
        }
        credit("29cardgameremoveads");
        // The remove-ads product sets a flag instead of adding chips.
        assertTrue(PreferenceManager.isRemoveAdPurchased());
    }

    @Test
    public void aPackWithBillingNotReadyOrOfflineShowsItsError() {
        // Billing never becomes ready under Robolectric, so buying a pack shows "Purchase Error".
        row(0).findViewById(R.id.price).performClick();
        assertEquals("Purchase Error", latestDialog()[0]);

        ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : connectivity.getAllNetworkInfo()) {
            // Every network is marked disconnected. With billing still not ready, the click now
            // shows the offline title, so the connectivity check decides what is shown.
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        row(2).findViewById(R.id.price).performClick();
        assertEquals("No Internet Available", latestDialog()[0]);
    }

    @Test
    public void restoreNeedsARemoveAdsPurchase() {
        // Row 5 carries the restore button. The two messages come from the remove-ads flag alone.
        View restore = row(5).findViewById(R.id.btnRestore);
        restore.performClick();
        assertEquals("You have not purchased any Pack", latestDialog()[1]);

        PreferenceManager.setRemoveAdPurchased(true);
        restore.performClick();
        assertEquals("Ads removed Successfully", latestDialog()[1]);
        // A successful restore also sets the quest counter quest_removeads_calim_life to 1.
        assertEquals(1, PreferenceManager.prefs.getInt("quest_removeads_calim_life", 0));
    }
}
