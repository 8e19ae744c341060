package unnamed;

/**
 * The queue of reflection checks waiting to be answered.
 */
public final class ReflectionTable {

    static CircularNodeList store = new CircularNodeList();
}
