package c.c.a.d;

import com.google.ads.mediation.AbstractAdViewAdapter;

/**
 * Holds a reference to the adapter.
 */
public final class h_2 {

    /**
     * Set once at construction; this class only holds the reference.
     */
    public final AbstractAdViewAdapter a;

    public h_2(AbstractAdViewAdapter adapter) {
        a = adapter;
    }
}
