// Stands for Universal Image Loader's log helper L (shrunk name c.e.a.c.a_2); hands on to
// com.nostra13.universalimageloader.utils.L.
package c.e.a.c;

import android.util.Log;

import com.nostra13.universalimageloader.utils.L;

public final class a_2 {

    /** A warning. */
    public static void a(String message) {
        L.w(message);
    }

    /** A message at the given android.util.Log priority, with its throwable if any. */
    public static void a(int priority, Throwable throwable, String message, Object[] args) {
        String text = message == null ? "" : message;
        if (priority >= Log.ERROR) {
            L.e(throwable, text, args);
        } else {
            if (throwable != null) {
                text = text + "\n" + Log.getStackTraceString(throwable);
            }
            if (priority == Log.WARN) {
                L.w(text, args);
            } else if (priority == Log.INFO) {
                L.i(text, args);
            } else {
                L.d(text, args);
            }
        }
    }
}
