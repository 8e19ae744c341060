package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.security.cert.Certificate;
import javax.net.ssl.SSLSocket;

/**
 * A TLS socket of the client's connections, read a byte at a time.
 */
public abstract class Stream2 extends SSLSocket {
    /**
     * The peer's certificates, kept once the handshake is done.
     */
    Certificate[] certificates;

    /**
     * The next byte, 0..255, or -1 at the end of the stream.
     */
    int readByteUnsigned() {
        try {
            return getInputStream().read();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
