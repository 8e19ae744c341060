/*
 * Serializable mutable flag holder whose string form is just the flag value.
 */
package unnamed;

import java.io.Serializable;

public final class BooleanHolder implements Serializable {
    public boolean enabled;

    @Override
    public String toString() {
        return String.valueOf(enabled);
    }
}
