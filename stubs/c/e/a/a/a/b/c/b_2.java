// Stands for Universal Image Loader's LruDiskCache (shrunk name c.e.a.a.a.b.c.b_2).
package c.e.a.a.a.b.c;

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

import java.io.File;
import java.io.IOException;

public class b_2 extends LruDiskCache implements c.e.a.a.a.a_2 {
    public b_2(File cacheDir, File reserveCacheDir, FileNameGenerator fileNameGenerator,
               long cacheMaxSize, int cacheMaxFileCount) throws IOException {
        super(cacheDir, reserveCacheDir, fileNameGenerator, cacheMaxSize, cacheMaxFileCount);
    }
}
