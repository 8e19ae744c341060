package unnamed;

/**
 * Holds only an empty static method and no state.
 */
final public class NoOp2 {

    /**
     * No operation placeholder
     */
    public static void doNothing() {
    }
}
