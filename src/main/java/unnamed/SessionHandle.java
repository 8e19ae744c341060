package unnamed;

import java.security.cert.Certificate;
import javax.net.ssl.SSLSession;

/**
 * A TLS session of a game connection, closed with its connection.
 */
public abstract class SessionHandle implements SSLSession {

    abstract void close();

    /**
     * The socket this session belongs to (ProtocolUtil.getPeerCertificates reads its certificates).
     */
    Stream2 outer;

    Certificate[] getCertificates() {
        return this.outer.certificates;
    }
}
