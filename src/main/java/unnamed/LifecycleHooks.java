/*
 * Provides three static hooks whose bodies are empty, so calling them has no effect.
 */
package unnamed;

public class LifecycleHooks {
	public static void onStart(int ignored) {
	}

	public static void onStop(int ignored) {
	}

	public static void onReset(int ignored) {
	}
}
