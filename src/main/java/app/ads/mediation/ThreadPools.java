/*
 * Two shared executors for ad work, created once when the class loads.
 */
package app.ads.mediation;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPools {

    public static final ThreadPoolExecutor defaultExecutor;
    public static final ExecutorService singleThreadExecutor;

    static {
        // A SynchronousQueue holds no tasks, so each task goes to an idle thread or a new one,
        // with no upper limit. Threads beyond the two core threads end after 10 idle seconds.
        defaultExecutor = new ThreadPoolExecutor(2, Integer.MAX_VALUE, 10L, TimeUnit.SECONDS,
                new SynchronousQueue(), new NamedThreadFactory("ClientDefault"));
        // Runs tasks one at a time, in submission order.
        singleThreadExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("ClientSingle"));
    }

}
