// Stands for the image loader's executor factory (shrunk name c.c.b.a.e.m.r); hands on to
// Universal Image Loader's DefaultConfigurationFactory.createExecutor.
package c.c.b.a.e.m;

import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.concurrent.Executor;

public final class r {
    public static Executor a(int threadPoolSize, int threadPriority, QueueProcessingType tasksProcessingType) {
        return DefaultConfigurationFactory.createExecutor(threadPoolSize, threadPriority, tasksProcessingType);
    }
}
