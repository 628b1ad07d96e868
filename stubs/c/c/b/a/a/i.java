// Stands for AdMob's InterstitialAd (shrunk name c.c.b.a.a.i). Plain stand-in: there is no ad
// server, so every load ends through the listener's failed event with "no fill" and nothing shows.
package c.c.b.a.a;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import c.c.b.a.h.a.fw1;

public final class i {

    /** The ad client behind the interstitial. */
    public final a_2 a;

    /**
     * The context is ignored.
     */
    public i(Context context) {
        a = new a_2();
    }

    /** The ad unit id. */
    public void a(String adUnitId) {
        a.adUnitId = adUnitId;
    }

    /** The listener of the ad's events. */
    public void a(b_2 listener) {
        a.listener = listener;
    }

    /** Whether an ad is loaded. */
    public boolean a() {
        return a.loaded;
    }

    /** The interstitial's ad client: loads, shows and holds the ad's metadata. */
    public static final class a_2 {
        /** AdRequest.ERROR_CODE_NO_FILL */
        public static final int NO_FILL = 3;

        String adUnitId;
        b_2 listener;
        boolean loaded;
        private final Bundle metadata = new Bundle();

        /** Requests an ad; with no ad server the request ends on the main thread as "no fill". */
        public void a(fw1 request) {
            Log.i("Ads", "No ad server: unit " + adUnitId + " has no fill");
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    loaded = false;
                    if (listener != null) {
                        listener.a(NO_FILL);
                    }
                }
            });
        }

        /** Shows the loaded ad; with none loaded nothing shows. */
        public void c() {
            // Nothing is displayed even when loaded, whereas AdMob's interstitial shows the ad.
            if (!loaded) {
                Log.w("Ads", "The interstitial has not loaded");
            }
        }

        /** The loaded ad's metadata; empty while no ad is loaded. */
        public Bundle a() {
            // Always the same empty Bundle here; AdMob fills it with the loaded ad's metadata.
            return metadata;
        }
    }
}
