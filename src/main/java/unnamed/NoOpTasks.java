/*
 * Offers a static run method that does nothing when called.
 */
package unnamed;

public final class NoOpTasks {
	public static void run() {
	}
}
