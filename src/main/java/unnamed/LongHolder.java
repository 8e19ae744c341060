/*
 * Wraps one public mutable long whose string form is its decimal value.
 */
package unnamed;

import java.io.Serializable;

public final class LongHolder implements Serializable {

    public long counter;

    @Override
    public String toString() {
        return String.valueOf(counter);
    }

}
