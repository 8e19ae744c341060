package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

/**
 * Loads ResourceEntry URLs: the subclass opens the connection for the URL's scheme, and
 * processConnection reads the whole body into the entry.
 */
public abstract class UrlFetcher {

    UrlFetcher(int option) {
    }

    abstract void fetch(ResourceEntry resource, int guard) throws IOException;

    abstract void download(ResourceEntry resource) throws IOException;

    /** Five-second connect and read timeouts, no cached copies, one request per connection. */
    void configureConnection(URLConnection connection, byte flag) {
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        connection.setUseCaches(false);
        connection.setRequestProperty("Connection", "close");
    }

    /**
     * Reads the response body into resource.data and marks the entry loaded (state FLAG_A); a
     * failed read throws and leaves the entry as it was.
     */
    static void processConnection(UrlFetcher fetcher, URLConnection connection, ResourceEntry resource, int flag) throws IOException {
        int length = connection.getContentLength();
        ByteArrayOutputStream out = new ByteArrayOutputStream(length > 0 ? length : 4096);
        try (InputStream in = connection.getInputStream()) {
            byte[] chunk = new byte[4096];

            int count;
            while ((count = in.read(chunk)) != -1) {
                out.write(chunk, 0, count);
            }
        }

        resource.data = out.toByteArray();
        resource.state = ResourceEntry.FLAG_A * 1548669991;
    }
}
