package unnamed;

public interface ComponentLookup
{
	ColorScheme2 getChild(int id);

	ColorScheme2 getSibling(int id);

	ColorScheme2 getChildAt(int id, int index);

	/**
	 * Throws for null; for any other rect it returns null.
	 */
	static String describeNull(Rect rect) {
		if (rect == null) {
			// dereferences null on purpose to raise a NullPointerException
			rect.getDebugName();
		}

		return null;
	}
}
