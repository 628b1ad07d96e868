/*
 * When its a() callback fires, reads a Bundle through the adapter's e field and passes it to the
 * adapter's f field cast to ae.
 */
package c.c.a.d;

import android.os.Bundle;

import c.c.b.a.a.i;
import c.c.b.a.h.a.ae;

import com.google.ads.mediation.AbstractAdViewAdapter;

/**
 * Passes the adapter's interstitial bundle on to the adapter's listener.
 */
public final class g_2 extends c.c.b.a.a.u.a_2 {

    public final AbstractAdViewAdapter a;

    public g_2(AbstractAdViewAdapter adapter) {
        a = adapter;
    }

    @Override
    public final void a() {
        i adInstance = a.e;
        // If either field is null, the call is skipped, since both fields are dereferenced.
        if (adInstance != null && a.f != null) {
            Bundle bundle = adInstance.a.a();
            ((ae) a.f).a(bundle);
        }
    }
}
