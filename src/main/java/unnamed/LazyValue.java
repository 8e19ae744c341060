/*
 * Returns value when it is non-null; otherwise calls supplier once and returns its result,
 * throwing NullPointerException if supplier or result is null.
 */
package unnamed;

import java.util.Objects;
import java.util.function.Supplier;

public final class LazyValue {
    public static Object getOrCompute(Object value, Supplier supplier) {
        if (value != null) {
            return value;
        } else {
            Objects.requireNonNull(supplier, "supplier");
            Object computed = supplier.get();
            Objects.requireNonNull(computed, "supplier.get()");
            return computed;
        }
    }
}
