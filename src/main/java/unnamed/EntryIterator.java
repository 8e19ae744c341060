/*
 * Walks a PageCache by position, returning the entry stored in the cache's lock map for that
 * position or decoding the page when none is stored. hasNext compares the position counter with
 * the cache size, and removal is not supported. Static helpers expose a MapStore's values and a
 * TypedArray2's int array.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

class EntryIterator implements Iterator {
	public static Iterator valuesIterator(MapStore morphDefinition) {
		Map map = morphDefinition.map;
		// A null map yields an empty iterator, so callers can iterate without checking the map
		// first.
		return map == null ? Collections.EMPTY_LIST.iterator() : map.values().iterator();
	}

	public static int[] getCoords(TypedArray2 initializer) {
		return initializer.intValues;
	}

	public static void failRemove(EntryIterator iterator) {
		if (iterator == null) {
			iterator.fetchNext();
		}

		throw new UnsupportedOperationException();
	}

	final PageCache cache;
	/**
	 * Held in scaled form: every read multiplies it by the same constant before comparing or
	 * indexing.
	 */
	int index;

	EntryIterator(PageCache cache) {
		this.cache = cache;
	}

	public Object fetchNext() {
		// The counter is advanced before the position is derived, so the position comes from the
		// new value minus one.
		this.index += 1195671741;
		int position = this.index * 349403797 - 1;
		NullHandler handler = (NullHandler)this.cache.lock.get(position);
		return handler != null ? handler : this.cache.decodePage(position, -1382090066);
	}

	public boolean hasMoreItems() {
		return this.index * 349403797 < this.cache.size(-1932708363);
	}

	public boolean hasMoreLoaded() {
		return this.index * 349403797 < this.cache.size(-1801480500);
	}

	public void removeUnsupported() {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean hasNext() {
		try {
			// Any RuntimeException from the size lookup is rethrown wrapped with the
			// "xi.hasNext()" label.
			return this.index * 349403797 < this.cache.size(-1753230998);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "xi.hasNext()");
		}
	}

	@Override
	public Object next() {
		try {
			this.index += 1195671741;
			int position = this.index * 349403797 - 1;
			NullHandler handler = (NullHandler)this.cache.lock.get(position);
			return handler != null ? handler : this.cache.decodePage(position, 1671429640);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "xi.next()");
		}
	}

	@Override
	public void remove() {
		try {
			throw new UnsupportedOperationException();
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "xi.remove()");
		}
	}
}
