package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.LinkedList;
import java.util.Queue;

/**
 * Fetches URLs on its own low-priority thread. openResource queues a ResourceEntry and returns it
 * at once; the entry's data is filled in and its state changed (isStateChanged turns true) when
 * the download ends, with data left null when it failed. The static halfZ is the half depth
 * used by the scene's ray/box tests.
 */
public class HalfZ implements Runnable {
    static int halfZ;

    /**
     * ResourceEntry.state is stored multiplied: state * -929552789 is the plain value.
     */
    static final int STATE_DECODE_INVERSE = 2136102467;

    final Thread thread;
    final Queue<ResourceEntry> requests = new LinkedList<>();
    volatile boolean closed;

    HalfZ() {
        this.thread = new Thread(this);
        this.thread.setPriority(1);
        this.thread.setDaemon(true);
        this.thread.start();
    }

    ResourceEntry openResource(URL url, byte guard) {
        ResourceEntry entry = new ResourceEntry(url);
        synchronized (this) {
            this.requests.add(entry);
            this.notify();
        }
        return entry;
    }

    ResourceEntry open(URL url, byte guard) {
        return this.openResource(url, guard);
    }

    @Override
    public void run() {
        while (!this.closed) {
            ResourceEntry entry;
            synchronized (this) {
                entry = this.requests.poll();
                if (entry == null) {
                    try {
                        this.wait();
                    } catch (InterruptedException e) {
                        // woken to check closed
                    }
                    continue;
                }
            }

            this.fetch(entry);
        }
    }

    /**
     * Reads the whole resource; the state becomes the HTTP-like result (200 read, 404 failed).
     */
    void fetch(ResourceEntry entry) {
        int result = 404;
        try {
            URLConnection connection = entry.url.openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] chunk = new byte[5000];
                for (int n; (n = in.read(chunk)) != -1;) {
                    out.write(chunk, 0, n);
                }
                entry.data = out.toByteArray();
                result = 200;
            }
        } catch (IOException e) {
            entry.data = null;
        }

        entry.state = result * STATE_DECODE_INVERSE;
    }
}
