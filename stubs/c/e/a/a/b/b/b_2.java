// Stands for Universal Image Loader's LruMemoryCache (shrunk name c.e.a.a.b.b.b_2).
package c.e.a.a.b.b;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

public class b_2 extends LruMemoryCache {
    public b_2(int maxSize) {
        super(maxSize);
    }
}
