// Stands for Universal Image Loader's BaseImageDownloader (shrunk name c.e.a.b.h.a_2).
package c.e.a.b.h;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

public class a_2 extends BaseImageDownloader {
    public a_2(Context context) {
        super(context);
    }
}
