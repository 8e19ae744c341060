/*
 * Abstract type whose shown factory, nullInstance, always returns null.
 */
package unnamed;

public abstract class UiManager {
    public static UiManager nullInstance() {
        return null;
    }
}
