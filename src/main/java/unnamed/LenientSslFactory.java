/*
 * Wraps the platform's default HTTPS socket factory so that each socket it creates has every
 * protocol version it supports turned on. Each createSocket overload asks base for the socket and
 * passes the result through enableAll before returning it. The cipher-suite queries go straight to
 * base. The only state used is base.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * The default TLS socket factory, with every protocol version the platform supports switched on
 * for each socket it makes (certificates are still checked as usual).
 */
public class LenientSslFactory extends SSLSocketFactory {

    static LenientSslFactory instance;

    /**
     * Captured once when the instance is built, so a default factory installed later is not picked
     * up by this instance.
     */
    final SSLSocketFactory base = HttpsURLConnection.getDefaultSSLSocketFactory();

    Socket enableAll(Socket socket) {
        // Sockets that are not SSLSocket instances are returned unchanged.
        if (socket instanceof SSLSocket) {
            SSLSocket ssl = (SSLSocket) socket;
            ssl.setEnabledProtocols(ssl.getSupportedProtocols());
        }

        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return this.base.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return this.base.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // The layered form wraps an already connected socket, so protocols are widened on the new
        // TLS layer returned by base.
        return this.enableAll(this.base.createSocket(socket, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return this.enableAll(this.base.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return this.enableAll(this.base.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return this.enableAll(this.base.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return this.enableAll(this.base.createSocket(address, port, localAddress, localPort));
    }
}
