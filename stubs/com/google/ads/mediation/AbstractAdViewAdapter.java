// Stands for AdMob's mediation AbstractAdViewAdapter: holds the interstitial (e) and its listener (f).
// Plain stand-in.
package com.google.ads.mediation;

import c.c.b.a.a.i;

public class AbstractAdViewAdapter {
    /** The interstitial. */
    public i e;
    /** The interstitial's mediation listener. */
    public Object f;
}
