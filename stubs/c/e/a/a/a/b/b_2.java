// Stands for Universal Image Loader's UnlimitedDiskCache (shrunk name c.e.a.a.a.b.b_2).
package c.e.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

import java.io.File;

public class b_2 extends UnlimitedDiskCache implements c.e.a.a.a.a_2 {
    public b_2(File cacheDir, File reserveCacheDir, FileNameGenerator fileNameGenerator) {
        super(cacheDir, reserveCacheDir, fileNameGenerator);
    }
}
