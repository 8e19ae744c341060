/*
 * Cache entry that holds its value through a SoftReference, which the garbage collector may clear
 * when memory runs low. Every value accessor returns the referent, or null once it has been
 * cleared. Each boolean query returns true, even after clearing.
 */
package unnamed;

import java.lang.ref.SoftReference;

public class SoftCacheEntry extends CacheEntry {

    SoftReference referent;

    SoftCacheEntry(Object value, int size) {
        super(size);
        this.referent = new SoftReference(value);
    }

    @Override
    boolean isValid() {
        return true;
    }

    @Override
    Object getValue() {
        return this.referent.get();
    }

    @Override
    Object getReferent() {
        return this.referent.get();
    }

    @Override
    Object getContent() {
        return this.referent.get();
    }

    @Override
    boolean isCacheable() {
        return true;
    }

    @Override
    boolean isSoft() {
        return true;
    }

    @Override
    Object getCached() {
        return this.referent.get();
    }

    @Override
    Object getObject() {
        return this.referent.get();
    }
}
