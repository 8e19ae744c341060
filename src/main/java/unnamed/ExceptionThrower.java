/*
 * Always throws InvalidObjectException; its message is the text with the number appended, so "size
 * " and 7 give "size 7".
 */
package unnamed;

import java.io.InvalidObjectException;

public final class ExceptionThrower {
    public static void throwInvalid(String message, int value) throws InvalidObjectException {
        throw new InvalidObjectException(new StringBuilder(message).append(value).toString());
    }
}
