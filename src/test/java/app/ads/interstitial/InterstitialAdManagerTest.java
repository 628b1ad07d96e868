/*
 * Robolectric tests of InterstitialAdManager that record every listener callback as a string in
 * heard, so the order and number of events can be checked as one list. Each test builds a manager
 * on the application context and then idles the main looper, because requests and callbacks only
 * run once queued main-thread work is processed. The tests cover a request made with a network, no
 * request without an active network, and the dashboard finishing only after its own ad was
 * recorded as shown and then closed.
 */
package app.ads.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.cytavan.cardgame29.DashBoard_Screen;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.game.ads.InterstitialAdListener;
import utils.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdManagerTest {
    /**
     * JUnit makes a new test instance per method, so each test starts with an empty list.
     */
    final List<String> heard = new ArrayList<>();

    /** Writes down each event the manager passes on. */
    final InterstitialAdListener recorder = new InterstitialAdListener() {
        public void onAdClosed() { heard.add("closed"); }
        public void onAdLoaded() { heard.add("loaded"); }
        public void onAdFailedToLoad() { heard.add("failed"); }
        public void onAdOpened() { heard.add("opened"); }
        public void onAdClicked() { heard.add("clicked"); }
        public void onAdShown(String screen) { heard.add("shown " + screen); }
    };

    /**
     * Runs everything queued on the main looper; without it, the asserted callbacks would not have
     * happened yet.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onlineItRequestsAnAdAndTheListenerHearsThereIsNone() {
        InterstitialAdManager manager = new InterstitialAdManager(RuntimeEnvironment.getApplication(), recorder);
        idle();
        // In the test environment the one request ends in a single failure and never in a load.
        assertEquals("[failed]", heard.toString());
        assertFalse(manager.adReady);

        // Asking again requests again; nothing is shown without an ad
        assertFalse(manager.isAdReady());
        manager.showAd("DashBoard_Screen", null);
        idle();
        // The list grows from one failure to two, so the showAd call made a second request.
        assertEquals("[failed, failed]", heard.toString());
    }

    @Test
    public void offlineNothingIsRequested() {
        Context context = RuntimeEnvironment.getApplication();
        // With no active network the manager never requests, so nothing is heard even after
        // idling.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        InterstitialAdManager manager = new InterstitialAdManager(context, recorder);
        assertFalse(manager.isAdReady());
        idle();
        assertTrue(heard.isEmpty());
    }

    @Test
    public void aCloseAfterADashboardAdSends2316ToTheDashboard() {
        PreferenceManager.currentScreen = "";
        DashBoard_Screen dashboard = Robolectric.buildActivity(DashBoard_Screen.class).setup().get();
        dashboard.onBackPressed();
        // The test then takes the manager from PreferenceManager.serviceHelper.
        InterstitialAdManager manager = PreferenceManager.serviceHelper;

        // Closes of other screens' ads are not passed to the dashboard
        new app.ads.interstitial.InterstitialAdListener(manager).a();
        idle();
        // The dashboard is still running at this point.
        assertFalse(dashboard.isFinishing());

        // Records the dashboard as the screen whose ad was shown, so the next close is routed to
        // it.
        manager.listener.onAdShown("DashBoard_Screen");
        new app.ads.interstitial.InterstitialAdListener(manager).a();
        idle();
        assertTrue(dashboard.isFinishing());
    }
}
