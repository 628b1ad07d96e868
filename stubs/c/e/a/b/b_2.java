// Stands for Universal Image Loader's DisplayImageOptions (shrunk name c.e.a.b.b_2); hands on to
// com.nostra13.universalimageloader.core.DisplayImageOptions.
package c.e.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class b_2 {

    /** The library's options, built from the builder. */
    public final DisplayImageOptions options;

    /** The second argument is the library's construction marker; it is not read. */
    public b_2(b_3 builder, Object marker) {
        options = builder.build();
    }

    /** DisplayImageOptions.Builder. */
    public static class b_3 extends DisplayImageOptions.Builder {
    }
}
