/*
 * Defines six HTTP status constants, each pairing a small index with a numeric status code, and a
 * factory that wraps a Socket in a SocketConnection returned as a SocketStream. Both fields store
 * their constructor argument multiplied by a constant, and statusCode, httpCode, code and getCode
 * all return code multiplied by the same second constant.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;

public class HttpStatus {
    public static final int CODE_LIMIT = 85;
    static final HttpStatus CODE_A = new HttpStatus(0, 200);
    static final HttpStatus CODE_B = new HttpStatus(2, 400);
    static final HttpStatus CODE_C = new HttpStatus(5, 401);
    static final HttpStatus CODE_D = new HttpStatus(1, 403);
    static final HttpStatus CODE_E = new HttpStatus(4, 409);
    static final HttpStatus CODE_F = new HttpStatus(3, 429);
    final int index;
    final int code;

    HttpStatus(int index, int code) {
        this.index = index * 1213233459;
        this.code = code * -125280867;
    }

    public static SocketStream openConnection(Socket socket, int first, int second, int check) throws IOException {
        try {
            // RuntimeExceptions from building the connection are rethrown through
            // MapRegion3.wrapException with the tag "tt.ar()"; IOException passes through
            // unchanged.
            return new SocketConnection(socket, first, second);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "tt.ar()");
        }
    }

    int statusCode() {
        return this.code * -1175711563;
    }

    int httpCode() {
        return this.code * -1175711563;
    }

    int code() {
        return this.code * -1175711563;
    }

    int getCode(int check) {
        try {
            return this.code * -1175711563;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "tt.ax()");
        }
    }
}
