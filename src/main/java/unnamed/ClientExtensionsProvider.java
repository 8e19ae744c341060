package unnamed;

import java.util.Hashtable;

/**
 * Supplies the extensions a TLS client offers in its hello.
 */
public interface ClientExtensionsProvider {
    Hashtable getClientExtensions();
}
