/*
 * Checks whether a Canvas2's connection is closed: it prepares the canvas if needed, connects, and
 * treats a response code of -1 as closed.
 */
package unnamed;

import java.io.IOException;

public final class ConnectionProbe {

	ConnectionProbe() {
	}

	public static boolean checkConnectionClosed(Canvas2 canvas) throws IOException {
		if (!canvas.prepared) {
			Canvas2.prepare(canvas, (byte) -103);
		}
		canvas.connection.connect();
		return canvas.connection.getResponseCode() == -1;
	}

	long sentAt;

	long receivedAt;

	long startedAt;

	long finishedAt;

	long elapsedNanos;

	static final String STATUS_KEY = "status";

	static final int MAX_ATTEMPTS = 99;
}
