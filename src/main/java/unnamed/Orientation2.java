/*
 * Defines four fixed Orientation2 instances from (x, y) pairs, and two accessors return them in a
 * fresh array that starts with NONE_SET. Both coordinates are stored multiplied by constants, and
 * getId, id and getWeight return yValue multiplied by a further constant. A separate static helper
 * reads MouseState.clickCount by multiplying it in the same way.
 */
package unnamed;

public class Orientation2 implements Describable
{
    static final int SIZE_BITS;
    static final Orientation2 NORMAL;
    static final Orientation2 FLIPPED;
    static final Orientation2 SWAPPED;
    static final Orientation2 NONE_SET;
    final int xValue;
    final int yValue;
    
    Orientation2(final int x, final int y) {
        this.xValue = x * -1658254143;
        this.yValue = y * 1491933805;
    }
    
    static Orientation2[] values() {
        // Each call builds a new array, so a caller may change it without affecting later calls;
        // valuesAlt returns the same order.
        final Orientation2[] array = new Orientation2[4];
        array[0] = Orientation2.NONE_SET;
        array[1] = Orientation2.NORMAL;
        array[2] = Orientation2.FLIPPED;
        array[3] = Orientation2.SWAPPED;
        return array;
    }
    
    static Orientation2[] valuesAlt() {
        final Orientation2[] array = new Orientation2[4];
        array[0] = Orientation2.NONE_SET;
        array[1] = Orientation2.NORMAL;
        array[2] = Orientation2.FLIPPED;
        array[3] = Orientation2.SWAPPED;
        return array;
    }
    
    @Override
    public int getId(final byte guard) {
        int value;
        try {
            // The guard byte is not read, so the result always equals id() and getWeight().
            value = this.yValue;
        }
        catch (RuntimeException ex) {
            throw MapRegion3.wrapException(ex, "ua.ao()");
        }
        return value * 2087386981;
    }
    
    @Override
    public int id() {
        return this.yValue * 2087386981;
    }
    
    @Override
    public int getWeight() {
        return this.yValue * 2087386981;
    }
    
    static {
        SIZE_BITS = 32;
        NORMAL = new Orientation2(1, 1);
        FLIPPED = new Orientation2(3, 2);
        SWAPPED = new Orientation2(2, 3);
        // NONE_SET is built with y equal to 10, while the other three use values from 1 to 3.
        NONE_SET = new Orientation2(0, 10);
    }
    
    public static int readClickCount(final MouseState mouseState) {
        // Returns the stored clickCount multiplied by -853479883.
        return mouseState.clickCount * -853479883;
    }
}
