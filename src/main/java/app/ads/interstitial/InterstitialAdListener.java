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
     * Every event goes on to manager.listener, the app.game.ads.InterstitialAdListener that
     * PreferenceManager hands in.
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
            callback.adTask.launchTask.launcher.activity.startActivity(callback.intent);
            callback.adTask.launchTask.launcher.activity.overridePendingTransition(R.anim.from_toptobottom, R.anim.none);
            manager.pendingCallback = null;
        }
        manager.listener.onAdClosed();
        // A new request goes out right after closing so the next show can find an ad loaded.
        manager.loadAd();
    }

    @Override
    public void a(int i) {
        Log.e(">>> examplestudio >>> Inrestial Ads >>> ", " onAdFailedToLoad :: " + i);
        // No retry here; the next request comes from loadAd or isAdReady.
        manager.adReady = false;
        manager.listener.onAdFailedToLoad();
    }

    @Override
    public void d() {
        manager.listener.onAdLoaded();
        // adReady turns true only after onAdLoaded returns, so the listener still sees
        // the old value during that call.
        manager.adReady = true;
        Log.e(">>> examplestudio >>> Inrestial Ads >>> ", " onAdLoaded");
    }

    @Override
    public void e() {
        Log.e(">>> examplestudio >>> Inrestial Ads >>> ", " onAdOpened");
        manager.adReady = false;
        manager.listener.onAdFailedToLoad();
        manager.listener.onAdOpened();
    }

    @Override
    public void l() {
        manager.adReady = false;
        Log.e(">>> examplestudio >>> Inrestial Ads >>> ", " onAdClicked");
    }
}
