package unnamed;

/**
 * Static home of the failure for a state that assertions rule out.
 */
public class AssertionHelper {

    static void forbidInstantiation() {
        throw new AssertionError();
    }
}
