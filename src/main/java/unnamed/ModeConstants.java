/*
 * Holds five int mode constants and a static accessor for a Canvas2's requestHeaders; the
 * constructor always throws Error.
 */
package unnamed;

public class ModeConstants {
	public static final int MODE_21 = 21;
	public static final int MODE_3 = 3;
	public static final int MODE_2 = 2;
	public static final int MODE_1 = 1;
	public static final int MODE_0 = 0;

	ModeConstants() throws Throwable {
		throw new Error();
	}

	public static RequestHeaders getSceneState(Canvas2 canvas) {
		if (canvas == null) {
			canvas.checkState();
		}
		// Returns the field directly, so a non-null canvas yields whatever requestHeaders it
		// currently holds, including null.
		return canvas.requestHeaders;
	}
}
