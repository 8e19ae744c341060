package unnamed;

/**
 * Type of WavLoadThreadFactory.audioCache, the cache of loaded sound data; the code
 * declares the field and uses no member of it.
 */
public class AudioCache {
}
