/*
 * Throws an IllegalArgumentException whose message joins the three arguments' string forms.
 */
package unnamed;

public final class ArgumentErrors4 {

    public static void fail(Object first, Object second, Object firstHelp) {
        throw new IllegalArgumentException("" + first + second + firstHelp);
    }

}
