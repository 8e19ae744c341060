package unnamed;

import java.io.IOException;
import java.net.Socket;

/**
 * Fixed status values pairing a numeric HTTP code with a separate index. Both are stored
 * multiplied by a constant.
 */
public class HttpStatus {
    public static final int CODE_LIMIT = 85;
    static final HttpStatus OK = new HttpStatus(0, 200);
    static final HttpStatus BAD_REQUEST = new HttpStatus(2, 400);
    static final HttpStatus UNAUTHORIZED = new HttpStatus(5, 401);
    static final HttpStatus FORBIDDEN = new HttpStatus(1, 403);
    static final HttpStatus CONFLICT = new HttpStatus(4, 409);
    static final HttpStatus TOO_MANY_REQUESTS = new HttpStatus(3, 429);
    final int index;
    final int code;

    HttpStatus(int index, int code) {
        this.index = index * 1213233459;
        this.code = code * -125280867;
    }

    /**
     * IOException propagates unchanged; only a RuntimeException is rewrapped.
     */
    public static SocketStream openConnection(Socket socket, int first, int second, int check) throws IOException {
        try {
            return new SocketConnection(socket, first, second);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "tt.ar()");
        }
    }

    /**
     * statusCode, httpCode, code and codeAt all return the same value; codeAt ignores check.
     */
    int statusCode() {
        return this.code * -1175711563;
    }

    int httpCode() {
        return this.code * -1175711563;
    }

    int code() {
        return this.code * -1175711563;
    }

    int codeAt(int check) {
        try {
            return this.code * -1175711563;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "tt.ax()");
        }
    }
}
