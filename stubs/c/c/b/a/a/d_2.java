// Stands for AdMob's AdRequest and its Builder (shrunk names c.c.b.a.a.d_2, d_2.a_2). Plain stand-in.
package c.c.b.a.a;

import android.os.Bundle;

public final class d_2 {

    /** AdRequest.Builder. */
    public static final class a_2 {
        /** The request's extras. */
        public final Bundle a = new Bundle();
    }
}
