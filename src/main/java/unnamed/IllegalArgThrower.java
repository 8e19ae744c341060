package unnamed;

public final class IllegalArgThrower {
    /**
     * Always throws. The message is the text followed by the decimal value.
     */
    public static void throwIllegalArgument(String message, int value) {
        String text = new StringBuilder(message).append(value).toString();
        throw new IllegalArgumentException(text);
    }
}
