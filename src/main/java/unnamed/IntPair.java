package unnamed;

/**
 * Two boxed values, read back by callers as (Integer) first and (Integer) second: a start and an
 * end position, or an x and a y.
 */
public class IntPair {
    public Object first;
    public Object second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
