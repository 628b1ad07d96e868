// Stands for Universal Image Loader's fuzzy memory-cache key comparator (shrunk name c.e.a.c.b_2);
// hands on to MemoryCacheUtils.createFuzzyKeyComparator().
package c.e.a.c;

import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.Comparator;

public final class b_2 implements Comparator<String> {

    private final Comparator<String> comparator = MemoryCacheUtils.createFuzzyKeyComparator();

    @Override
    public int compare(String key1, String key2) {
        return comparator.compare(key1, key2);
    }
}
