/*
 * A ConfigSource that also exposes a range as long start and end values.
 */
package unnamed;

public interface RangeBounds extends ConfigSource {
    long getStart();

    long getEnd();
}
