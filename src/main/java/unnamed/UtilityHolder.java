package unnamed;

// Marks code that must never be reached.
public final class UtilityHolder
{
    /**
     * Always throws AssertionError, so it never returns normally.
     */
    public static void forbidInstantiation()
    {
        throw new AssertionError();
    }
}
