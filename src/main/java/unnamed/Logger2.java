package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The shared logger of the library and game code. Nothing here throws: a rejected argument or
 * failed check is logged and the caller goes on.
 */
public final class Logger2 {
    private static final Logger LOG = Logger.getLogger("unnamed");

    public static void log(String message) {
        LOG.info(message);
    }

    public static void warn(String message) {
        LOG.warning(message);
    }

    public static void error(String message) {
        LOG.severe(message);
    }

    public static void fail(String message) {
        LOG.severe(message);
    }

    public static void invalidArgument(String message) {
        LOG.log(Level.SEVERE, "Invalid argument: {0}", message);
    }

    public static void illegalArgument(String message) {
        invalidArgument(message);
    }
}
