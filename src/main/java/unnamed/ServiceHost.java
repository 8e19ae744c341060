package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs HTTPS requests on its own named worker threads; each submitted request comes back as a
 * RestRequest holding the future of its response.
 */
public class ServiceHost {

    final ExecutorService executor;

    ServiceHost(final String name, int coreThreads, int maxThreads) {
        final AtomicInteger count = new AtomicInteger();
        this.executor = new ThreadPoolExecutor(coreThreads, maxThreads, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), runnable -> {
            Thread thread = new Thread(runnable, name + " " + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        });
    }

    public RestRequest submit(Canvas2 request, int flag) {
        return new RestRequest(this.executor.submit(new QueryTask(this, request)));
    }

    public RestRequest start(Canvas2 request, int flag) {
        return this.submit(request, flag);
    }

    /** Stops the workers; a request still running is interrupted. */
    public static void shutdown(ServiceHost host, int flag) {
        host.executor.shutdownNow();
    }
}
