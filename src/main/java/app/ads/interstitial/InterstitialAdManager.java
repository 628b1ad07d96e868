package app.ads.interstitial;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import c.c.b.a.a.i;
import c.c.b.a.h.a.fw1;

import utils.PreferenceManager;

/**
 * Manages interstitial ad lifecycle: loading, checking readiness, and displaying.
 * Delegates ad events to its app.game.ads.InterstitialAdListener.
 */
public class InterstitialAdManager {
    public Context context;
    public i interstitial;
    public boolean adReady;
    /**
     * Set only by showAd after a show; the listener's close handler runs it and sets it back to
     * null.
     */
    public InterstitialCallback pendingCallback;
    public app.game.ads.InterstitialAdListener listener;
    /**
     * Overwritten in the constructor with the resource string.
     */
    public String adUnitId = "";

    /**
     * Callback kept while an interstitial is showing and handled when it is closed.
     */
    public interface InterstitialCallback {
    }

    public InterstitialAdManager(Context context, app.game.ads.InterstitialAdListener listener) {
        this.context = context;
        this.listener = listener;
        Log.e(">>> examplestudio >>> Inrestial Ads >>> ", " inrestial_id ::" + context.getString(AnalyticsTracker.inrestial_id));
        adUnitId = context.getString(AnalyticsTracker.inrestial_id);
        interstitial = new i(context);
        interstitial.a(adUnitId);
        interstitial.a(new InterstitialAdListener(this));
        // The first request goes out at construction. Without a network nothing is requested until
        // a later loadAd or isAdReady call.
        loadAd();
    }

    /**
     * Check network connectivity.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // False when there is no active network.
        return connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * Check if an interstitial ad is ready to display.
     */
    public boolean isAdReady() {
        try {
            if (isNetworkAvailable(context) && interstitial != null) {
                // Asking for readiness also requests a load when none is ready; the return
                // reflects the state right after that request.
                if (!interstitial.a()) {
                    loadAd();
                }
                return interstitial.a();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // False with no network, a null interstitial, or any exception.
        return false;
    }

    /**
     * Load a new interstitial ad request.
     */
    public void loadAd() {
        try {
            // Without a network no request is made and no listener event fires, so adReady keeps
            // its old value.
            if (isNetworkAvailable(context) && interstitial != null) {
                Log.e(">>> examplestudio >>> Inrestial Ads >>> ", " loadAS");
                c.c.b.a.a.d_2.a_2 builder = new c.c.b.a.a.d_2.a_2();
                fw1 request = new fw1(builder.a);
                interstitial.a.a(request);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Show the interstitial ad if one is loaded.
     * @param message text passed on to the event listener
     * @param callback handled when the ad is closed
     */
    public void showAd(String message, InterstitialCallback callback) {
        try {
            // If nothing is loaded, the callback is dropped and the listener is not told; the
            // caller must go on by itself. A null interstitial throws here and is caught.
            if (interstitial.a()) {
                interstitial.a.c();
                // A new callback replaces any earlier one still pending.
                pendingCallback = callback;
                listener.onAdShown(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
