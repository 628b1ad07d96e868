// Stands for Universal Image Loader's ImageLoaderConfiguration and its Builder (shrunk names
// c.e.a.b.d_2, d_2.b_2); hands on to com.nostra13.universalimageloader.core.ImageLoaderConfiguration.
package c.e.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.ImageDecoder;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.concurrent.Executor;

public final class d_2 {

    /** The library's configuration, built from the builder's fields. */
    public final ImageLoaderConfiguration configuration;

    /** The second argument is the library's construction marker; it is not read. */
    public d_2(b_2 builder, Object marker) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(builder.a)
                .threadPoolSize(builder.k)
                .threadPriority(builder.l)
                .tasksProcessingOrder(builder.n);
        // Executors count as the caller's own only when the flags say so; otherwise the library
        // makes its defaults from the same pool size, priority and processing type.
        if (builder.i && builder.g != null) {
            config.taskExecutor(builder.g);
        }
        if (builder.j && builder.h != null) {
            config.taskExecutorForCachedImages(builder.h);
        }
        if (builder.r != null) {
            // Already wrapped in the fuzzy-key cache when multiple sizes are denied.
            config.memoryCache(builder.r);
        } else {
            if (builder.o != 0) {
                config.memoryCacheSize(builder.o);
            }
            if (builder.m) {
                config.denyCacheImageMultipleSizesInMemory();
            }
        }
        if (builder.s != null) {
            config.diskCache(builder.s);
        } else {
            if (builder.p > 0L) {
                config.diskCacheSize((int) builder.p);
            }
            if (builder.q > 0) {
                config.diskCacheFileCount(builder.q);
            }
            if (builder.t != null) {
                config.diskCacheFileNameGenerator(builder.t);
            }
        }
        if (builder.u != null) {
            config.imageDownloader(builder.u);
        }
        if (builder.v != null) {
            config.imageDecoder(builder.v);
        }
        if (builder.w != null) {
            config.defaultDisplayImageOptions(builder.w.options);
        }
        if (builder.x) {
            config.writeDebugLogs();
        }
        configuration = config.build();
    }

    /** ImageLoaderConfiguration.Builder with its fields open; the defaults are the library's. */
    public static class b_2 {
        public Context a;
        public Executor g;
        public Executor h;
        public boolean i;
        public boolean j;
        public int k = ImageLoaderConfiguration.Builder.DEFAULT_THREAD_POOL_SIZE;
        public int l = ImageLoaderConfiguration.Builder.DEFAULT_THREAD_PRIORITY;
        public boolean m;
        public QueueProcessingType n = ImageLoaderConfiguration.Builder.DEFAULT_TASK_PROCESSING_TYPE;
        public int o;
        public long p;
        public int q;
        public MemoryCache r;
        public c.e.a.a.a.a_2 s;
        public c.e.a.a.a.c.a_2 t;
        public ImageDownloader u;
        public ImageDecoder v;
        public c.e.a.b.b_2 w;
        public boolean x;

        public b_2(Context context) {
            a = context.getApplicationContext();
        }
    }
}
