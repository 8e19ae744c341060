/*
 * An entry holding a key, a value and a long weight, ordered by weight but compared for equality
 * and hashed by value alone. compareTo and the compare helpers scale both weights by the same
 * constant and return -1, 0 or 1. compareEntries and compareKeys also take a guard that throws
 * IllegalStateException at one fixed value, and pass failures through MapRegion3.wrapException.
 * The key takes no part in ordering, equality or hashing.
 */
package unnamed;

public final class SortableEntry implements Comparable {
	static final String NAMES_KEY = "names";
	static final int MAX_WEIGHT = 8;
	static final int DEFAULT_WEIGHT = 20;
	long weight;
	long scaledWeight;
	Object key;
	Object value;

	/**
	 * Returns the length of node.nodes; a null node or null array throws NullPointerException.
	 */
	public static int bufferLength(NodeList node) {
		return node.nodes.length;
	}

	/**
	 * Static ordering by scaled weight. A guard at the fixed value turns any unequal result into
	 * IllegalStateException, while equal weights still return 0.
	 */
	public static int compareEntries(SortableEntry node1, SortableEntry node2, int guard) {

		if (node1 == null) {
			// dereferences null on purpose: throws NullPointerException
			return node1.compareKeys(node1, guard);
		} else {
			try {
			// Both sides use the same multiplier and long multiplication wraps, so the order
			// follows the scaled products rather than the raw weights.
			if (node1.weight * 2728135064707714289L < node2.weight * 2728135064707714289L) {
				if (guard == 374085084) {
					throw new IllegalStateException();
				} else {
					return -1;
				}
			} else if (node1.weight * 2728135064707714289L > node2.weight * 2728135064707714289L) {
				if (guard == 374085084) {
					throw new IllegalStateException();
				} else {
					return 1;
				}
			} else {
				return 0;
			}
			} catch (RuntimeException e) {
				throw MapRegion3.wrapException(e, "rt.ax()");
			}
		}
	}

	/**
	 * compareValue, compareOther and compareTo each pass a guard other than the throwing one, so
	 * they return -1, 0 or 1.
	 */
	public int compareValue(Object other) {
		return compareEntries(this, (SortableEntry) other, 82585924);
	}


	/**
	 * Hashes value, not key; a null value throws NullPointerException. The next three hash methods
	 * do the same.
	 */
	public int keyHashCode() {
		return this.value.hashCode();
	}


	public int keyHashCodeCopy() {
		return this.value.hashCode();
	}

	/**
	 * Plain weight comparison with no guard and no wrapping; compareWeightB through compareWeightE
	 * repeat it.
	 */
	int compareWeightA(SortableEntry other) {
		if (this.weight * 2728135064707714289L < other.weight * 2728135064707714289L) {
			return -1;
		} else {
			return this.weight * 2728135064707714289L > other.weight * 2728135064707714289L ? 1 : 0;
		}
	}


	public int keyHashCodeAlt() {
		return this.value.hashCode();
	}


	public int keyHashCodeAlt2() {
		return this.value.hashCode();
	}

	int compareWeightB(SortableEntry other) {
		if (this.weight * 2728135064707714289L < other.weight * 2728135064707714289L) {
			return -1;
		} else {
			return this.weight * 2728135064707714289L > other.weight * 2728135064707714289L ? 1 : 0;
		}
	}

	int compareWeightC(SortableEntry other) {
		if (this.weight * 2728135064707714289L < other.weight * 2728135064707714289L) {
			return -1;
		} else {
			return this.weight * 2728135064707714289L > other.weight * 2728135064707714289L ? 1 : 0;
		}
	}

	int compareWeightD(SortableEntry other) {
		if (this.weight * 2728135064707714289L < other.weight * 2728135064707714289L) {
			return -1;
		} else {
			return this.weight * 2728135064707714289L > other.weight * 2728135064707714289L ? 1 : 0;
		}
	}

	public int compareOther(Object other) {
		return compareEntries(this, (SortableEntry) other, 1200879962);
	}

	int compareWeightE(SortableEntry other) {
		if (this.weight * 2728135064707714289L < other.weight * 2728135064707714289L) {
			return -1;
		} else {
			return this.weight * 2728135064707714289L > other.weight * 2728135064707714289L ? 1 : 0;
		}
	}

	/**
	 * Instance form of compareEntries, with the same guard rule and the same wrap tag.
	 */
	int compareKeys(SortableEntry other, int guard) {

		try {
			if (this.weight * 2728135064707714289L < other.weight * 2728135064707714289L) {
				if (guard == 374085084) {
					throw new IllegalStateException();
				} else {
					return -1;
				}
			} else if (this.weight * 2728135064707714289L > other.weight * 2728135064707714289L) {
				if (guard == 374085084) {
					throw new IllegalStateException();
				} else {
					return 1;
				}
			} else {
				return 0;
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "rt.ax()");
		}
	}

	@Override
	public int compareTo(Object other) {
		try {
			// A non-SortableEntry argument throws ClassCastException inside the try, so it is
			// wrapped as well.
			return compareEntries(this, (SortableEntry) other, 818042223);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "rt.compareTo()");
		}

	}

	/**
	 * weight and scaledWeight start at 0 here.
	 */
	SortableEntry(Object key, Object value) {
		this.key = key;
		this.value = value;
	}

	@Override
	public boolean equals(Object obj) {

		try {
			// A non-SortableEntry argument, null included, throws instead of returning false; the
			// exception is then wrapped and thrown.
			if (!(obj instanceof SortableEntry)) {
				throw new IllegalArgumentException();
			}

			return this.value.equals(((SortableEntry) obj).value);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "rt.equals()");
		}
	}

	@Override
	public int hashCode() {
		try {
			// Consistent with equals, since both use only value.
			return this.value.hashCode();
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "rt.hashCode()");
		}
	}

	/**
	 * Uses the same value test as equals, without wrapping. Other types go to ArgumentGuard.fail,
	 * and false is returned only if that call returns normally.
	 */
	public boolean isKeyEqual(Object other) {
		if (other instanceof SortableEntry) {
			return this.value.equals(((SortableEntry) other).value);
		} else {
			ArgumentGuard.fail();
			return false;
		}
	}
}
