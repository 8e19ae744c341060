package unnamed;

/**
 * Target that accepts client properties.
 */
public interface ClientPropertyTarget {

    /**
     * Puts {@code value} as a client property, or {@code null} when it equals {@code current}.
     *
     * @param prop    the property key
     * @param value   the new value of that property
     * @param current the value compared against
     */
    default void putFlagIfChanged(Object prop, boolean value, boolean current) {
        // The conditional has type Boolean, so the null branch is not unboxed; a changed value is
        // stored boxed.
        putClientProperty(prop, value == current ? null : value);
    }

    void putClientProperty(Object prop, Object value);
}
