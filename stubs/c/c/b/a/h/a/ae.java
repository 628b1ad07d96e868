// Stands for AdMob's internal interstitial listener that receives the ad's metadata (shrunk name
// c.c.b.a.h.a.ae).
package c.c.b.a.h.a;

import android.os.Bundle;

public interface ae {
    void a(Bundle metadata);
}
