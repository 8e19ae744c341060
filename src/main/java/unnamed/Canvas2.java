package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * One HTTPS request: the connection, its method and headers, and an optional body. prepare sends
 * the method, headers and body once; isPending then waits for the response and getResult reads it.
 */
public class Canvas2 {

    final HttpsURLConnection connection;

    final HttpMethod method;

    final RequestHeaders requestHeaders;

    RequestBody body;

    boolean prepared;

    /**
     * Unless trustAll is set, the connection gets LenientSslFactory's sockets, as HttpFetcher's
     * connections do.
     */
    public Canvas2(URL url, HttpMethod method, RequestHeaders headers, boolean trustAll) throws IOException {
        this.connection = (HttpsURLConnection) url.openConnection();
        if (!trustAll) {
            if (LenientSslFactory.instance == null) {
                LenientSslFactory.instance = new LenientSslFactory();
            }

            this.connection.setSSLSocketFactory(LenientSslFactory.instance);
        }

        this.method = method;
        this.requestHeaders = headers == null ? new RequestHeaders() : headers;
    }

    /** The body goes out with prepare, for methods that carry one. */
    public void send(RequestBody body, byte flag) {
        if (this.prepared) {
            throw new IllegalStateException("");
        }

        this.body = body;
    }

    public RequestHeaders checkState() {
        return this.requestHeaders;
    }

    public static void prepare(Canvas2 request, byte flag) throws IOException {
        if (request.prepared) {
            return;
        }

        request.connection.setRequestMethod(request.method.name);
        boolean withBody = request.method.hasBody() && request.body != null;
        if (withBody) {
            RequestHeaders.setContentType(request.requestHeaders, request.body.getContentType(), (byte) 0);
        }

        RequestHeaders.applyAllHeaders(request.requestHeaders, request.connection);
        if (withBody) {
            byte[] bytes = request.body.getBodyBytes();
            request.connection.setDoOutput(true);
            request.connection.setFixedLengthStreamingMode(bytes.length);
            try (OutputStream out = request.connection.getOutputStream()) {
                out.write(bytes);
            }
        }

        request.prepared = true;
    }

    /** Prepares the request if needed and connects; true while no response code has come. */
    public static boolean isPending(Canvas2 request, int flag) throws IOException {
        return ConnectionProbe.checkConnectionClosed(request);
    }

    public RestResponse getResult(byte flag) throws IOException {
        return new RestResponse(this.connection);
    }
}
