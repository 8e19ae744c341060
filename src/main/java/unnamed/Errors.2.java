package unnamed;

public final class Errors
{
	/**
	 * Always throws; message, first and second are joined with no separator.
	 */
	public static void fail(String message, Object first, Object second)
	{
		throw new IllegalArgumentException(new StringBuilder(message)
			.append(first).append(second).toString());
	}
}
