/*
 * Robolectric tests for DashBoard_Screen: its profile header, the screen each button opens, and
 * how it handles the static messageHandler messages 1018 and 2316. They also cover which table
 * Play Now picks for a chip balance, what share and rate do online and offline, and when the share
 * quest is credited. open() tears down the ImageLoader singleton first, so each dashboard runs its
 * own initialisation. Started screens are read from the shadow's started-activity queue, and
 * dialogs through ShadowDialog.
 */
package com.cytavan.cardgame29;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import utils.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    ActivityController<DashBoard_Screen> controller;
    DashBoard_Screen dashboard;

    @Before
    public void open() {
        // ImageLoader is a process-wide singleton that outlives a test, so it is destroyed to let
        // the isInited() check reflect this dashboard.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        controller = Robolectric.buildActivity(DashBoard_Screen.class).setup();
        dashboard = controller.get();
    }

    /** The class name of the screen that v's click opens. */
    String opens(View v) {
        v.performClick();
        // getNextStartedActivity() removes the intent it returns, so each call sees only the
        // screen started by this click.
        return shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName();
    }

    static String latestDialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null for a dismissed dialog, so a check of the title also requires the dialog to
        // still be showing.
        return dialog.isShowing() ? ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString() : null;
    }

    void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) dashboard.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : connectivity.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
    }

    @Test
    public void showsTheProfileOpensEachScreenAndClosesOnBackThen2316() {
        assertEquals("Guest", dashboard.profileNameView.getText().toString());
        // The chips button shows the starting balance of 100000 as "1 L".
        assertEquals("1 L", dashboard.chipsButton.getText().toString());
        assertEquals(dashboard.gameData.versionName, dashboard.versionView.getText().toString());
        assertNotNull(dashboard.profileImage.getDrawable());
        assertTrue(ImageLoader.getInstance().isInited());

        assertEquals(Setting_Screen.class.getName(), opens(dashboard.settingButton));
        assertEquals(ProfileScreen.class.getName(), opens(dashboard.topMenuButton));
        assertEquals(BuyChips.class.getName(), opens(dashboard.chipsButton));
        assertEquals(PlayOnTable.class.getName(), opens(dashboard.playOnTableFrame));

        // Message 1018 with a JSON string starts PlayingActivity, passing the same string as the
        // "DATA" extra.
        Message message = Message.obtain(DashBoard_Screen.messageHandler, 1018, "{\"data\":{}}");
        message.sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        Intent table = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(PlayingActivity.class.getName(), table.getComponent().getClassName());
        assertEquals("{\"data\":{}}", table.getStringExtra("DATA"));

        // 2316 does not finish the dashboard on its own. After onBackPressed() it does.
        DashBoard_Screen.messageHandler.sendEmptyMessage(2316);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dashboard.isFinishing());
        dashboard.onBackPressed();
        DashBoard_Screen.messageHandler.sendEmptyMessage(2316);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void playNowOpensTheHighestTableTheChipsCoverFiveTimes() {
        // Each balance is paired with the boot of the table Play Now must pick. 50000 covers 5 ×
        // 10000, but 49999 drops to 5000. At 2500, 600 and 500 the 500 table is picked, even
        // though 500 and 600 are below five times its boot.
        long[] chips = {50000, 49999, 2500, 600, 500};
        long[] boots = {10000, 5000, 500, 500, 500};
        for (int i = 0; i < chips.length; i++) {
            PreferenceManager.setChips(chips[i]);
            assertEquals(PlayingActivity.class.getName(), opens(dashboard.playNowFrame));
            assertEquals("chips " + chips[i], boots[i], dashboard.gameData.bootValue);
        }
        // 499 is below the smallest boot, so no table starts and the "Out of Chips" dialog shows
        // instead.
        PreferenceManager.setChips(499);
        dashboard.playNowFrame.performClick();
        assertEquals(null, shadowOf(dashboard).getNextStartedActivity());
        assertEquals("Out of Chips", latestDialogTitle());
    }

    @Test
    public void shareAndRateOpenTheirPagesOnlineAndTellOfNoInternetOffline() {
        dashboard.shareFrame.performClick();
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        // Share starts a chooser wrapping an ACTION_SEND intent with the app's store link in its
        // text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com"));
        dashboard.rateFrame.performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(dashboard).getNextStartedActivity().getAction());
        // Rate opens an ACTION_VIEW page and records Rate_Us as true.
        assertTrue(PreferenceManager.prefs.getBoolean("Rate_Us", false));

        goOffline();
        Dialog[] shown = new Dialog[2];
        View[] buttons = {dashboard.shareFrame, dashboard.rateFrame};
        for (int i = 0; i < 2; i++) {
            // The reset makes getLatestDialog() return the dialog from this click and not an
            // earlier one.
            ShadowDialog.reset();
            buttons[i].performClick();
            assertEquals(null, shadowOf(dashboard).getNextStartedActivity());
            assertEquals("No Internet Available", latestDialogTitle());
            shown[i] = ShadowDialog.getLatestDialog();
        }
        // OK closes its own dialog, not the later one
        shown[0].findViewById(R.id.btn_buy).performClick();
        assertFalse(shown[0].isShowing());
        assertTrue(shown[1].isShowing());
    }

    @Test
    public void theShareQuestIsCreditedOnlyAfterSevenTicksOfTheShareTimer() throws Exception {
        dashboard.shareFrame.performClick();
        // A pause and resume right after sharing must not credit the quest, because the share
        // timer has not yet reached seven ticks.
        controller.pause().resume();
        assertEquals(0, PreferenceManager.prefs.getInt("quest_share", 0));

        dashboard.shareFrame.performClick();
        // Polls with real sleeps for up to 100 × 100 ms = 10 s. The timer advances on real time,
        // not on the paused looper.
        for (int wait = 0; wait < 100 && dashboard.gameData.shareTimerTicks < 7; wait++) {
            Thread.sleep(100);
        }
        // Resuming after at least seven ticks credits both the overall share quest and today's
        // share quest.
        controller.pause().resume();
        assertEquals(1, PreferenceManager.prefs.getInt("quest_share", 0));
        assertEquals(1, PreferenceManager.prefs.getInt("quest_share_today", 0));
    }
}
