// Stands for Universal Image Loader's WeakMemoryCache (shrunk name c.e.a.a.b.b.c_2).
package c.e.a.a.b.b;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;

public class c_2 extends WeakMemoryCache {
}
