package unnamed;

public final class ErrorThrower2 {
	// Throws an Error whose message joins the prefix and the three arguments
	public static void fail(String prefix, Object arg1, Object arg2, Object arg3, Throwable cause) {
		// Each argument is appended in its string form, so a null argument appends "null".
		String fullMsg = new StringBuilder(prefix)
				.append(arg1)
				.append(arg2)
				.append(arg3)
				.toString();
		throw new Error(fullMsg, cause);
	}
}
