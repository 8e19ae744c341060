package unnamed;

public final class ArgumentFailure {
    /**
     * Always throws. The two values are joined with no separator, and null appears as "null".
     */
    public static void failWith(Object first, Object second) {
        throw new IllegalArgumentException("" + first + second);
    }
}
