package unnamed;

/**
 * What builds a component's override sprite (PooledCache.loadModel hands it to
 * ByteStream.resolveOverride). The tree uses no member of it.
 */
public class BufferFactory {
}
