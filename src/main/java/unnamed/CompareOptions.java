package unnamed;

/**
 * Options a format or component is created with; DEFAULT is the one set in use.
 */
public class CompareOptions {
    public static final CompareOptions DEFAULT = new CompareOptions();
}
