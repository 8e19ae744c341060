/*
 * getInstance creates a CollisionMapVariant on its first call and returns that same object on
 * every later call.
 */
package unnamed;

public abstract class ProviderHolder {

    private static ProviderHolder instance;

    public static ProviderHolder getInstance() {
        if (instance == null) {
            instance = new CollisionMapVariant();
        }
        return instance;
    }
}
