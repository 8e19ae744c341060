package unnamed;

/**
 * Static home of the row list the current database find opcodes step through
 * (NameCodec.pendingIterator walks it); null when the last find matched no group.
 */
public class ModelBuilder {

    static java.util.List currentList;

    ModelBuilder() {
    }
}
