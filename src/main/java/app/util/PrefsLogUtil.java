/*
 * Static helpers with no shared state: one commits an int preference, one builds an indexed name,
 * one looks up a view by resource name, and one swaps layout params on a view.
 */
package app.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Small shared helpers: committed int preferences, indexed view names and frame layout params.
 */
public class PrefsLogUtil {

    /**
     * commit writes synchronously, so the value is on disk when this returns.
     */
    public static void putInt(SharedPreferences prefs, String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    /**
     * Appends the index to the name, for example "dot" and 1 give "dot1".
     */
    public static String withIndex(String name, int index) {
        return name + index;
    }

    /**
     * The view of the activity whose resource of the given type has this name; null when there is
     * none.
     */
    public static View findViewByName(Activity activity, Resources resources, String name, String type) {
        // getIdentifier returns 0 when no resource has that name and type.
        return activity.findViewById(resources.getIdentifier(name, type, activity.getPackageName()));
    }

    /**
     * Sets params on the view and returns new frame params of the given width, height and gravity.
     */
    public static FrameLayout.LayoutParams layoutParamsFor(View view, FrameLayout.LayoutParams params, int width, int height, int gravity) {
        // The view takes the params passed in. The returned object is a separate instance that no
        // view holds yet.
        view.setLayoutParams(params);
        return new FrameLayout.LayoutParams(width, height, gravity);
    }
}
