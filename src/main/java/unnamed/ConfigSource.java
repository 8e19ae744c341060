/*
 * Declares a source that reports a list of names and whether it is currently valid.
 */
package unnamed;

public interface ConfigSource {
    String[] names();

    boolean isValid();

}
