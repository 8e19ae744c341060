/*
 * Holds two static int values; its constructor always throws Error, so it is never instantiated.
 */
package unnamed;

public class ClientConstants {
	static final int CONSTANT_ONE = 1;

	public static int DEFAULT_SEED = -1215496653;

	ClientConstants() throws Throwable {
		throw new Error();
	}
}
