// Stands for AdMob's MobileAds (shrunk name c.c.b.a.a.j). Plain stand-in: there is no ad service
// to start.
package c.c.b.a.a;

import android.content.Context;
import android.util.Log;

public final class j {
    /** Initialises the ads service. */
    public static void a(Context context) {
        Log.i("Ads", "Ads stand-in initialised for " + context.getPackageName());
    }
}
