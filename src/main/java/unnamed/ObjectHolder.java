package unnamed;

/**
 * Held by CounterCodec in a static slot; nothing reads it yet.
 */
public class ObjectHolder {
}
