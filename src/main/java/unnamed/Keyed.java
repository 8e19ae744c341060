package unnamed;

/**
 * Fixed set of shared instances, each holding an encoded key and code;
 * {@link #ONE} is recognised by object identity.
 */
public class Keyed implements Flagged {

	Keyed(int key, int code) {
		this.key = key * 1895028149;
		this.code = -1497197457 * code;
	}

	/**
	 * Identity comparison: a separately constructed Keyed with the same key and code never counts
	 * as ONE.
	 */
	public boolean isOne() {
		return Keyed.ONE == this;
	}

	public boolean isOneAlt() {
		return Keyed.ONE == this;
	}

	/**
	 * The flag argument is ignored; the result always equals getCode().
	 */
	@Override
	public int getCode(byte flag) {
		try {
			return this.code * 92883599;
		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "abz.ao()");
		}
	}

	@Override
	public int getValueAlt() {
		return this.code * 92883599;
	}

	@Override
	public int getIntValue() {
		return 92883599 * this.code;
	}

	public boolean isOneFor(int flag) {
		try {
			return Keyed.ONE == this;
		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "abz.ax()");
		}
	}

	/** Encoded key of this entry. */
	final int key;
	/** Encoded code of this entry. */
	final int code;
	/**
	 * The constructor is package-private, so code outside this package only uses these shared
	 * instances.
	 */
	public static final Keyed ZERO = new Keyed(0, 0);
	public static final Keyed ONE = new Keyed(1, 2);
	static final Keyed TWO = new Keyed(2, 6);
	static final Keyed THREE = new Keyed(3, 5);
	static final Keyed FOUR = new Keyed(4, 7);
	static final Keyed FIVE = new Keyed(5, 8);
}
