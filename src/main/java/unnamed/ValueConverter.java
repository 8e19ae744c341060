/*
 * Contract for parsing a string into a typed value with its type and pattern.
 */
package unnamed;

public interface ValueConverter<V> {
    Class<? extends V> valueType();

    V convert(String value);

    String valuePattern();
}
