// Stands for Universal Image Loader's DiskCache type (shrunk name c.e.a.a.a.a_2).
package c.e.a.a.a;

import com.nostra13.universalimageloader.cache.disc.DiskCache;

public interface a_2 extends DiskCache {
}
