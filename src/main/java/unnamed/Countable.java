package unnamed;

/**
 * Every method is a query returning a value, taking at most one index.
 */
public interface Countable {
	int countAt(int index);

	boolean isSet(int index);

	int getAt(int index);

	int valueAt(int index);

	boolean isEmpty();

	int getCount();

	int getCapacity();

	int getTotal();

	int getLimit();

	int getFirst();

	int getLast();

	int getMin();

	int getMax();

	int getSum();

	int getRemaining();
}
