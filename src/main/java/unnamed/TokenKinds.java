/*
 * Integer token-kind codes with predicates over them. The constructor throws, so the class is used
 * only through its statics.
 */
package unnamed;

public class TokenKinds {
	public static final int NUMBER = 10;

	public static final int COMMA = 11;

	public static final int BRACKET = 14;

	public static final int SEMICOLON = 15;

	public static final int EOF = 85;

	public static final int LABEL = 13;

	public static final int ARROW = 18;

	public static final int RETURN = 76;

	TokenKinds() {
		throw new Error();
	}

	public static boolean isEof(final int k) {
		return EOF == k;
	}

	/**
	 * Accepts the eight kinds 10 through 17; three of them (12, 16, 17) have no named constant.
	 * binOp accepts exactly the same set, and eof matches isEof.
	 */
	public static boolean isOperator(final int k) {
		return NUMBER == k
				|| COMMA == k
				|| 12 == k
				|| LABEL == k
				|| BRACKET == k
				|| SEMICOLON == k
				|| 16 == k
				|| 17 == k;
	}

	public static boolean binOp(final int k) {
		return NUMBER == k
				|| COMMA == k
				|| 12 == k
				|| LABEL == k
				|| BRACKET == k
				|| SEMICOLON == k
				|| 16 == k
				|| 17 == k;
	}

	public static boolean eof(final int k) {
		return EOF == k;
	}

	/**
	 * Matches ARROW (18) and no other kind.
	 */
	public static boolean keyword(final int k) {
		return ARROW == k;
	}
}
