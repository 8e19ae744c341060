/*
 * Stores a bounded range as four ints and an adjusting flag. Each setter works out candidate
 * values from its argument and the current state. It then passes them to setRangeProperties, which
 * repairs any remaining conflict and is the only place the fields change after construction.
 */
package javax.swing;

import java.io.Serializable;

/**
 * Keeps min <= value <= value + extent <= max. The setters clamp their argument into that range.
 */
public class DefaultBoundedRangeModel implements BoundedRangeModel, Serializable {
    private static final long serialVersionUID = 1L;

    private int value = 0;
    private int extent = 0;
    private int min = 0;
    private int max = 100;
    private boolean isAdjusting = false;

    public DefaultBoundedRangeModel() {
    }

    /**
     * Throws IllegalArgumentException unless min <= value, extent >= 0 and value + extent <= max.
     */
    public DefaultBoundedRangeModel(int value, int extent, int min, int max) {
        // The check value + extent >= value rejects an extent so large that the sum wraps to a
        // negative number.
        if (max >= min && value >= min && extent >= 0 && value + extent >= value && value + extent <= max) {
            this.value = value;
            this.extent = extent;
            this.min = min;
            this.max = max;
        } else {
            throw new IllegalArgumentException("invalid range properties");
        }
    }

    @Override
    public int getValue() {
        return value;
    }

    @Override
    public int getExtent() {
        return extent;
    }

    @Override
    public int getMinimum() {
        return min;
    }

    @Override
    public int getMaximum() {
        return max;
    }

    /**
     * Clamped to min..max - extent: with min 0, max 100 and extent 20, 95 becomes 80.
     */
    @Override
    public void setValue(int n) {
        // Capping n first keeps newValue + extent from overflowing in the test below.
        n = Math.min(n, Integer.MAX_VALUE - extent);
        int newValue = Math.max(n, min);
        if (newValue + extent > max) {
            newValue = max - extent;
        }
        setRangeProperties(newValue, extent, min, max, isAdjusting);
    }

    @Override
    public void setExtent(int n) {
        // A negative extent becomes 0. With value 90 and max 100, setExtent(30) gives 10.
        int newExtent = Math.max(0, n);
        if (value + newExtent > max) {
            newExtent = max - value;
        }
        setRangeProperties(value, newExtent, min, max, isAdjusting);
    }

    @Override
    public void setMinimum(int n) {
        // With value 10, extent 20 and max 100, setMinimum(50) gives value 50 and extent 20.
        // setMinimum(150) raises max to 150 and gives value 150 and extent 0.
        int newMax = Math.max(n, max);
        int newValue = Math.max(n, value);
        int newExtent = Math.min(newMax - newValue, extent);
        setRangeProperties(newValue, newExtent, n, newMax, isAdjusting);
    }

    @Override
    public void setMaximum(int n) {
        // The extent shrinks first, then the value moves down. With min 0, value 10 and extent 20,
        // setMaximum(25) keeps extent 20 and lowers value to 5.
        int newMin = Math.min(n, min);
        int newExtent = Math.min(n - newMin, extent);
        int newValue = Math.min(n - newExtent, value);
        setRangeProperties(newValue, newExtent, newMin, n, isAdjusting);
    }

    @Override
    public void setValueIsAdjusting(boolean b) {
        setRangeProperties(value, extent, min, max, b);
    }

    @Override
    public boolean getValueIsAdjusting() {
        return isAdjusting;
    }

    /**
     * The four values are made consistent: min first, then value, then extent and max.
     */
    @Override
    public void setRangeProperties(int newValue, int newExtent, int newMin, int newMax, boolean adjusting) {
        if (newMin > newMax) {
            newMin = newMax;
        }
        if (newValue > newMax) {
            newMax = newValue;
        }
        if (newValue < newMin) {
            newMin = newValue;
        }
        // Longs keep the sum from wrapping. setRangeProperties(150, 10, 0, 100, false) first
        // raises max to 150, then cuts the extent to 0.
        if ((long) newExtent + (long) newValue > newMax) {
            newExtent = newMax - newValue;
        }
        // A negative extent argument ends up as 0.
        if (newExtent < 0) {
            newExtent = 0;
        }
        value = newValue;
        extent = newExtent;
        min = newMin;
        max = newMax;
        isAdjusting = adjusting;
    }
}
