/*
 * Throws NumberFormatException whose message is the prefix, then the object's string form, then a
 * closing single quote.
 */
package unnamed;

public final class NumberFormatThrower {

    public static void throwNumberFormat(String prefix, Object obj) {
        StringBuilder msg = new StringBuilder(prefix);
        msg.append(obj);
        msg.append("\'");

        throw new NumberFormatException(msg.toString());
    }

}
