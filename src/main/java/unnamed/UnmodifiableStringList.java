/*
 * Wraps a ProtoList in a read-only view. Reads go straight to the delegate. mergeFrom and the
 * iterators' remove, set and add throw UnsupportedOperationException, as do AbstractList's own
 * mutators since none are overridden.
 */
package unnamed;

import com.google.protobuf.g;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

/**
 * A list view which wraps another {@link ProtoList} and does not permit
 * modification of it.
 */
public class UnmodifiableStringList extends AbstractList<String>
        implements ProtoList, RandomAccess {
    /**
     * Not copied, so changes made directly to the wrapped list show through this view.
     */
    private final ProtoList delegate;

    public UnmodifiableStringList(ProtoList list) {
        delegate = list;
    }

    @Override
    public void mergeFrom(g other) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object getItem(int index) {
        return delegate.getItem(index);
    }

    /**
     * Hands back the delegate's list as is, without a read-only wrapper.
     */
    @Override
    public List<?> asList() {
        return delegate.asList();
    }

    @Override
    public String get(int index) {
        return delegate.get(index);
    }

    @Override
    public int size() {
        return delegate.size();
    }

    /**
     * Wraps the delegate's iterator only so that remove can be rejected; traversal is passed
     * straight through.
     */
    @Override
    public Iterator<String> iterator() {
        return new Iterator<String>() {
            Iterator<String> iterator = delegate.iterator();

            @Override
            public boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public String next() {
                return iterator.next();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }

    /**
     * Returns this same view instead of a new list, so the result still rejects changes.
     */
    @Override
    public ProtoList mutableCopy() {
        return this;
    }

    /**
     * The starting position and its bounds check are left to the delegate's listIterator.
     */
    @Override
    public ListIterator<String> listIterator(final int index) {
        return new ListIterator<String>() {
            ListIterator<String> listIterator = delegate.listIterator(index);

            @Override
            public boolean hasNext() {
                return listIterator.hasNext();
            }

            @Override
            public String next() {
                return listIterator.next();
            }

            @Override
            public boolean hasPrevious() {
                return listIterator.hasPrevious();
            }

            @Override
            public String previous() {
                return listIterator.previous();
            }

            @Override
            public int nextIndex() {
                return listIterator.nextIndex();
            }

            @Override
            public int previousIndex() {
                return listIterator.previousIndex();
            }

            // All three mutating calls throw, keeping the view read-only during iteration.
            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }

            @Override
            public void set(String e) {
                throw new UnsupportedOperationException();
            }

            @Override
            public void add(String e) {
                throw new UnsupportedOperationException();
            }
        };
    }
}
