/*
 * Abstract list node that carries a size hint fixed at construction, while subclasses decide how
 * the cached object is held and returned through the abstract accessors.
 */
package unnamed;

public abstract class CacheEntry extends ListNode {

    final int sizeHint;

    CacheEntry(int sizeHint) {
        this.sizeHint = sizeHint;
    }

    abstract boolean isValid();

    abstract Object getValue();

    abstract Object getReferent();

    abstract Object getContent();

    abstract boolean isCacheable();

    abstract boolean isSoft();

    abstract Object getCached();

    abstract Object getObject();
}
