package unnamed;

public final class ThrowUtils
{
	/**
	 * Appends both values to the builder and throws an {@link IllegalArgumentException}
	 * whose message is the builder's content.
	 *
	 * @param builder the builder used for constructing the message
	 * @param message the value appended first
	 * @param cause   the value appended after the message
	 */
	public static void throwFormatted(StringBuilder builder, Object message, Object cause)
	{
		// The builder is mutated, so its contents stay appended after the throw. Null values are
		// appended as "null".
		builder.append(message);
		builder.append(cause);
		// This method never returns normally.
		throw new IllegalArgumentException(builder.toString());
	}
}
