/*
 * Throws IllegalStateException whose message is builder's text with o appended.
 */
package unnamed;

public final class ErrorThrower
{
	public static void failWith(final StringBuilder builder, final Object o)
	{
		throw new IllegalStateException(builder.append(o).toString());
	}
}
