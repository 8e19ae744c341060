package unnamed;

/**
 * A layout node whose size is kept in stored form; PooledModel.getSizeScaled reads it back as
 * size * -653325445.
 */
public class LayoutNode {
    int size;
}
