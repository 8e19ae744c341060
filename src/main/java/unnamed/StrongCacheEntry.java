package unnamed;

/**
 * Holds its value by a plain reference, so it stays until LruCache drops or softens the entry.
 * Only soft entries count as cacheable (LruCache makes a hit on one strong again).
 */
public class StrongCacheEntry extends CacheEntry {

    final Object value;

    StrongCacheEntry(Object value, int size) {
        super(size);
        this.value = value;
    }

    @Override
    boolean isValid() {
        return true;
    }

    @Override
    Object getValue() {
        return this.value;
    }

    @Override
    Object getReferent() {
        return this.value;
    }

    @Override
    Object getContent() {
        return this.value;
    }

    @Override
    boolean isCacheable() {
        return false;
    }

    @Override
    boolean isSoft() {
        return false;
    }

    @Override
    Object getCached() {
        return this.value;
    }

    @Override
    Object getObject() {
        return this.value;
    }
}
