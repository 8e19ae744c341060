package unnamed;

import javax.net.ssl.SSLSession;

/**
 * A TLS session of a game connection, closed with its connection.
 */
public abstract class SessionHandle implements SSLSession {

    abstract void close();
}
