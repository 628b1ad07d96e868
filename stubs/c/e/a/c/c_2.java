// Stands for Universal Image Loader's StorageUtils (shrunk name c.e.a.c.c_2).
package c.e.a.c;

import android.content.Context;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public final class c_2 {

    /** The app's cache folder, on external storage when preferred and available. */
    public static File a(Context context, boolean preferExternal) {
        return StorageUtils.getCacheDirectory(context, preferExternal);
    }
}
