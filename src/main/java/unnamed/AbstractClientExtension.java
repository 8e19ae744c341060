package unnamed;

import java.util.Hashtable;

public abstract class AbstractClientExtension implements ClientExtensionsProvider {

    // Construction always fails with an undeclared checked exception.
    public AbstractClientExtension() {
        try {
            // The checked Exception escapes undeclared because rethrow's cast to T is erased.
            throw new Exception();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Callers always receive null.
     */
    public Hashtable getClientExtensions() {
        return null;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
