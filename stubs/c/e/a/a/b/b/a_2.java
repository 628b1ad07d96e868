// Stands for Universal Image Loader's FuzzyKeyMemoryCache (shrunk name c.e.a.a.b.b.a_2).
package c.e.a.a.b.b;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.FuzzyKeyMemoryCache;

import java.util.Comparator;

public class a_2 extends FuzzyKeyMemoryCache {
    public a_2(MemoryCache cache, Comparator<String> keyComparator) {
        super(cache, keyComparator);
    }
}
