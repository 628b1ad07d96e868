/*
 * Tests that a.a() on a g_2 built from an AbstractAdViewAdapter passes one Bundle to the listener
 * in the adapter's f field. The Bundle is the one returned by e.a.a(). The call passes nothing
 * when e or f is unset.
 */
package c.c.a.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Bundle;

import c.c.b.a.a.i;
import c.c.b.a.h.a.ae;

import com.google.ads.mediation.AbstractAdViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdMetadataTest {

    final List<Bundle> received = new ArrayList<Bundle>();
    /**
     * Records each Bundle it receives, so the tests can count calls and compare identity.
     */
    final ae listener = new ae() {
        @Override
        public void a(Bundle metadata) {
            received.add(metadata);
        }
    };

    @Test
    public void theInterstitialsMetadataReachesTheAdaptersListener() {
        AbstractAdViewAdapter adapter = new AbstractAdViewAdapter();
        adapter.e = new i(RuntimeEnvironment.getApplication());
        adapter.f = listener;

        new g_2(adapter).a();

        assertEquals(1, received.size());
        // assertSame requires the very Bundle object returned by e.a.a(), not an equal one.
        assertSame(adapter.e.a.a(), received.get(0));
    }

    @Test
    public void withoutAnInterstitialOrAListenerNothingIsPassed() {
        AbstractAdViewAdapter adapter = new AbstractAdViewAdapter();
        // First call runs with f set and e unset, second with e set and f null. Neither call
        // reaches the listener.
        adapter.f = listener;
        new g_2(adapter).a();

        adapter.e = new i(RuntimeEnvironment.getApplication());
        adapter.f = null;
        new g_2(adapter).a();

        assertEquals(0, received.size());
    }
}
