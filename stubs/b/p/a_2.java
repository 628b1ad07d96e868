// Stands for the multidex library's MultiDex (shrunk name b.p.a_2): install has nothing to do from
// API 21 on, where the platform loads every dex file.
package b.p;

import android.content.Context;

public final class a_2 {
    /** Installs the secondary dex files. */
    public static void b(Context context) {
    }
}
