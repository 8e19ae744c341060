/*
 * Static argument and state checks. checkArgument and both requireNotNull forms throw on failure,
 * checkNonNegative only logs a warning and clamps the value to 0, and checkState hands the failure
 * to StateGuard.failWith.
 */
package unnamed;

import androidx.annotation.IntRange;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public final class ArgumentChecks {
    public static void checkArgument(boolean condition, Object obj) {
        if (!condition) {
            // String.valueOf turns a null message into the text "null" instead of failing.
            throw new IllegalArgumentException(String.valueOf(obj));
        }
    }

    /**
     * Negative input is logged and replaced rather than thrown, so -5 returns 0.
     */
    @IntRange(from = 0)
    public static int checkNonNegative(int value, String message) {
        if (value < 0) {
            Logger2.warn(message);
            return 0;
        }
        return value;
    }

    public static <T> T requireNotNull(T t) {
        // throws NullPointerException when t is null
        t.getClass();
        return t;
    }

    public static <T> T requireNotNull(T t, Object message) {
        if (t == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return t;
    }

    public static void checkState(boolean expression, String errorMessageTemplate) {
        if (expression) {
            return;
        }
        StateGuard.failWith(errorMessageTemplate);
    }
}
