/*
 * Defines five fixed instances tagged with the int values 0 to 4, which callers can compare by
 * reference or through value.
 */
package unnamed;

public class Mode2 {
	static final Mode2 ZERO = new Mode2(0);
	static final Mode2 ONE = new Mode2(1);
	public static final Mode2 TWO = new Mode2(2);
	static final Mode2 THREE = new Mode2(3);
	static final Mode2 FOUR = new Mode2(4);
	final int value;

	Mode2(int value) {
		this.value = value;
	}
}
