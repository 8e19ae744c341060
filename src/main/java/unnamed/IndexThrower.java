/*
 * Throws StringIndexOutOfBoundsException with the index appended to the message, for example "bad
 * index 7".
 */
package unnamed;

public final class IndexThrower
{
	public static void throwIndexError(String message, int index)
	{
		throw new StringIndexOutOfBoundsException(new StringBuilder(message).append(index).toString());
	}
}
