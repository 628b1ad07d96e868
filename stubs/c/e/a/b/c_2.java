// Stands for Universal Image Loader's ImageLoader (shrunk name c.e.a.b.c_2); hands on to
// com.nostra13.universalimageloader.core.ImageLoader.
package c.e.a.b;

import com.nostra13.universalimageloader.core.ImageLoader;

public class c_2 extends ImageLoader {

    private static volatile c_2 instance;

    /** The loader's single instance. */
    public static c_2 a() {
        if (instance == null) {
            synchronized (c_2.class) {
                if (instance == null) {
                    instance = new c_2();
                }
            }
        }
        return instance;
    }

    /** Initialises the loader with the configuration; a second call is ignored by the library. */
    public synchronized void a(d_2 configuration) {
        init(configuration.configuration);
    }
}
