/*
 * Defines a fixed set of nineteen categories, each with an index, a weight and two flags, listed
 * by values() in an order that differs from declaration order. index and weight hold the
 * constructor arguments multiplied by fixed constants, and the Flagged getters return index times
 * constants rather than the raw value.
 */
package unnamed;

public class Category implements Flagged {

	static final Category NONE = new Category(0, -1, true, false, true);
	static final Category BASIC = new Category(1, 0, true, true, true);
	static final Category ADVANCED = new Category(2, 1, true, true, false);
	static final Category THIRD = new Category(3, 2, false, false, true);
	static final Category FOURTH = new Category(4, 3, false, false, true);
	static final Category TENTH = new Category(5, 10, false, false, true);
	static final Category TWENTY_SECOND = new Category(6, 22, false, false, true);
	static final Category FORTY_FIRST = new Category(7, 41, false, false, true);
	static final Category FORTY_SECOND = new Category(8, 42, false, false, true);
	static final Category FORTY_THIRD = new Category(9, 43, false, false, true);
	static final Category FORTY_FOURTH = new Category(10, 44, false, false, true);
	static final Category FORTY_FIFTH = new Category(11, 45, false, false, true);
	static final Category FORTY_SIXTH = new Category(12, 46, false, false, true);
	static final Category FORTY_SEVENTH = new Category(13, 47, false, false, true);
	static final Category FORTY_EIGHTH = new Category(14, 48, false, false, true);
	static final Category FORTY_NINTH = new Category(15, 49, false, false, true);
	static final Category FIFTY_SECOND = new Category(16, 52, false, false, true);
	static final Category FIFTY_FIFTH = new Category(17, 55, false, false, true);
	static final Category FIFTY_SIXTH = new Category(18, 56, false, false, true);
	final int index;
	public final int weight;
	public final boolean flagA;
	public final boolean flagB;

	/**
	 * The third argument is ignored; only flagA and flagB are kept.
	 */
	Category(int idx, int wt, boolean unused, boolean flagA, boolean flagB) {
		this.index = (idx * 709929537);
		this.weight = (wt * 932971353);
		this.flagA = flagA;
		this.flagB = flagB;
	}

	/**
	 * Builds a new array on each call holding every instance once, so changes to it do not reach
	 * later calls.
	 */
	public static Category[] values() {
		return new Category[]{FORTY_FIFTH, FORTY_THIRD, ADVANCED, THIRD,
				FORTY_SIXTH, FIFTY_FIFTH, FORTY_FIRST, FOURTH, FORTY_SECOND,
				BASIC, FIFTY_SECOND, TWENTY_SECOND, FORTY_SEVENTH, FIFTY_SIXTH,
				NONE, TENTH, FORTY_FOURTH, FORTY_EIGHTH, FORTY_NINTH};
	}

	/**
	 * Writes the shared static OrderedKey.label; the int argument is unused.
	 */
	static void setLabel(String label, int unused) {
		try {
			OrderedKey.label = label;
		}
		catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "kx.hc()");
		}
	}

	@Override
	public int getCode(byte guard) {
		try {
			return index * 1560569281;
		}
		catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "kx.ao(" + ')');
		}
	}

	/**
	 * Returns the same product as getCode, without the guard argument or exception wrapping.
	 */
	@Override
	public int getValueAlt() {
		return (index * 1560569281);
	}

	@Override
	public int getIntValue() {
		// Multiplies index by a different constant than getCode and getValueAlt.
		return (index * -1172594746);
	}

}
