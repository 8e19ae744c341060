/*
 * Builds a message by appending obj to s and throws it as an IllegalStateException.
 */
package unnamed;

public final class Fail
{

	public static void fail(String s, Object obj)
	{
		throw new IllegalStateException((new StringBuilder(s)).append(obj).toString());
	}
}
