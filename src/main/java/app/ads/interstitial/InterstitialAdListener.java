package app.ads.interstitial;

import android.util.Log;

import app.game.tasks.ScreenLauncher;

import com.cytavan.cardgame29.R;

import utils.PreferenceManager;

/**
 * AdMob interstitial ad listener — receives ad lifecycle events
 * and delegates to InterstitialAdManager and its event listener.
 */
public class InterstitialAdListener extends c.c.b.a.a.b_2 {
    /**
     * Every event casts manager.listener to PreferenceManager.InterstitialEvents; any other
     * listener type throws ClassCastException.
     */
    public final InterstitialAdManager manager;

    public InterstitialAdListener(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void a() {
        manager.adReady = false;
        // The waiting activity starts before the closed events fire. Clearing the callback means
        // it starts at most once.
        if (manager.pendingCallback != null) {
            // Start the activity that was waiting for the ad to close
            ScreenLauncher.LaunchTask.AdTask.StartActivityCallback callback =
                    (ScreenLauncher.LaunchTask.AdTask.StartActivityCallback) manager.pendingCallback;
            // pendingCallback must be a StartActivityCallback; any other InterstitialCallback
            // throws ClassCastException here.
            callback.this$2.this$1.this$0.activity.startActivity(callback.val$a);
            callback.this$2.this$1.this$0.activity.overridePendingTransition(R.anim.from_toptobottom, R.anim.none);
            manager.pendingCallback = null;
        }
        ((PreferenceManager.InterstitialEvents) manager.listener).onInterstitialClosed();
        ((PreferenceManager.InterstitialEvents) manager.listener).afterInterstitialClosed();
        // A new request goes out right after closing so the next show can find an ad loaded.
        manager.loadAd();
    }

    @Override
    public void a(int i) {
        Log.e(">>> examplestudio >>> Inrestial Ads >>> ", " onAdFailedToLoad :: " + i);
        // No retry here; the next request comes from loadAd or isAdReady.
        manager.adReady = false;
        ((PreferenceManager.InterstitialEvents) manager.listener).onInterstitialUnavailable();
    }

    @Override
    public void d() {
        ((PreferenceManager.InterstitialEvents) manager.listener).onInterstitialLoaded();
        // adReady turns true only after onInterstitialLoaded returns, so the listener still sees
        // the old value during that call.
        manager.adReady = true;
        Log.e(">>> examplestudio >>> Inrestial Ads >>> ", " onAdLoaded");
    }

    @Override
    public void e() {
        Log.e(">>> examplestudio >>> Inrestial Ads >>> ", " onAdOpened");
        manager.adReady = false;
        ((PreferenceManager.InterstitialEvents) manager.listener).onInterstitialUnavailable();
        ((PreferenceManager.InterstitialEvents) manager.listener).onInterstitialOpened();
    }

    @Override
    public void l() {
        manager.adReady = false;
        Log.e(">>> examplestudio >>> Inrestial Ads >>> ", " onAdClicked");
    }
}
