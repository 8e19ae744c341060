/*
 * Throws an IllegalArgumentException whose message is value's digits followed by detail's string
 * form.
 */
package unnamed;

public final class ArgumentErrors3
{
	public static void failWithArgs(int value, Object detail) {
		throw new IllegalArgumentException("" + value + detail);
	}
}
