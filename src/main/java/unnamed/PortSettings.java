package unnamed;

/**
 * Static home of the world's second port (443, or 50000 plus the world id), stored multiplied by
 * -140867557 when a world is selected.
 */
public class PortSettings {
    static int count;

    PortSettings() throws Throwable {
        throw new Error();
    }
}
