/*
 * Holds four bytes in which the fourth acts as a marker: a strictly positive fourth byte means the
 * quad holds a value. The no-arg constructor and the methods reset, setEmpty, invalidate and zero
 * each put the quad into the same empty state of -1, -1, -1 and 0. The methods setValues and
 * assignValues write four given bytes, while assign, set and copyFrom copy all four fields from
 * another quad.
 */
package unnamed;

public class ByteQuad {
    public static final byte MAX_BYTE = Byte.MAX_VALUE;
    byte first;
    byte second;
    byte third;
    byte fourth;

    public ByteQuad() {
        this.first = (byte) -1;
        this.second = (byte) -1;
        this.third = (byte) -1;
        this.fourth = (byte) 0;
    }

    public ByteQuad(byte a, byte b, byte c, byte d) {
        this.first = a;
        this.second = b;
        this.third = c;
        this.fourth = d;
    }

    public void reset() {
        this.first = (byte) -1;
        this.second = (byte) -1;
        this.third = (byte) -1;
        this.fourth = (byte) 0;
    }

    /**
     * The fourth byte must be greater than zero, so both 0 and any negative value such as -5 count
     * as invalid; MAX_BYTE, 127, is the largest value that passes.
     */
    public boolean isValid() {
        return this.fourth > (byte) 0;
    }

    public void setEmpty() {
        this.first = (byte) -1;
        this.second = (byte) -1;
        this.third = (byte) -1;
        this.fourth = (byte) 0;
    }

    /**
     * The fields are read directly from other, so passing null throws a NullPointerException.
     */
    public void assign(ByteQuad other) {
        this.first = other.first;
        this.second = other.second;
        this.third = other.third;
        this.fourth = other.fourth;
    }

    public void invalidate() {
        this.first = (byte) -1;
        this.second = (byte) -1;
        this.third = (byte) -1;
        this.fourth = (byte) 0;
    }

    public void setValues(byte a, byte b, byte c, byte d) {
        this.first = a;
        this.second = b;
        this.third = c;
        this.fourth = d;
    }

    public void zero() {
        this.first = (byte) -1;
        this.second = (byte) -1;
        this.third = (byte) -1;
        this.fourth = (byte) 0;
    }

    public void assignValues(byte a, byte b, byte c, byte d) {
        this.first = a;
        this.second = b;
        this.third = c;
        this.fourth = d;
    }

    public boolean hasValue() {
        return this.fourth > (byte) 0;
    }

    public void set(ByteQuad other) {
        this.first = other.first;
        this.second = other.second;
        this.third = other.third;
        this.fourth = other.fourth;
    }

    /**
     * Delegates to set, so it copies the same four fields in the same way.
     */
    public void copyFrom(ByteQuad other) {
        this.set(other);
    }
}
