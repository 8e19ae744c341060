/*
 * Holds one delegate Comparator and offers several final compare methods that pass two Entity2
 * values to it, answering 0 while no delegate is set. A delegate is placed only in an empty slot.
 * If the slot already holds a ComparatorChain, the new comparator is pushed down into it
 * recursively, so wrappers nest until one ends in a plain comparator. setComparator and
 * setComparatorChain fill an empty slot only when the guard equals one fixed value;
 * attachComparator fills it with no guard. Equality is identity.
 */
package unnamed;

import java.util.Comparator;

public abstract class ComparatorChain implements Comparator {
	public static final int DEFAULT_PRIORITY = 25;
	static final int MIN_PRIORITY = 97;
	Comparator comparator;

	/**
	 * Static twin of setComparator. A guard other than the fixed value leaves an empty slot empty,
	 * and throws IllegalStateException when the slot holds a nested chain.
	 */
	public static void setComparatorChain(ComparatorChain head, Comparator set, int guard) {
		if (head == null) {
			// dereferences null on purpose: throws NullPointerException
			head.setComparator(set, guard);
			return;
		}

		try {
			Comparator existing = head.comparator;
			// A slot that already holds a plain Comparator is left unchanged, so the first plain
			// comparator set stays in place.
			if (existing == null) {
				if (guard == 898804012) {
					head.comparator = set;
				}
			} else if (existing instanceof ComparatorChain) {
				if (guard != 898804012) {
					throw new IllegalStateException();
				}

				// The recursion passes the fixed guard, so nested levels never throw; its depth
				// equals the length of the chain.
				setComparatorChain((ComparatorChain) existing, set, 898804012);
			}
		} catch (RuntimeException e) {
			// Runtime failures, including the IllegalStateException above, are passed to
			// MapRegion3.wrapException with a location tag, and whatever it returns is thrown.
			throw MapRegion3.wrapException(e, "rr.ad()");
		}
	}

	protected ComparatorChain() {
	}

	protected final int compareDefault(Entity2 o1, Entity2 o2) {
		return this.comparator == null ? 0 : this.comparator.compare(o1, o2);
	}

	final void setComparator(Comparator comparator, int guard) {
		try {
			if (this.comparator == null) {
				if (guard == 898804012) {
					this.comparator = comparator;
				}
			} else if (this.comparator instanceof ComparatorChain) {
				if (guard != 898804012) {
					throw new IllegalStateException();
				}

				setComparatorChain((ComparatorChain) this.comparator, comparator, 898804012);
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "rr.ad()");
		}
	}

	protected final int compareFallback(Entity2 a, Entity2 b, int guard) {
		return this.comparator == null ? 0 : this.comparator.compare(a, b);
	}

	protected final int compareOrdered(Entity2 a, Entity2 b) {
		return this.comparator == null ? 0 : this.comparator.compare(a, b);
	}

	/**
	 * Unlike the other compare methods, an unset delegate with a guard at or above the threshold
	 * throws IllegalStateException, which is then wrapped. Below the threshold it answers 0.
	 */
	protected final int compareChecked(Entity2 a, Entity2 b, int guard) {

		try {
			if (this.comparator == null) {
				if (guard >= 704760491) {
					throw new IllegalStateException();
				} else {
					return 0;
				}
			} else {
				return this.comparator.compare(a, b);
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "rr.am()");
		}
	}

	protected final int compareUnordered(Entity2 a, Entity2 b) {
		return this.comparator == null ? 0 : this.comparator.compare(a, b);
	}

	/**
	 * Follows the same placement rule as setComparator but takes no guard, so an empty slot is
	 * always filled and a nested chain is always reached.
	 */
	final void attachComparator(Comparator other) {
		if (this.comparator == null) {
			this.comparator = other;
		} else if (this.comparator instanceof ComparatorChain) {
			setComparatorChain((ComparatorChain) this.comparator, other, 898804012);
		}

	}

	protected final int compareLast(Entity2 a, Entity2 b) {
		return this.comparator == null ? 0 : this.comparator.compare(a, b);
	}

	/**
	 * hashCode is not overridden, so identity equality stays consistent with Object's hash.
	 */
	@Override
	public boolean equals(Object other) {
		return this == other;
	}

	public boolean isIdentical(Object other) {
		return this == other;
	}
}
